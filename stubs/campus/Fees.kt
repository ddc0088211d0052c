/*
 * Part of the campus API stand-in (see CampusServer.kt): the fees endpoints (academic and transport fees,
 * their confirmation with the payment gateway's hashes, payment responses, receipts), the bus position
 * and the paylogin page.
 */
package campus

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.time.LocalDate

object Fees : Area {
    override val seed = "fees.json"

    override fun register(routes: MutableMap<String, Handler>) {
        fun batches(call: CampusCall): JsonArray =
            (routes["batchlist"]?.invoke(call) as? JsonObject)?.getAsJsonArray("batches") ?: JsonArray()

        fun byBatch(list: JsonArray, batch: String?) =
            list.map { it.asJsonObject }.filter { batch == null || it.get("batch_id").asString == batch }

        routes["getfee"] = signedIn { call, student ->
            // Without a batch, the current one: that of the latest fee.
            val all = call.list(student, "fees")
            val fees = byBatch(all, call.param("batch_id") ?: all.lastOrNull()?.asJsonObject?.get("batch_id")?.asString)
            val payments = fees.groupBy { it.get("installment").asInt }.toSortedMap().values.map { group ->
                group.map { fee -> fee.deepCopy().apply { remove("batch_id"); remove("installment") } }
            }
            reply(true, "", "payments" to payments, "batches" to batches(call))
        }
        routes["viewfee"] = signedIn { call, student ->
            reply(true, "", "recipts" to byBatch(call.list(student, "fee_receipts"), call.param("batch_id")),
                "batches" to batches(call))
        }
        routes["feeconfirm"] = signedIn { call, student ->
            val ids = call.fields.keys.mapNotNull { Regex("FeeCollection\\[(.+)]\\[amount]").matchEntire(it)?.groupValues?.get(1) }
            val fees = ids.map { id -> call.list(student, "fees").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id } }
            if (fees.isEmpty() || fees.any { it == null || it.get("status").asString == "Paid" })
                return@signedIn reply(false, "Invalid fee selection")
            val amount = fees.sumOf { it!!.get("balance").asInt }
            reply(true, "", "payments" to checkout(call, student, "academic", ids, amount, "Academic Fee"))
        }
        routes["paymentresponse"] = signedIn { call, student -> settle(call, student, "academic") }

        routes["transportfees"] = signedIn { call, student ->
            val transport = student.getAsJsonObject("transport") ?: return@signedIn reply(false, "No transport for this student")
            val terms = listOf("one" to "term_1", "two" to "term_2").filter { call.param(it.first) == "1" }
            val due = terms.flatMap { transport.getAsJsonArray(it.second).map { m -> m.asJsonObject } }
                .filter { it.get("balance").asInt > 0 }
            val total = due.sumOf { it.get("balance").asInt }
            when {
                call.param("first") == "1" -> reply(true, "", "boarding" to transport.get("boarding"),
                    "term_1" to transport.get("term_1"), "term_2" to transport.get("term_2"))
                due.isEmpty() -> reply(false, "Nothing to pay for the chosen terms")
                call.param("confirm") == "1" -> reply(true, "", "total" to total.toString(),
                    "payment" to due.map { mapOf("month" to it.get("month").asString, "amount" to it.get("balance").asString) })
                else -> reply(true, "", "payments" to
                    checkout(call, student, "transport", due.map { it.get("head_id").asString }, total, "Transport Fee"))
            }
        }
        routes["transportpaymentresponse"] = signedIn { call, student -> settle(call, student, "transport") }
        routes["transportfeereceipt"] = signedIn { call, student ->
            reply(true, "", "receipts" to call.list(student, "transport_receipts"))
        }

