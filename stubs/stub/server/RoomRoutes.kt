// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.bellenor.module_live.sealmicandroid.RoomTextMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

fun room(rid: String) = StubServer.table("rooms").objs().firstOrNull { it.s("rid") == rid } ?: throw Fail("房间不存在")

/** "1" owner, "2" manager, "5" anyone else. */
fun role(r: JsonObject, uid: String) = when {
    r.s("room_owner_uid") == uid -> "1"
    r.getAsJsonArray("managers").any { it.asString == uid } -> "2"
    else -> "5"
}

/** The seats as McListBean JSON: host_info, then mc_list (mc_status 1 locked, 2 free, 3 taken). */
fun mcList(rid: String): JsonObject {
    val r = room(rid)
    val host = r.s("host_uid")
    return JsonObject().apply {
        add("host_info", mc(rid, if (host.isEmpty()) 2 else 3, host, r.s("host_charm")))
        add("mc_list", JsonArray().apply { seats(r).forEach { add(mc(rid, it["mc_status"].asInt, it.s("uid"), it.s("charm"))) } })
    }
}

fun pushSeats(rid: String) = StubServer.push(rid, JsonObject().apply { addProperty("code", 301); add("data", mcList(rid)) }.toString())

/** Adds [v] to the charm of [uid]'s seat (host or seat) in room [rid], if seated. */
fun addCharm(rid: String, uid: String, v: Long) {
    val r = room(rid)
    if (r.s("host_uid") == uid) r.addProperty("host_charm", (r.s("host_charm").toLongOrNull() ?: 0) + v)
    seats(r).filter { it.s("uid") == uid }.forEach { it.addProperty("charm", (it.s("charm").toLongOrNull() ?: 0) + v) }
}

private fun seats(r: JsonObject) = r.getAsJsonArray("seats").objs()

private fun mc(rid: String, status: Int, uid: String, charm: String) = JsonObject().apply {
    addProperty("mc_status", status)
    add("mc_user_info", JsonObject().apply {
        if (status != 3) return@apply
        val u = user(uid)
        for (k in listOf("uid", "nick_name", "head_pic", "avatar_play_image", "avatar_base_image", "micro_play_image")) addProperty(k, u.s(k))
        addProperty("charm_value", charm.ifEmpty { "0" })
        addProperty("is_forbid_micro", if (has("micbans", rid, uid)) 2 else 1)
    })
}

private fun has(table: String, rid: String, uid: String) = StubServer.table(table).objs().any { it.s("rid") == rid && it.s("uid") == uid }

private fun mark(table: String, rid: String, uid: String, on: Boolean, until: Long = 0) {
    val t = StubServer.table(table)
    t.removeAll { it.asJsonObject.let { o -> o.s("rid") == rid && o.s("uid") == uid } }
    if (on) t.add(JsonObject().apply { addProperty("rid", rid); addProperty("uid", uid); addProperty("until", until) })
}

/** Takes [uid] off the host seat and any seat (its charm goes with it). */
private fun leave(r: JsonObject, uid: String) {
    if (r.s("host_uid") == uid) { r.addProperty("host_uid", ""); r.addProperty("host_charm", 0) }
    seats(r).filter { it.s("uid") == uid && it["mc_status"].asInt == 3 }.forEach { free(it, 2) }
}

private fun free(seat: JsonObject, status: Int) {
    seat.addProperty("mc_status", status)
    seat.remove("uid")
    seat.remove("charm")
}

private fun sit(r: JsonObject, pos: String, uid: String) {
    val seat = seat(r, pos)
    when (seat["mc_status"].asInt) { 1 -> throw Fail("该麦位已锁"); 3 -> throw Fail("该麦位已有人") }
    leave(r, uid)
    seat.addProperty("mc_status", 3)
    seat.addProperty("uid", uid)
    seat.addProperty("charm", 0)
}

private fun seat(r: JsonObject, pos: String) = seats(r).getOrNull(pos.toIntOrNull() ?: -1) ?: throw Fail("麦位不存在")

/** A user as the room shows them to [me]. */
private fun other(r: JsonObject, me: String, uid: String) = user(uid).let { u ->
    JsonObject().apply {
        for (k in listOf("uid", "nick_name", "head_pic", "special_uid", "contribution_level_image", "ry_uid")) addProperty(k, u.s(k))
        addProperty("is_follow", if (StubServer.table("follows").objs().any { it.s("uid") == me && it.s("to_uid") == uid }) 2 else 1)
        addProperty("user_world_status", if (has("mutes", r.s("rid"), uid)) 2 else 1)
        addProperty("user_micro_status", if (has("micbans", r.s("rid"), uid)) 2 else 1)
        addProperty("is_manager", if (role(r, uid) == "5") 0 else 1)
    }
}

private fun managers(q: Req) = q.r.getAsJsonArray("managers").map { other(q.r, q.uid, it.asString) }

/** A chatroom notice about [uid] (60007 muted, 60008 unmuted, 60009 mic banned), as the IM server pushes it. */
private fun notice(rid: String, type: String, uid: String) {
    val j = JsonObject().apply { addProperty("messageType", type); addProperty("user_id", uid); add("user_info", JsonObject().apply { addProperty("uid", uid) }) }
    runCatching { RongIMClient.deliver(Message.obtain(rid, Conversation.ConversationType.CHATROOM, RoomTextMessage(j.toString()))) }
}

/** A request in room "rid" by the signed-in user. */
private class Req(val p: Params) {
    val uid = me(p).s("uid")
    val r = room(p.need("rid"))
    val rid = r.s("rid")
    val role = role(r, uid)

    /** Managers (or the owner only) may go on. */
    fun admin(owner: Boolean = false) = apply { if (role == "5" || owner && role != "1") throw Fail("没有权限") }

