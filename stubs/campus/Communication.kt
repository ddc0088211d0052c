/*
 * Part of the campus API stand-in (see CampusServer.kt): the communication endpoints (messages,
 * teachers and reviews, notices, weekly activity, remarks, centralized info, to-do, complaints, leave).
 */
package campus

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object Communication : Area {
    override val seed = "communication.json"

    private val dayFormat = DateTimeFormatter.ofPattern("yyyy-M-d")

    override fun register(routes: MutableMap<String, Handler>) {
        routes["inbox"] = signedIn { call, s -> reply(true, "", "inboxlist" to call.list(s, "inbox")) }
        routes["sentitems"] = signedIn { call, s -> reply(true, "", "sentitems" to call.list(s, "sentitems")) }
        routes["getteacherlist"] = signedIn { call, s -> reply(true, "", "teachers" to call.list(s, "teachers")) }
        routes["composemsg"] = signedIn { call, s ->
            val teacher = teacher(call, s, "user_id", call.param("to"))
            val body = call.param("body") ?: ""
            when {
                teacher == null -> reply(false, "Select a teacher")
                body.isBlank() -> reply(false, "Message cannot be blank")
                else -> {
                    call.list(s, "sentitems").add(item("to" to teacher.get("teacher").asString,
                        "subject" to (call.param("subject") ?: ""), "content" to body, "date" to today()))
                    reply().apply { addProperty("message", "Message sent") }
                }
            }
        }
        routes["addteacherreview"] = signedIn { call, s ->
            val teacher = teacher(call, s, "id", call.param("TeacherReview[teacher_id]"))
            val rating = call.param("TeacherReview[rating]")?.toIntOrNull() ?: 0
            val review = call.param("TeacherReview[review]") ?: ""
            when {
                teacher == null -> reply(false, "Select a teacher")
                rating !in 1..10 -> reply(false, "Rating must be from 1 to 10")
                review.isBlank() -> reply(false, "Review cannot be blank")
                else -> {
                    call.list(s, "reviews").add(item("teacher_id" to teacher.get("id").asString,
                        "rating" to rating.toString(), "review" to review, "date" to today()))
                    reply().apply { addProperty("message", "Review submitted") }
                }
            }
        }
        routes["noticeboard"] = signedIn { call, _ ->
            reply(true, "", "notices" to call.server.state.getAsJsonArray("notices"))
        }
        routes["weeklyactivity"] = signedIn { call, s -> reply(true, "", "weeklyactivity" to call.list(s, "weeklyactivity")) }
        routes["remark"] = signedIn { call, s -> reply(true, "", "remarks" to call.list(s, "remarks")) }
        routes["centralizedinfo"] = signedIn { call, _ ->
            JsonObject().apply {
                addProperty("login", true)
                add("info", call.server.state.getAsJsonArray("info"))
            }
        }
        routes["todo"] = signedIn { call, s -> reply(true, "", "todo" to call.list(s, "todo")) }
        routes["addtodo"] = signedIn { call, s ->
            val title = call.param("ToDo[title]") ?: ""
            val date = call.param("ToDo[date]") ?: ""
            when {
                title.isBlank() -> reply(false, "Title cannot be blank")
                parse(date) == null -> reply(false, "Invalid date")
                else -> {
                    val todos = call.list(s, "todo")
                    val id = (todos.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1
                    todos.add(item("id" to id.toString(), "title" to title,
                        "details" to (call.param("ToDo[details]") ?: ""), "date" to date))
                    reply().apply { addProperty("message", "To-do added") }
                }
            }
        }
        routes["deletetodo"] = signedIn { call, s ->
            val todos = call.list(s, "todo")
            val found = todos.firstOrNull { it.asJsonObject.get("id").asString == call.param("id") }
            if (found == null) reply(false, "To-do not found") else {
                todos.remove(found)
                reply().apply { addProperty("message", "To-do deleted") }
            }
        }
        routes["complaint"] = signedIn { call, s ->
            val text = call.param("Complaint[complaint]") ?: ""
            if (text.isBlank()) reply(false, "Complaint cannot be blank") else {
                call.list(s, "complaints").add(item("complaint" to text, "date" to today()))
                reply().apply { addProperty("message", "Thank you for your suggestion") }
            }
        }
        routes["leave"] = signedIn { call, s -> reply(true, "", "leave" to call.list(s, "leave")) }
        routes["applyleave"] = signedIn { call, s ->
            val from = parse(call.param("start_date"))
            val to = parse(call.param("end_date"))
            val reason = call.param("reason") ?: ""
            when {
                reason.isBlank() -> reply(false, "Reason cannot be blank")
                from == null || to == null -> reply(false, "Invalid date")
                to.isBefore(from) -> reply(false, "Leave ends before it starts")
                call.param("type") !in listOf("1", "2") -> reply(false, "Invalid leave type")
                else -> {
                    call.list(s, "leave").add(item("from" to call.param("start_date"), "to" to call.param("end_date"),
                        "reson" to reason, "status" to "Pending", "type" to call.param("type")))
                    reply().apply { addProperty("message", "Leave applied") }
                }
            }
        }
    }

    /** The student's teacher whose [key] is [value]. */
    private fun teacher(call: CampusCall, s: JsonObject, key: String, value: String?) =
        call.list(s, "teachers").map { it.asJsonObject }.firstOrNull { it.get(key).asString == value }

    private fun item(vararg fields: Pair<String, String?>) = JsonObject().apply { for ((k, v) in fields) addProperty(k, v) }

    private fun today() = LocalDate.now().toString()

    private fun parse(date: String?) = try { LocalDate.parse(date ?: "", dayFormat) } catch (e: Exception) { null }
}