        routes["app/api/gps/deviceposition"] = signedIn { call, student ->
            // A student without a bus gets no "data".
            reply(true, "", *listOfNotNull(student.get("bus")?.let { "data" to it }).toTypedArray())
        }
        routes["paylogin"] = { call ->
            val known = call.server.accounts().map { it.asJsonObject }.any {
                it.get("user_name").asString == call.param("LoginForm[username]") &&
                    it.get("password").asString == call.param("LoginForm[password_icon]")
            }
            // A good login goes on to the page named in the form's "url" field.
            val body = if (known) "<h1>My bus</h1><p>Bus tracking for ${call.param("LoginForm[username]")}</p>"
            else "<h1>Login failed</h1>"
            Raw("<html><body>$body</body></html>".toByteArray(), "text/html", call.param("url")?.takeIf { known })
        }
    }

    private fun sha512(text: String) =
        MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Opens a transaction for [items] of [student] and returns what the gateway needs, with its hashes. */
    private fun checkout(call: CampusCall, student: JsonObject, kind: String, items: List<String>, amount: Int, product: String): JsonObject {
        val merchant = call.server.state.getAsJsonObject("merchant")
        val key = merchant.get("key").asString
        val salt = merchant.get("salt").asString
        val transactions = call.server.state.getAsJsonObject("transactions")
            ?: JsonObject().also { call.server.state.add("transactions", it) }
        val txnid = "TXN" + (1000 + transactions.size())
        transactions.add(txnid, JsonObject().apply {
            addProperty("student_id", student.get("id").asString)
            addProperty("kind", kind)
            addProperty("amount", amount)
            addProperty("status", "pending")
            add("items", JsonArray().apply { items.forEach { add(it) } })
        })
        val email = student.get("email").asString
        val name = student.get("name").asString
        return JsonObject().apply {
            addProperty("key", key)
            // The academic screens take the hashes below; only the transport screen still hashes on the device.
            if (kind == "transport") addProperty("salt", salt)
            addProperty("merchent_id", merchant.get("merchant_id").asString)
            addProperty("txnid", txnid)
            addProperty("amount", amount.toString())
            addProperty("productinfo", product)
            addProperty("firstname", name)
            addProperty("email", email)
            addProperty("phone", student.get("phone").asString)
            addProperty("surl", call.server.baseUrl + "paysuccess")
            addProperty("furl", call.server.baseUrl + "payfailure")
            addProperty("hash", sha512("$key|$txnid|$amount|$product|$name|$email|||||||||||$salt"))
            addProperty("vas_for_mobile_sdk_hash", sha512("$key|vas_for_mobile_sdk|default|$salt"))
            addProperty("payment_related_details_for_mobile_sdk_hash",
                sha512("$key|payment_related_details_for_mobile_sdk|$key:$email|$salt"))
        }
    }

    /** Records the gateway's answer for a pending transaction; a success pays its items and adds a receipt. */
    private fun settle(call: CampusCall, student: JsonObject, kind: String): JsonObject {
        val txn = call.server.state.getAsJsonObject("transactions")?.getAsJsonObject(call.param("txnid") ?: "")
        if (txn == null || txn.get("kind").asString != kind || txn.get("student_id").asString != student.get("id").asString ||
            txn.get("status").asString != "pending" || call.param("amount")?.toDoubleOrNull() != txn.get("amount").asDouble)
            return reply(false, "Unknown transaction")
        if (call.param("status") != "success") {
            txn.addProperty("status", "failed")
            return reply(false, "Payment failed")
        }
        txn.addProperty("status", "paid")
        val items = txn.getAsJsonArray("items").map { it.asString }
        val amount = txn.get("amount").asString
        val date = LocalDate.now().toString()
        if (kind == "academic") {
            val fees = call.list(student, "fees").map { it.asJsonObject }.filter { it.get("id").asString in items }
            fees.forEach {
                it.addProperty("paid_amount", it.get("payeble").asString)
                it.addProperty("balance", "0")
                it.addProperty("status", "Paid")
            }
            val batch = fees.first().get("batch_id").asString
            call.list(student, "fee_receipts").add(JsonObject().apply {
                addProperty("receiptno", "R" + call.param("txnid"))
                addProperty("batch_id", batch)
                addProperty("batch", fees.first().get("batch").asString)
                addProperty("amount", amount)
                addProperty("method", "Online")
                addProperty("date", date)
                addProperty("status", "Paid")
            })
        } else {
            val transport = student.getAsJsonObject("transport")
            listOf("term_1", "term_2").flatMap { transport.getAsJsonArray(it).map { m -> m.asJsonObject } }
                .filter { it.get("head_id").asString in items }
                .forEach { it.addProperty("paid", it.get("amount").asString); it.addProperty("balance", "0") }
            call.list(student, "transport_receipts").add(JsonObject().apply {
                addProperty("receipt_no", "T" + call.param("txnid"))
                addProperty("admission_no", student.get("id").asString)
                addProperty("student", student.get("name").asString)
                addProperty("batch", transport.get("batch").asString)
                addProperty("campus", transport.get("campus").asString)
                addProperty("amount", amount)
                addProperty("method", "Online")
                addProperty("date", date)
                addProperty("status", "Paid")
            })
        }
        return reply(true, "", "message" to "Payment Successful")
    }
}
