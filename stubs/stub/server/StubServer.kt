// Stand-in for the app's own server (HTTP API + room WebSocket), in memory, seeded from seed.json.
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** An error answer: code 0 with this message. */
class Fail(msg: String) : Exception(msg)

typealias Params = Map<String, String>

object StubServer {
    private val routes = HashMap<String, (Params) -> Any?>()
    private val files = HashMap<String, String>()
    private val gson = Gson()
    var baseUrl = ""
    var wsUrl = ""
    lateinit var db: JsonObject
    private var socket: RoomSocket? = null

    fun route(path: String, handler: (Params) -> Any?) { routes[path] = handler }

    /** A file the server hands out (effect files), by path. */
    fun file(path: String, body: String) { files[path] = body }

    /** Starts once per process; every call reloads the seed, so each start sees fresh data. */
    @Synchronized
    fun start(): StubServer {
        if (baseUrl.isEmpty()) {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            http.createContext("/") { ex ->
                val path = ex.requestURI.path.trimStart('/')
                val out = (files[path] ?: answer(path, form(ex.requestURI.rawQuery) + form(ex.requestBody.readBytes().decodeToString())))
                    .toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                ex.sendResponseHeaders(200, out.size.toLong())
                ex.responseBody.use { it.write(out) }
            }
            http.executor = java.util.concurrent.Executors.newCachedThreadPool()
            http.start()
            baseUrl = "http://127.0.0.1:${http.address.port}/"
            socket = RoomSocket().also { it.isReuseAddr = true; it.start() }
            synchronized(socket!!) { while (wsUrl.isEmpty()) (socket as Object).wait(5000) }
            Routes.all()
        }
        reset()
        return this
    }

    @Synchronized
    fun reset() {
        val text = javaClass.classLoader!!.getResourceAsStream("stub/server/seed.json")!!.readBytes().decodeToString()
        db = JsonParser.parseString(text.replace("{base}", baseUrl)).asJsonObject
        socket?.rooms?.clear()
    }

    private fun form(s: String?): Params = s.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun answer(path: String, p: Params): String {
        val r = JsonObject()
        try {
            val h = routes[path] ?: throw Fail("接口不存在")
            val data = synchronized(this) { h(p) }
            r.addProperty("code", 1)
            r.addProperty("msg", "ok")
            r.add("data", if (data is JsonElement) data else gson.toJsonTree(data))
        } catch (e: Exception) {
            r.addProperty("code", 0)
            r.addProperty("msg", if (e is Fail) e.message else e.toString())
        }
        return r.toString()
    }

    fun table(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }

    /** Sends a push to everyone registered in room [rid] (all rooms when null). */
    fun push(rid: String?, json: String) = socket?.send(rid, json)

    fun online(rid: String): Int = socket?.count(rid) ?: 0

    fun inRoom(rid: String): List<String> = socket?.users(rid) ?: emptyList()

    /** The room socket: clients register with {"action":"register","data":{"hid":rid,"uid":uid}}. */
    class RoomSocket : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        val rooms = HashMap<WebSocket, Pair<String, String>>()

        override fun onStart() = synchronized(this) { wsUrl = "ws://127.0.0.1:$port"; (this as Object).notifyAll() }
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
            val left = synchronized(rooms) { rooms.remove(conn) } ?: return
            Routes.onLeave(left.first, left.second)
        }

        override fun onMessage(conn: WebSocket, message: String) {
            val o = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull() ?: return
            if (o["action"]?.asString != "register") return
            val d = o.getAsJsonObject("data")
            val rid = d["hid"].asString
            synchronized(rooms) { rooms[conn] = rid to d["uid"].asString }
            Routes.onEnter(rid, d["uid"].asString)
        }

        fun send(rid: String?, json: String) = synchronized(rooms) { rooms.filter { rid == null || it.value.first == rid }.keys.toList() }
            .forEach { runCatching { it.send(json) } }

        fun count(rid: String) = users(rid).size
        fun users(rid: String) = synchronized(rooms) { rooms.values.filter { it.first == rid }.map { it.second }.distinct() }
    }
}

/** Runs the server stand-in alone (README): prints its addresses and serves until stopped. */
fun main() {
    StubServer.start()
    println("HTTP ${StubServer.baseUrl}  WebSocket ${StubServer.wsUrl}")
    Thread.currentThread().join()
}
