// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.google.gson.JsonObject
import kotlin.random.Random

/** Start-up config, password login, one-key login, verification codes and registration. */
fun loginRoutes() {
    val s = StubServer
    s.route("api/index/config") { JsonObject().apply { addProperty("websocket_server_address", s.wsUrl) } }
    s.route("api/login/login") { p ->
        val u = users().firstOrNull { it.s("phone") == p.need("phone") && it.s("password") == p.need("password") }
        signIn(u ?: throw Fail("账号或密码错误"))
    }
    s.route("api/login/send_code") { p ->
        val phone = p.need("phone")
        if (!Regex("1\\d{10}").matches(phone)) throw Fail("手机号格式错误")
        s.table("codes").add(JsonObject().apply { addProperty("phone", phone); addProperty("code", "%04d".format(Random.nextInt(10000))) })
        null
    }
    s.route("api/login/register") { p ->
        val phone = p.need("phone")
        val code = s.table("codes").objs().lastOrNull { it.s("phone") == phone }
        if (code == null || code.s("code") != p["code"]) throw Fail("验证码错误")
        if (users().any { it.s("phone") == phone }) throw Fail("该手机号已注册")
        signIn(newUser(phone, p.need("password")))
    }
    s.route("api/login/one_key_login") { p ->
        val phone = p.need("sy_token").removePrefix("sy_")
        signIn(users().firstOrNull { it.s("phone") == phone } ?: newUser(phone, ""))
    }
}

private fun newUser(phone: String, password: String) = JsonObject().apply {
    val uid = (users().maxOfOrNull { it.s("uid").toInt() } ?: 10000) + 1
    addProperty("uid", uid)
    addProperty("phone", phone)
    addProperty("password", password)
    addProperty("nick_name", "用户$uid")
    addProperty("ry_uid", "$uid")
    addProperty("sex", "1")
    addProperty("age", "18")
    addProperty("special_uid", "0")
    StubServer.table("users").add(this)
}

/** A fresh token for the user; the answer is the user's login record. */
private fun signIn(u: JsonObject): JsonObject {
    u.addProperty("token", "t${u.s("uid")}-${Random.nextLong(1L shl 40)}")
    return u.deepCopy().apply { remove("password") }
}
