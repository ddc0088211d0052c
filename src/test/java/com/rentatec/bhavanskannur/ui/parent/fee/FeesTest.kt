/*
 * Runs the fee screens of MainActivity under Robolectric against the CampusTest server, covering
 * academic fee lists by batch, instalment order, the payment activities, receipts by batch,
 * transport terms and server errors. Tests set the payment libraries' answerPaid flags to choose
 * the gateway's answer. The helpers build each screen in the same order: sign in, build
 * MainActivity, open a payment page, pick a batch once the spinner fills, then lay out the
 * RecyclerView and read its rows. Results are checked both on screen and in the server's stored
 * fees, transactions and transport terms.
 */
package com.rentatec.bhavanskannur.ui.parent.fee

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.payu.checkoutpro.PayUCheckoutPro
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.ui.main.MainActivity
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay.PayuMoneyActivity
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz.PayuBizActivity
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicSpinnerAdapter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm.TransfeeConfirmFragment
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist.TransportFeesFragment
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay.TransPayuActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class FeesTest : CampusTest() {

    /**
     * The flags live on the library classes rather than on a test instance, so a paid answer set
     * by one test would otherwise carry into the next.
     */
    @After
    fun unpaid() {
        PayUCheckoutPro.answerPaid = false
        PayUmoneyFlowManager.answerPaid = false
    }

    private fun openMain(): MainActivity = mainController().get()

    /**
     * Returns the controller rather than the activity so that a test can pause and resume
     * MainActivity around a payment result.
     */
    private fun mainController(): ActivityController<MainActivity> {
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

    /** Lays the list out and returns its rows. */
    private fun RecyclerView.rows(): List<View> {
        // Measuring at 1080 by 4000 pixels and laying out makes the rows real child views; only
        // rows that fit in that height are returned, in screen order.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Picks the batch with [id] in the screen's batch spinner, once the batches have arrived. */
    private fun pickBatch(root: View, id: String) {
        // The spinner is filled by a server reply, so the wait comes first; the position is then
        // found by batch id, and first fails the test when no batch has that id.
        val spinner = root.findViewById<Spinner>(R.id.spinner_batch)
        waitUntil { spinner.adapter.count > 0 }
        val adapter = spinner.adapter as AcademicSpinnerAdapter
        spinner.setSelection((0 until adapter.count).first { adapter.getItem(it).id == id })
    }

    /** Opens the academic receipts of [batch] and returns their list once receipt [number] shows in it. */
    private fun receipts(main: MainActivity, batch: String, number: String): RecyclerView {
        main.loadPaymentPages(1)
        // Idling the main looper commits the pending fragment transaction, so shown returns the
        // receipts page.
        shadowOf(main.mainLooper).idle()
        val root = main.shown()!!.requireView()
        // The first load, of every batch, is delivered before the batch is picked, and the picked
        // batch's reply before the rows are read, so the rows are that batch's alone.
        awaitReplies()
        pickBatch(root, batch)
        val rv = root.findViewById<RecyclerView>(R.id.rv_academic_receipt)
        // The rows are laid out again on each poll until one of them shows the receipt number.
        waitUntil { rv.rows().any { it.findViewById<TextView>(R.id.receipt_no)?.text == number } }
        awaitReplies()
        return rv
    }

    /** Opens the academic fee list on [batch] and returns it with its rows' list once the first row totals [total]. */
    private fun feeList(batch: String, total: String): Pair<FeeListFragment, RecyclerView> {
        val main = openMain()
        main.loadPaymentPages(0)
        shadowOf(main.mainLooper).idle()
        val list = main.shown() as FeeListFragment
        pickBatch(list.requireView(), batch)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_fee_list)
        // The wait is on the first row's total: for B2 it is Total : 7000, or Total : 6000 once
        // F12 has no balance.
        waitUntil { rv.rows()[0].findViewById<TextView>(R.id.total)?.text == total }
        return list to rv
    }

    private fun fee(id: String) = server.student("S100")!!.getAsJsonArray("fees").map { it.asJsonObject }.first { it.get("id").asString == id }

    /** Pays through the PayUmoney stand-in, answering [paid], and returns the finished activity. */
    private fun <A : Activity> payByPayUmoney(type: Class<A>, intent: Intent, paid: Boolean): A {
        // The flag is set before the activity is built because the payment starts during setup,
        // and the activity finishes on either answer.
        PayUmoneyFlowManager.answerPaid = paid
        val pay = Robolectric.buildActivity(type, intent).setup().get()
        waitUntil { pay.isFinishing }
        return pay
    }

    @Test
    fun paysAcademicFeesThroughCheckoutPro() {
        val controller = mainController()
        val main = controller.get()
        main.onStartDashPage(4)
        shadowOf(main.mainLooper).idle()
        main.findViewById<View>(R.id.academic_pay_btn).performClick()
        shadowOf(main.mainLooper).idle()
        val list = main.shown() as FeeListFragment
        pickBatch(list.requireView(), "B2")
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_fee_list)
        // Batch B2 shows two instalment rows, and the first totals 7000 from two fee lines.
        waitUntil { rv.rows().size == 2 && rv.rows()[0].text(R.id.total) == "Total : 7000" }
        assertEquals(2, rv.rows()[0].findViewById<ViewGroup>(R.id.fee_layout).childCount)

        // The second instalment waits for the first.
        rv.rows()[1].findViewById<View>(R.id.card_fees).performClick()
        assertEquals("Please pay fee as instalment order", ShadowToast.getTextOfLatestToast())
        // Choosing the first instalment puts its 7000 into the amount to pay.
        rv.rows()[0].findViewById<View>(R.id.card_fees).performClick()
        assertEquals("7000", list.requireView().text(R.id.total_pay_amount))
        list.requireView().findViewById<View>(R.id.academic_confirm_btn).performClick()

        // Confirming starts PayuBizActivity for a result, and that same intent builds the payment
        // screen.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PayuBizActivity::class.java.name, started.intent.component!!.className)
        PayUCheckoutPro.answerPaid = true
        val pay = Robolectric.buildActivity(PayuBizActivity::class.java, started.intent).setup().get()
        waitUntil { pay.isFinishing }
        assertEquals("Payment Completed", toast())

        // The payment screen covered the app, which paused it and left the fee list.
        controller.pause()
        // The result arrives while MainActivity is paused; after resume, the fee list is back with
        // two back-stack entries and picking B2 loads its rows again.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        controller.resume()
        val reopened = main.shown() as FeeListFragment
        assertEquals(2, main.supportFragmentManager.backStackEntryCount)
        pickBatch(reopened.requireView(), "B2")
        val rows = reopened.requireView().findViewById<RecyclerView>(R.id.rv_fee_list)
        waitUntil { rows.rows().isNotEmpty() }
    }

    @Test
    fun aFeeWithoutBalanceLeavesItsInstalmentChoosable() {
        // Without F12's balance, B2's first row totals 6000, which is 7000 less F12's 1000, and
        // choosing it still fills in 6000.
        fee("F12").remove("balance")
        val (list, rv) = feeList("B2", "Total : 6000")
        rv.rows()[0].findViewById<View>(R.id.card_fees).performClick()
        assertEquals("6000", list.requireView().text(R.id.total_pay_amount))
    }

    @Test
    fun anInstalmentChosenInOneBatchIsNotShownChosenInAnother() {
        // Row 0 is chosen in B2, then B1 is picked; B1's first row, totalling 0, must show no end
        // drawable on its check view.
        val (list, rv) = feeList("B2", "Total : 7000")
        rv.rows()[0].findViewById<View>(R.id.card_fees).performClick()
        pickBatch(list.requireView(), "B1")
        waitUntil { rv.rows()[0].text(R.id.total) == "Total : 0" }
        assertNull(rv.rows()[0].findViewById<TextView>(R.id.check_view).compoundDrawables[2])
    }

    @Test
    fun checkoutProUnpaidShowsTheGatewayError() {
        signIn()
        // The screen is built straight from an intent carrying F21 at 6000; answerPaid stays
        // false, so an alert shows a message starting failure : and F21 stays Unpaid.
        val intent = Intent(app, PayuBizActivity::class.java)
            .putParcelableArrayListExtra("list", arrayListOf(FeeCollection("F21", "6000")))
        val pay = Robolectric.buildActivity(PayuBizActivity::class.java, intent).setup().get()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("failure : "))
        assertEquals("Unpaid", fee("F21").get("status").asString)
        pay.finish()
    }

    @Test
    fun paysThroughPayUmoneyAndTheReceiptShows() {
        val main = openMain()
        // F11 at 6000 and F12 at 1000 are paid together, so B2's receipt RTXN1000 shows their sum,
        // 7000.
        val intent = Intent(app, PayuMoneyActivity::class.java)
            .putParcelableArrayListExtra("list", arrayListOf(FeeCollection("F11", "6000"), FeeCollection("F12", "1000")))
        payByPayUmoney(PayuMoneyActivity::class.java, intent, paid = true)
        assertEquals("Payment Successful", toast())
        assertEquals("Paid", fee("F11").get("status").asString)

        assertEquals("7000", receipts(main, "B2", "RTXN1000").rows().single().text(R.id.receipt_amount))
    }

    @Test
    fun refusedOrUnpaidPaymentsChangeNothing() {
        signIn()
        // A fee already paid cannot be confirmed: the gateway is never opened.
        val paid = Intent(app, PayuMoneyActivity::class.java).putParcelableArrayListExtra("list", arrayListOf(FeeCollection("F1", "6000")))
        Robolectric.buildActivity(PayuMoneyActivity::class.java, paid).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error) }
        // No transactions object exists on the server, so no transaction was recorded.
        assertTrue(server.state.getAsJsonObject("transactions") == null)

        // The gateway answers unpaid: the server records the failure, the fee stays due.
        val due = Intent(app, PayuMoneyActivity::class.java).putParcelableArrayListExtra("list", arrayListOf(FeeCollection("F11", "6000")))
        payByPayUmoney(PayuMoneyActivity::class.java, due, paid = false)
        assertEquals("Payment failed", toast())
        // The failed attempt is recorded as transaction TXN1000 with status failed.
        assertEquals("failed", server.state.getAsJsonObject("transactions").getAsJsonObject("TXN1000").get("status").asString)
        assertEquals("Unpaid", fee("F11").get("status").asString)
    }

    @Test
    fun academicReceiptsFollowTheChosenBatch() {
        assertEquals("2024-2025", receipts(openMain(), "B1", "R0907").rows().single().text(R.id.receipt_batch))
    }

    @Test
    fun rejectedTokenShowsTheServerError() {
        val main = openMain()
        server.accounts().forEach { it.asJsonObject.remove("access_token") }
        main.loadPaymentPages(0)
        waitUntil { toast() == "Unauthenticated" }
    }

    @Test
    fun paysTransportTermsThroughPayUmoney() {
        val main = openMain()
        main.loadPaymentPages(2)
        shadowOf(main.mainLooper).idle()
        val fees = main.shown() as TransportFeesFragment
        // The term totals fill in from the server's reply, so the wait is on term1Total becoming
        // positive.
        waitUntil { fees.term1Total > 0 }
        assertEquals("Boarding Point : Thana Junction", fees.requireView().text(R.id.boarding_point))
        // Choosing term 1 and confirming opens the confirm page, which lists one fee line
        // totalling 900.
        fees.requireView().findViewById<View>(R.id.term_1).performClick()
        fees.requireView().findViewById<View>(R.id.trans_confirm_btn).performClick()
        shadowOf(main.mainLooper).idle()

        val confirm = main.shown() as TransfeeConfirmFragment
        waitUntil { confirm.requireView().text(R.id.tran_total) == "900" }
        assertEquals(1, confirm.requireView().findViewById<ViewGroup>(R.id.layout_fees).childCount)
        confirm.requireView().findViewById<View>(R.id.trans_pay_btn).performClick()

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(TransPayuActivity::class.java.name, started.intent.component!!.className)
        payByPayUmoney(TransPayuActivity::class.java, started.intent, paid = true)
        assertEquals("Payment Successful", toast())
        // The second entry of term_1, held in july, has a balance of 0 once paid.
        val july = server.student("S100")!!.getAsJsonObject("transport").getAsJsonArray("term_1")[1].asJsonObject
        assertEquals("0", july.get("balance").asString)

        // Delivering the result brings MainActivity back to the transport fees page.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(main.mainLooper).idle()
        assertTrue(main.shown() is TransportFeesFragment)
    }

    @Test
    fun paidTermsCannotBeChosenAgain() {
        // Every term 1 entry gets balance 0 before the app loads, so tapping term 1 chooses
        // nothing and confirming shows the select warning; the wait is on term2Total because term
        // 1 totals nothing here.
        server.student("S100")!!.getAsJsonObject("transport").getAsJsonArray("term_1")
            .forEach { it.asJsonObject.addProperty("balance", "0") }
        val main = openMain()
        main.loadPaymentPages(2)
        shadowOf(main.mainLooper).idle()
        val fees = main.shown() as TransportFeesFragment
        waitUntil { fees.term2Total > 0 }
        fees.requireView().findViewById<View>(R.id.term_1).performClick()
        fees.requireView().findViewById<View>(R.id.trans_confirm_btn).performClick()
        assertEquals("Please Select At lest One Fee", toast())
    }

    @Test
    fun transportReceiptsShowWhatTheServerHolds() {
        val main = openMain()
        main.loadPaymentPages(3)
        shadowOf(main.mainLooper).idle()
        val rv = main.shown()!!.requireView().findViewById<RecyclerView>(R.id.rv_transport_receipt)
        waitUntil { rv.rows().any { it.findViewById<TextView>(R.id.receipt_no)?.text == "T0412" } }
        // The server holds one transport receipt, so single fails if the list shows more or fewer
        // rows.
        assertEquals("Main Campus", rv.rows().single().text(R.id.receipt_campus))
    }

    @Test
    fun transportReceiptsLeftBeforeTheServersErrorArrives() {
        val main = openMain()
        // With every token removed, the receipts request made inside leave is refused, and the
        // null view shows that the screen was already gone when that error reply arrived.
        server.accounts().forEach { it.asJsonObject.remove("access_token") }
        // The server holds its reply until the screen's exit animation has ended and its view is gone.
        assertNull(main.leave { loadPaymentPages(3) }!!.view)
    }
}
