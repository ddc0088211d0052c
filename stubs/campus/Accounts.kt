/*
 * Part of the campus API stand-in (see CampusServer.kt): sign-in, sign-out and account endpoints
 * (dashboard, push token, profile, profile photo, password).
 */
package campus

import com.google.gson.JsonObject
import java.util.UUID

object Accounts : Area {
    override val seed = "accounts.json"

    override fun register(routes: MutableMap<String, Handler>) {
        routes["login"] = { call ->
            val account = call.server.accounts().map { it.asJsonObject }.firstOrNull {
                it.get("user_name").asString == call.param("username") &&
                    it.get("password").asString == call.param("password")
            }
            if (account == null) {
                reply(false, "Invalid username or password").apply { addProperty("login", false) }
            } else {
                val token = UUID.randomUUID().toString()
                account.addProperty("access_token", token)
                val students = account.getAsJsonArray("students").map { studentOf(call.server, it.asString) }
                val user = JsonObject().apply {
                    addProperty("access_token", token)
                    addProperty("name", account.get("name").asString)
                    addProperty("type", account.get("type").asString)
                    addProperty("user_name", account.get("user_name").asString)
                    addProperty("password", account.get("password").asString)
                    addProperty("img_url", account.get("img_url").asString)
                    addProperty("base_url", call.server.baseUrl)
                    addProperty("class_type", students.firstOrNull()?.get("class_type")?.asInt ?: -1)
                }
                reply(true, "", "user" to user, "students" to students)
            }
        }
        routes["logout"] = { call ->
            val account = call.account
            if (account == null) unauthenticated() else {
                account.remove("access_token")
                account.remove("push_token")
                reply()
            }
        }
        routes["dashboard"] = signedIn { call, student ->
            val app = call.server.state.getAsJsonObject("app")
            val quote = call.server.state.getAsJsonObject("quote")
            reply(true, "",
                "update" to app.get("update"),
                "url" to app.get("url"),
                "bhavans_kannur_update_version" to app.get("version"),
                "roll_no" to student.get("roll_no"),
                "quote" to quote.get("text"),
                "quote_date" to quote.get("date"),
                "timetable" to call.list(student, "dash_timetable"),
                "students" to call.account!!.getAsJsonArray("students").map { studentOf(call.server, it.asString) })
        }
        routes["pushregister"] = signedIn { call, _ ->
            call.account!!.addProperty("push_token", call.param("token"))
            reply()
        }
        routes["getstudentdetails"] = signedIn { _, student ->
            val profile = student.getAsJsonObject("profile").deepCopy().apply {
                add("name", student.get("name"))
                add("current", student.get("current_class"))
            }
            reply(true, "", "student" to profile)
        }
        routes["updateprofilephotos"] = signedIn { call, student ->
            val upload = call.files["ProfileData[upload_file]"]
            if (upload == null) reply(false, "No file uploaded") else {
                val name = "photo-${student.get("id").asString}-${upload.fileName}"
                call.server.storeFile(name, upload.bytes)
                student.addProperty("img_url", name)
                reply().apply { addProperty("message", "Profile photo updated") }
            }
        }
        routes["changepwd"] = signedIn { call, _ ->
            val account = call.account!!
            val new = call.param("User[new_password]").orEmpty()
            when {
                call.param("User[old_password]") != account.get("password").asString -> reply(false, "Old password is incorrect")
                new.isEmpty() -> reply(false, "New password cannot be blank")
                new != call.param("User[new_password_repeat]") -> reply(false, "New passwords do not match")
                else -> {
                    account.addProperty("password", new)
                    reply().apply { addProperty("message", "Password changed") }
                }
            }
        }
    }

    /** A handler that answers only a valid token asking for one of its own students. */
    /** A student as the login reply lists it, with this server as its base_url and its photo's address. */
    fun studentOf(server: CampusServer, id: String): JsonObject {
        val student = server.student(id)!!
        return JsonObject().apply {
            for (key in listOf("id", "name", "current_class", "class_type")) add(key, student.get(key))
            addProperty("img_url", student.get("img_url").asString.let { if (it.isEmpty()) it else server.fileUrl(it) })
            addProperty("base_url", server.baseUrl)
        }
    }
}
