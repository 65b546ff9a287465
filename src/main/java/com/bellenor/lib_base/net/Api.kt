package com.bellenor.lib_base.net

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/** The app's requests to its server: form fields in, {"code","msg","data"} out, off the main thread. */
object Api {
    /** The server's address; the host points it at the server stand-in. */
    @JvmField var baseUrl = "http://app.example/"
    @JvmField var token = ""
    val gson = Gson()
    private val pool = Executors.newCachedThreadPool()

    fun <T> post(path: String, params: Map<String, Any?>, type: Type, ok: (T) -> Unit, fail: (String) -> Unit) {
        pool.execute {
            val result = try {
                val body = (params + ("token" to token)).entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
                }
                val c = URL(baseUrl + path).openConnection() as HttpURLConnection
                c.requestMethod = "POST"
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                c.outputStream.use { it.write(body.toByteArray()) }
                JsonParser.parseString(c.inputStream.bufferedReader().use { it.readText() }).asJsonObject
            } catch (e: Exception) {
                null
            }
            when {
                result == null -> fail("网络错误")
                result["code"].asInt != 1 -> fail(result["msg"].asString)
                else -> ok(gson.fromJson<T>(result["data"], type))
            }
        }
    }
}
