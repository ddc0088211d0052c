/*
 * Part of the campus API stand-in (see CampusServer.kt): sign-in, sign-out and account endpoints.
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
    }

    /** A student as the login reply lists it, with this server as its base_url. */
    fun studentOf(server: CampusServer, id: String): JsonObject {
        val student = server.student(id)!!
        return JsonObject().apply {
            for (key in listOf("id", "name", "current_class", "img_url", "class_type")) add(key, student.get(key))
            addProperty("base_url", server.baseUrl)
        }
    }
}
