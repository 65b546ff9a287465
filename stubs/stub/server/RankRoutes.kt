// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.google.gson.JsonObject

/** api/rank/list {rid ("" = everywhere), type}: 1 gift value sent, 2 received, 3 真爱 / 4 守护 (gift value from the relation's holder). */
fun rankRoutes() = StubServer.route("api/rank/list") { p ->
    val rid = p["rid"].orEmpty()
    val logs = StubServer.table("gift_log").objs().filter { rid.isEmpty() || it.s("rid") == rid }
    fun sum(from: String?, to: String?) =
        logs.filter { (from == null || it.s("from") == from) && (to == null || it.s("to") == to) }.sumOf { it.s("value").toDoubleOrNull() ?: 0.0 }.toLong()
    val values: Map<String, Long> = when (val type = p.need("type")) {
        "1", "2" -> {
            val k = if (type == "1") "from" else "to"
            (if (rid.isEmpty()) users().map { it.s("uid") } else logs.map { it.s(k) }).distinct()
                .associateWith { if (type == "1") sum(it, null) else sum(null, it) }
        }
        "3", "4" -> StubServer.table("relations").objs().filter { it.s("type") == if (type == "3") "1" else "2" }
            .groupBy { it.s("to_uid") }.mapValues { (to, rs) -> rs.sumOf { sum(it.s("uid"), to) } }
        else -> throw Fail("参数错误")
    }
    values.entries.sortedByDescending { it.value }.map { (uid, v) ->
        JsonObject().apply {
            val u = user(uid)
            addProperty("uid", uid)
            addProperty("nick_name", u.s("nick_name"))
            addProperty("head_pic", u.s("head_pic"))
            addProperty("value", v)
        }
    }
}
