/*
 * Part of the campus API stand-in (see CampusServer.kt): the coursework endpoints (homework,
 * assignments, study materials, question bank, circulars, videos). Items name their files; replies
 * turn each name into the address the server serves it at.
 */
package campus

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object Coursework : Area {
    override val seed = "coursework.json"

    private val fileKeys = listOf("file", "uploaded_file", "evaluatedhomework")

    override fun register(routes: MutableMap<String, Handler>) {
        routes["homework"] = signedIn { call, s ->
            val (current, history) = linked(call, call.list(s, "homeworks")).partition { it.asJsonObject.isCurrent() }
            reply(true, "", "currenthomeworks" to current, "homeworks" to history)
        }
        routes["assignment"] = signedIn { call, s -> reply(true, "", "assignments" to linked(call, call.list(s, "assignments"))) }
        routes["materials"] = signedIn { call, s -> reply(true, "", "materials" to linked(call, call.list(s, "materials"))) }
        routes["questionbank"] = signedIn { call, s -> reply(true, "", "questionbank" to linked(call, call.list(s, "questionbank"))) }
        routes["circulars"] = signedIn { call, s -> reply(true, "", "circulars" to linked(call, call.list(s, "circulars"))) }
        routes["videos"] = signedIn { call, s ->
            reply(true, "", "videos" to call.list(s, "videos"), "vlink" to (s.get("vlink")?.asString ?: ""))
        }
        routes["watchvideo"] = { call ->
            val account = call.account
            if (account == null) unauthenticated() else {
                call.list(account, "watched").add(JsonObject().apply {
                    addProperty("video_id", call.param("video_id"))
                    addProperty("url", call.param("youtubeId"))
                })
                reply()
            }
        }
        routes["uploadhomework"] = upload("homeworks", "HomeworkData[upload_file]") { it.get("type").asString == "2" }
        routes["uploadassignment"] = upload("assignments", "AssignmentData[upload_file]") { it.get("type").asString == "1" }
        routes["deletehomework"] = delete("homeworks")
        routes["deleteassignment"] = delete("assignments")
    }

    private fun JsonObject.isCurrent() = get("current")?.asBoolean ?: false

    /** Copies of the items with their file names turned into addresses. */
    private fun linked(call: CampusCall, items: JsonArray) = JsonArray().apply {
        for (item in items) add(item.asJsonObject.deepCopy().apply {
            for (key in fileKeys) get(key)?.asString?.takeIf { it != "" }?.let { addProperty(key, call.server.fileUrl(it)) }
        })
    }

    private fun find(call: CampusCall, s: JsonObject, key: String) =
        call.list(s, key).map { it.asJsonObject }.firstOrNull { it.get("id").asString == call.param("id") }

    /** Stores the uploaded answer and marks the item submitted, where [open] lets it take one. */
    private fun upload(key: String, part: String, open: (JsonObject) -> Boolean) = signedIn { call, s ->
        val item = find(call, s, key)
        val file = call.files[part]
        when {
            item == null -> reply(false, "Not found")
            !open(item) -> reply(false, "Upload is not allowed")
            file == null || file.bytes.isEmpty() -> reply(false, "Select a file to upload")
            else -> {
                val name = "${s.get("id").asString}-${item.get("id").asString}-${file.fileName}"
                call.server.storeFile(name, file.bytes)
                item.addProperty("uploaded_file", name)
                item.addProperty("status", "SUBMITTED")
                reply(true, "", "message" to "Uploaded successfully")
            }
        }
    }

    /** Withdraws a submission, dropping its file. */
    private fun delete(key: String) = signedIn { call, s ->
        val item = find(call, s, key)
        if (item == null || item.get("status").asString != "SUBMITTED") reply(false, "No submission to delete") else {
            call.server.files().remove(item.get("uploaded_file").asString)
            item.addProperty("uploaded_file", "")
            item.addProperty("status", "PENDING")
            reply(true, "", "message" to "Deleted successfully")
        }
    }
}
