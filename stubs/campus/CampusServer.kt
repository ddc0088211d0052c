/*
 * Stand-in for the school's campus API, written for this app (the real server can't be had here).
 * A small HTTP server on the JVM: its state lives in memory, loaded from the seed files in
 * stubs/campus/seed/ (one per area); it checks username/password and the bearer token, answers each
 * endpoint the app calls from that state and changes the state on writes. The login reply gives
 * this server's own address as each student's base_url.
 */
package campus

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A handler answers one call with an object that is sent as JSON (or a [Raw] body). */
typealias Handler = (CampusCall) -> Any

/** One area of the API: its seed file (under campus/seed/) and its endpoints. */
interface Area {
    val seed: String
    fun register(routes: MutableMap<String, Handler>)
}

/** A body sent as it is, e.g. a file or an HTML page; with a [location], a redirect there. */
class Raw(val bytes: ByteArray, val contentType: String, val location: String? = null)

/** An uploaded file part. */
class Upload(val fileName: String, val bytes: ByteArray)

class CampusServer {
    private val gson = Gson()
    private val areas: List<Area> = listOf(Accounts, Academic, Coursework, Communication, Fees)
    private val routes = HashMap<String, Handler>().also { map ->
        areas.forEach { it.register(map) }
        map["files"] = { call ->
            val name = URLDecoder.decode(call.path.substringAfterLast("/"), "UTF-8")
            val content = files().get(name)?.asString ?: throw NoSuchElementException("no file $name")
            Raw(content.toByteArray(Charsets.ISO_8859_1), "application/octet-stream")
        }
    }
    private var server: HttpServer? = null

    /** The whole state: "accounts", "students" (by id), "files" (by name) and whatever areas add. */
    lateinit var state: JsonObject
        private set

    /** Ends in "/api/user/" like the app's BASE_URL; set once started. */
    var baseUrl = ""
        private set

    init {
        reset()
    }

    /** Reloads the state from the seed files, dropping every change made since. */
    fun reset() {
        val merged = JsonObject()
        for (area in areas) {
            val text = CampusServer::class.java.getResource("/campus/seed/${area.seed}")?.readText()
                ?: continue
            merge(merged, JsonParser.parseString(text).asJsonObject)
        }
        state = merged
    }

    private fun merge(into: JsonObject, from: JsonObject) {
        for ((key, value) in from.entrySet()) {
            val old = into.get(key)
            when {
                old is JsonObject && value is JsonObject -> merge(old, value)
                old is JsonArray && value is JsonArray -> old.addAll(value)
                else -> into.add(key, value.deepCopy())
            }
        }
    }

    /** Starts on 127.0.0.1 at [port] (0 picks a free one) and returns [baseUrl]. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/api/user/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val result: Any = try {
            val call = CampusCall(this, exchange)
            val handler = routes[call.endpoint] ?: routes[call.endpoint.substringBefore("/")]
            synchronized(this) { handler?.invoke(call) } ?: Raw("not found".toByteArray(), "text/plain").also {
                send(exchange, 404, it)
                return
            }
        } catch (e: Exception) {
            send(exchange, 500, Raw((e.message ?: e.toString()).toByteArray(), "text/plain"))
            return
        }
        send(exchange, 200, result)
    }

    private fun send(exchange: HttpExchange, code: Int, result: Any) {
        val raw = result as? Raw ?: Raw(gson.toJson(result).toByteArray(), "application/json")
        exchange.responseHeaders.add("Content-Type", raw.contentType)
        raw.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(if (raw.location != null) 302 else code, raw.bytes.size.toLong())
        exchange.responseBody.write(raw.bytes)
    }

    // Shared state helpers for the areas.

    fun accounts(): JsonArray = state.getAsJsonArray("accounts")

    fun account(token: String?): JsonObject? =
        accounts().map { it.asJsonObject }.firstOrNull { token != null && it.get("access_token")?.asString == token }

    fun student(id: String?): JsonObject? = id?.let { state.getAsJsonObject("students").getAsJsonObject(it) }

    fun files(): JsonObject = state.getAsJsonObject("files") ?: JsonObject().also { state.add("files", it) }

    /** Stores a file (its bytes as ISO-8859-1 text) so that [fileUrl] serves it. */
    fun storeFile(name: String, bytes: ByteArray) = files().addProperty(name, String(bytes, Charsets.ISO_8859_1))

    /** Absolute address of a stored file, as the lists link to it. */
    fun fileUrl(name: String) = baseUrl.removeSuffix("api/user/") + "files/" + name

    companion object {
        /** Starts the server alone: `campus.CampusServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CampusServer()
            println("Campus API stand-in at " + server.start(args.firstOrNull()?.toInt() ?: 8080))
            Thread.currentThread().join()
        }
    }
}

/** One request: its endpoint, form/JSON/multipart fields, files and bearer token. */
class CampusCall(val server: CampusServer, exchange: HttpExchange) {
    val path: String = exchange.requestURI.path
    /** The path after "/api/user/" (or the whole path without its leading slash). */
    val endpoint: String = path.substringAfter("/api/user/", path.removePrefix("/"))
    val fields = HashMap<String, String>()
    val files = HashMap<String, Upload>()
    var json: JsonObject? = null
    val token: String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    init {
        exchange.requestURI.rawQuery?.let { parseForm(it) }
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            type.startsWith("application/json") ->
                json = JsonParser.parseString(String(body)).takeIf { it.isJsonObject }?.asJsonObject
            type.startsWith("multipart/") -> parseMultipart(body, type.substringAfter("boundary=").trim('"'))
            body.isNotEmpty() -> parseForm(String(body))
        }
    }

    /** A field from the form, the multipart body or the JSON body. */
    fun param(name: String): String? = fields[name] ?: json?.get(name)?.takeIf { !it.isJsonNull }?.asString

    /** The signed-in account of the bearer token, or null. */
    val account: JsonObject? get() = server.account(token)

    /**
     * The student named by "student_id" when it belongs to the signed-in account, or null.
     */
    val student: JsonObject?
        get() {
            val id = param("student_id") ?: return null
            val mine = account?.getAsJsonArray("students")?.any { it.asString == id } ?: false
            return if (mine) server.student(id) else null
        }

    /** A student's list under [key], created when missing. */
    fun list(student: JsonObject, key: String): JsonArray =
        student.getAsJsonArray(key) ?: JsonArray().also { student.add(key, it) }

    private fun parseForm(text: String) {
        for (pair in text.split("&")) {
            if (pair.isEmpty()) continue
            val key = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            fields[key] = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String) {
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split.
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (fileName != null) files[name] = Upload(fileName, content.toByteArray(Charsets.ISO_8859_1))
            else fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }
}

/** The usual reply: login and success flags, an error text and the given data. */
fun reply(success: Boolean = true, error: String = "", vararg data: Pair<String, Any?>): JsonObject {
    val gson = Gson()
    return JsonObject().apply {
        addProperty("login", true)
        addProperty("success", success)
        addProperty("error", error)
        addProperty("message", if (success) "Success" else error)
        for ((key, value) in data) add(key, value as? JsonElement ?: gson.toJsonTree(value))
    }
}

/** A handler that runs only for a signed-in account and one of its own students. */
fun signedIn(handler: (CampusCall, JsonObject) -> Any): Handler = { call ->
    val student = call.student
    if (call.account == null || student == null) unauthenticated() else handler(call, student)
}

/** The reply to a call without a valid bearer token (or for a student of another account). */
fun unauthenticated(): JsonObject = reply(false, "Unauthenticated").apply { addProperty("login", false) }
