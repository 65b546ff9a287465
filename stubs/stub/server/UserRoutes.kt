// Part of the stand-in for the app's own server (see StubServer.kt).
package stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Home pages, follows, posts, albums and relations. */
fun userRoutes() {
    val s = StubServer
    s.route("api/user/home") { p ->
        val me = me(p).s("uid")
        val u = user(p.need("uid"))
        val uid = u.s("uid")
        val inRoom = s.table("rooms").objs().firstOrNull { uid in s.inRoom(it.s("rid")) }
        JsonObject().apply {
            for (k in listOf("uid", "special_uid", "nick_name", "head_pic", "sex", "age")) addProperty(k, u.s(k))
            addProperty("is_follow", if (follow(me, uid) != null) "2" else "1")
            addProperty("user_room_rid", u.s("room_rid").ifEmpty { "0" })
            add("user_charm_contribution_info", JsonObject().apply {
                addProperty("contribution_level_image", u.s("contribution_level_image"))
                addProperty("charm_level_image", u.s("charm_level_image"))
            })
            add("user_room_visitor", JsonObject().apply {
                addProperty("rid", inRoom?.s("rid") ?: "0")
                addProperty("room_name", inRoom?.s("room_name") ?: "")
            })
            add("relation", relations(uid).firstOrNull())
        }
    }
    s.route("api/user/follow") { p ->
        val me = me(p).s("uid")
        val uid = user(p.need("uid")).s("uid")
        if (me == uid) throw Fail("不能关注自己")
        if (follow(me, uid) == null) s.table("follows").add(JsonObject().apply { addProperty("uid", me); addProperty("to_uid", uid) })
        "2"
    }
    s.route("api/user/unfollow") { p ->
        follow(me(p).s("uid"), p.need("uid"))?.let { s.table("follows").remove(it) }
        "1"
    }
    s.route("api/user/posts") { p -> array(s.table("posts").objs().filter { it.s("uid") == p.need("uid") }) }
    s.route("api/user/albums") { p ->
        array(s.table("albums").objs().mapIndexedNotNull { i, a ->
            if (a.s("uid") != p.need("uid")) null else JsonObject().apply { addProperty("id", i + 1); addProperty("image", a.s("image")) }
        })
    }
    s.route("api/user/relations") { p -> array(relations(p.need("uid"))) }
}

private fun follow(uid: String, to: String) = StubServer.table("follows").objs().firstOrNull { it.s("uid") == uid && it.s("to_uid") == to }

/** The user's relations, each with the other user's uid, name and avatar. */
private fun relations(uid: String) = StubServer.table("relations").objs().filter { it.s("uid") == uid || it.s("to_uid") == uid }.map {
    val other = user(if (it.s("uid") == uid) it.s("to_uid") else it.s("uid"))
    JsonObject().apply {
        for (k in listOf("uid", "nick_name", "head_pic")) addProperty(k, other.s(k))
        addProperty("type", it.s("type"))
    }
}

private fun array(list: List<JsonObject>) = JsonArray().also { a -> list.forEach(a::add) }
