// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/** Gifts, the treasure box, emojis, and the effect files the seed names. */
fun giftRoutes() {
    val s = StubServer
    val seed = s.javaClass.classLoader!!.getResourceAsStream("stub/server/seed.json")!!.readBytes().decodeToString()
    Regex("svga/\\w+\\.svga").findAll(seed).map { it.value }.distinct().forEach { s.file(it, """{"frames":30,"fps":15}""") }
    s.route("api/gift/gift_list") { JsonObject().apply { add("gift_list", s.table("gifts")) } }
    s.route("api/gift/send_gift") { p ->
        val me = me(p)
        val rid = p.need("rid")
        val r = room(rid)
        val g = s.table("gifts").objs().firstOrNull { it.s("id") == p["gift_id"] } ?: throw Fail("礼物不存在")
        val num = p["num"]?.toIntOrNull()?.takeIf { it > 0 } ?: throw Fail("参数错误")
        val to = p.need("uids").split(',').filter { it.isNotBlank() }.map { user(it) }
        val value = g.s("gift_price").toLong() * num
        val beans = JsonArray()
        to.forEach { u ->
            addCharm(rid, u.s("uid"), value)
            s.table("gift_log").add(obj("rid" to rid, "from" to me.s("uid"), "to" to u.s("uid"), "value" to value))
            beans.add(obj("send_user_info" to who(me), "recived_user_info" to who(u), "gift_name" to g.s("gift_name"), "num" to "$num",
                "base_image" to g.s("base_image"), "play_image" to g.s("play_image"), "gift_type" to g.s("gift_type")))
        }
        s.push(rid, obj("code" to 302, "data" to beans).toString())
        pushSeats(rid)
        for ((i, u) in to.withIndex()) {
            if (g.s("gift_type") == "3") s.push(rid, obj("action" to "room_give_gift", "data" to obj("gift_type" to "3",
                "charm_level_image" to me.s("charm_level_image"), "duration" to "5", "svga_image" to g.s("play_image"), "svga_name" to g.s("gift_name"),
                "base_image" to g.s("base_image"), "send_nick_name" to me.s("nick_name"), "receive_nick_name" to u.s("nick_name"),
                "gift_name" to "${g.s("gift_name")}x$num")).toString())
            if (value >= 520) s.push(rid, beans[i].asJsonObject.deepCopy().apply { addProperty("action", "gain_caifu") }.toString())
        }
        if (g.s("global") == "true") s.push(null, obj("code" to 306, "data" to obj("room_info" to obj("rid" to rid, "room_name" to r.s("room_name")),
            "gift_list" to beans)).toString())
        obj("value" to value * to.size)
    }
    s.route("api/box/open") { p ->
        val me = me(p)
        val rid = room(p.need("rid")).s("rid")
        val num = p["num"]?.toIntOrNull()?.takeIf { it in 1..100 } ?: throw Fail("参数错误")
        val prizes = s.table("box_prizes").objs()
        val total = prizes.sumOf { it["weight"].asInt }
        val won = List(num) { var x = Random.nextInt(total); prizes.first { x -= it["weight"].asInt; x < 0 } }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        val answer = JsonArray()
        val all = JsonArray()
        val big = JsonArray()
        for ((g, n) in won.groupBy { it.s("id") }.values.map { it[0] to it.size }) {
            val surprise = g.s("big") == "true"
            s.table("box_log").add(obj("uid" to me.s("uid"), "rid" to rid, "gift_name" to g.s("gift_name"), "num" to "$n",
                "base_image" to g.s("base_image"), "add_time" to time))
            answer.add(obj("gift_name" to g.s("gift_name"), "gift_price" to g.s("gift_price"), "base_image" to g.s("base_image"),
                "open_num" to "$n", "surprise" to if (surprise) 1 else 0))
            val item = obj("type_name" to "宝箱", "gift_name" to g.s("gift_name"), "gift_price" to g.s("gift_price"), "open_num" to "$n",
                "base_image" to g.s("base_image"))
            all.add(item)
            if (surprise) big.add(item)
        }
        s.push(rid, obj("code" to 303, "data" to obj("user_info" to who(me), "gift_list" to all)).toString())
        if (big.size() > 0) s.push(null, obj("code" to 304, "data" to obj("user_info" to who(me), "gift_list" to big)).toString())
        answer
    }
    s.route("api/box/records") { p -> me(p).s("uid").let { uid -> s.table("box_log").objs().filter { it.s("uid") == uid }.reversed() } }
    s.route("api/box/pool") { s.table("box_prizes") }
    s.route("api/room/emoji_list") { s.table("emojis") }
    s.route("api/room/emoji_info") { p ->
        me(p)
        val e = s.table("emojis").objs().firstOrNull { it.s("id") == p["id"] } ?: throw Fail("表情不存在")
        val results = e.getAsJsonArray("results")
        obj("image" to e.s("image"), "second" to e["second"].asInt, "result" to if (results == null) "0" else "1",
            "result_image" to (results?.get(Random.nextInt(results.size()))?.asString ?: ""))
    }
}

private fun who(u: JsonObject) = obj("uid" to u.s("uid"), "nick_name" to u.s("nick_name"))

private fun obj(vararg kv: Pair<String, Any>) = JsonObject().apply {
    for ((k, v) in kv) when (v) {
        is JsonElement -> add(k, v)
        is Number -> addProperty(k, v)
        else -> addProperty(k, v.toString())
    }
}
