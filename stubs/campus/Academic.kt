/*
 * Part of the campus API stand-in (see CampusServer.kt): the academic endpoints (timetables, exams,
 * subjects, results, report cards, attendance, calendar, class tests and the batch list).
 */
package campus

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object Academic : Area {
    override val seed = "academic.json"

    override fun register(routes: MutableMap<String, Handler>) {
        // Lists answered as the student's seed holds them: endpoint to (reply key, state key).
        mapOf(
            "timetable" to ("timetable" to "timetable"),
            "homeworktimetable" to ("homeworks" to "homeworktimetable"),
            "weeklytestschedule" to ("weeklytestschedule" to "weeklytestschedule"),
            "examschedule" to ("examschedule" to "examschedule"),
            "subject" to ("subjects" to "subjects"),
            "classtestmarks" to ("exams" to "classtestmarks"),
            "calendarevents" to ("data" to "calendarevents"),
            "batchlist" to ("batches" to "batches")
        ).forEach { (endpoint, keys) ->
            routes[endpoint] = signedIn { call, student -> reply(true, "", keys.first to call.list(student, keys.second)) }
        }
        routes["accademicsresults"] = signedIn { call, student ->
            val term = call.param("term")
            val results = call.list(student, "results").map { it.asJsonObject }
                .filter { it.get("batch_id").asString == call.param("batch_id") }
                .map { result ->
                    result.deepCopy().apply {
                        val terms = getAsJsonArray("term_result").filter { term == "OVERALL" || it.asJsonObject.get("name").asString == term }
                        add("term_result", JsonArray().also { a -> terms.forEach { a.add(it) } })
                    }
                }
            reply(true, "", "results" to results)
        }
        routes["reportcard"] = signedIn { call, student ->
            val reports = call.list(student, "reports").map { it.asJsonObject }
                .filter { it.get("batch_id").asString == call.param("batch_id") }
                .map { mapOf("name" to it.get("name").asString, "url" to it.get("file")?.asString?.let(call.server::fileUrl).orEmpty()) }
            reply(true, "", "report" to reports)
        }
        routes["attendance"] = signedIn { call, student ->
            val month = call.param("month")?.toIntOrNull()
            val year = call.param("year")?.toIntOrNull()
            val days = call.list(student, "attendance").filter {
                val (y, m) = it.asJsonObject.get("date").asString.split("-").map(String::toInt)
                y == year && m == month
            }
            reply(true, "", "data" to days)
        }
        routes["classtest"] = signedIn { call, student ->
            val tests = call.list(student, "classtests").map { test ->
                test.asJsonObject.deepCopy().apply {
                    getAsJsonArray("files").forEach { f ->
                        f.asJsonObject.addProperty("path", call.server.fileUrl(f.asJsonObject.get("path").asString))
                    }
                }
            }
            reply(true, "", "exams" to tests)
        }
        routes["submitclasstest"] = signedIn { call, student ->
            val test = classTest(call, student)
            val upload = call.files["ClassTestData[upload_file]"]
            when {
                test == null -> reply(false, "No such class test")
                !test.get("can_submit").asBoolean -> reply(false, "Submission is closed")
                upload == null -> reply(false, "No file uploaded")
                else -> {
                    val name = "classtest-${student.get("id").asString}-${test.get("id").asString}-${upload.fileName}"
                    call.server.storeFile(name, upload.bytes)
                    test.addProperty("uploaded_file", call.server.fileUrl(name))
                    test.addProperty("status", "SUBMITTED")
                    reply(true, "").apply { addProperty("message", "Answer uploaded") }
                }
            }
        }
        routes["deleteclasstest"] = signedIn { call, student ->
            val test = classTest(call, student)
            when {
                test == null -> reply(false, "No such class test")
                test.get("uploaded_file").asString.isEmpty() -> reply(false, "Nothing to delete")
                !test.get("can_submit").asBoolean -> reply(false, "Submission is closed")
                else -> {
                    test.addProperty("uploaded_file", "")
                    test.addProperty("status", "Open")
                    reply(true, "").apply { addProperty("message", "Submission deleted") }
                }
            }
        }
    }

    /** A handler that answers only a valid token asking for one of its own students. */
    private fun classTest(call: CampusCall, student: JsonObject): JsonObject? =
        call.list(student, "classtests").map { it.asJsonObject }.firstOrNull { it.get("id").asString == call.param("exam_id") }
}
