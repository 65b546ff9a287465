// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Every area's routes, and what the room socket's register/leave cause. */
object Routes {
    fun all() {
        loginRoutes()
        userRoutes()
        roomRoutes()
        rankRoutes()
        giftRoutes()
    }

    fun onEnter(rid: String, uid: String) = pushOnline(rid)

    fun onLeave(rid: String, uid: String) = pushOnline(rid)

    private fun pushOnline(rid: String) = StubServer.push(rid, """{"code":210,"data":{"onilne_num":${StubServer.online(rid)}}}""")
}

fun JsonArray.objs(): List<JsonObject> = map { it.asJsonObject }

fun JsonObject.s(k: String): String = get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""

fun users() = StubServer.table("users").objs()

fun user(uid: String) = users().firstOrNull { it.s("uid") == uid } ?: throw Fail("用户不存在")

/** The user whose token came with the request. */
fun me(p: Params): JsonObject = p["token"].orEmpty().let { t -> users().firstOrNull { t.isNotEmpty() && it.s("token") == t } } ?: throw Fail("请先登录")

fun Params.need(k: String): String = this[k].orEmpty().ifEmpty { throw Fail("参数错误") }