    /** The target user "uid", whom this manager may act on. */
    fun target(): String = p.need("uid").also { user(it); val t = role(r, it); if (t == "1" || t == "2" && role != "1") throw Fail("不能操作该用户") }
}

private fun act(path: String, f: (Req) -> Any?) = StubServer.route("api/room/$path") { p -> Req(p).let { f(it).takeUnless { it == null || it == Unit } ?: "ok" } }

/** Seat changes push 301 afterwards. */
private fun seatAct(path: String, f: (Req) -> Any?) = act(path) { q -> f(q).also { pushSeats(q.rid) } }

fun roomRoutes() {
    act("room_info") { q ->
        if (StubServer.table("kicks").objs().any { it.s("rid") == q.rid && it.s("uid") == q.uid && it["until"].asLong > System.currentTimeMillis() })
            throw Fail("你已被踢出房间")
        JsonObject().apply {
            for (k in listOf("rid", "room_name", "room_welcome", "room_intro", "room_background_image", "room_owner_uid")) addProperty(k, q.r.s(k))
            addProperty("is_show_microphone", q.r["is_show_microphone"].asInt)
            addProperty("is_collect", if (StubServer.table("keeps").objs().any { it.s("rid") == q.rid && it.s("uid") == q.uid }) "2" else "1")
            addProperty("enter_user_type", q.role)
        }
    }
    StubServer.route("api/room/mc_list") { p -> mcList(p.need("rid")) }
    act("user_vip") { q ->
        val u = user(q.uid)
        JsonObject().apply {
            addProperty("user_vip_level", u.s("vip_level").toIntOrNull() ?: 0)
            for (k in listOf("contribution_level_image", "zq_play_image")) addProperty(k, u.s(k))
        }
    }
    act("calculator") { q -> JsonObject().apply { addProperty("is_calculator", q.r.s("is_calculator").ifEmpty { "0" }) } }
    act("speak_status") { q -> JsonObject().apply { addProperty("lock_status", if (has("mutes", q.rid, q.uid)) 2 else 1) } }
    act("keep") { q -> mark("keeps", q.rid, q.uid, true); null }
    act("unkeep") { q -> mark("keeps", q.rid, q.uid, false); null }
    seatAct("clear_charm_all") { q -> q.admin(); q.r.addProperty("host_charm", 0); seats(q.r).forEach { it.addProperty("charm", 0) } }
    seatAct("clear_charm") { q ->
        q.admin()
        val pos = q.p["pos"].orEmpty()
        if (pos.isEmpty()) { if (q.r.s("host_uid") == q.p["uid"]) q.r.addProperty("host_charm", 0) }
        else seat(q.r, pos).addProperty("charm", 0)
    }
    act("room_users") { q ->
        val seated = seats(q.r).map { it.s("uid") } + q.r.s("host_uid")
        StubServer.inRoom(q.rid).filter { it !in seated }.map { other(q.r, q.uid, it) }
    }
    seatAct("host_up") { q ->
        q.admin()
        if (q.r.s("host_uid").let { it.isNotEmpty() && it != q.uid }) throw Fail("主持麦已有人")
        leave(q.r, q.uid)
        q.r.addProperty("host_uid", q.uid)
        q.r.addProperty("host_charm", 0)
    }
    seatAct("host_down") { q -> if (q.r.s("host_uid") == q.uid) leave(q.r, q.uid) }
    seatAct("up") { q -> sit(q.r, q.p.need("pos"), q.uid) }
    seatAct("down") { q -> leave(q.r, q.uid) }
    seatAct("open_seat") { q -> q.admin(); seat(q.r, q.p.need("pos")).let { if (it["mc_status"].asInt == 1) free(it, 2) } }
    seatAct("lock_seat") { q -> q.admin(); free(seat(q.r, q.p.need("pos")), 1) }
    act("other_user") { q -> other(q.r, q.uid, q.p.need("uid")) }
    act("mute") { q -> q.admin(); val u = q.target(); mark("mutes", q.rid, u, true); notice(q.rid, "60007", u); null }
    act("unmute") { q -> q.admin(); val u = q.p.need("uid"); mark("mutes", q.rid, u, false); notice(q.rid, "60008", u); null }
    seatAct("mic_ban") { q -> q.admin(); val u = q.target(); mark("micbans", q.rid, u, true); notice(q.rid, "60009", u) }
    seatAct("mic_unban") { q -> q.admin(); mark("micbans", q.rid, q.p.need("uid"), false) }
    seatAct("owner_up") { q -> q.admin(); val u = q.p.need("uid"); user(u); sit(q.r, q.p.need("pos"), u); u }
    // a manager may also take himself down (his own card offers 下麦)
    seatAct("owner_down") { q -> q.admin(); leave(q.r, q.p.need("uid").takeIf { it == q.uid } ?: q.target()) }
    seatAct("kick") { q ->
        q.admin()
        val u = q.target()
        mark("kicks", q.rid, u, true, System.currentTimeMillis() + 10 * 60_000)
        leave(q.r, u)
    }
    act("managers") { q -> managers(q) }
    act("add_manager") { q ->
        q.admin(true)
        val u = q.p.need("uid").also { user(it) }
        if (role(q.r, u) == "5") q.r.getAsJsonArray("managers").add(u)
        managers(q)
    }
    act("remove_manager") { q ->
        q.admin(true)
        q.r.getAsJsonArray("managers").removeAll { it.asString == q.p["uid"] }
        managers(q)
    }
    act("save_setting") { q ->
        q.admin()
        if (q.p["room_name"].isNullOrBlank()) throw Fail("房间名称不能为空")
        for (k in listOf("room_name", "room_intro", "room_welcome")) q.r.addProperty(k, q.p[k].orEmpty())
        null
    }
}
