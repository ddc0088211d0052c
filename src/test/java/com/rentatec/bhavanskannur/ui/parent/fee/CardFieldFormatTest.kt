/*
 * Types text into a bare EditText that carries the id of a card field from the PayU UI library,
 * with a from that library attached as its text watcher. The test then checks the formatted text
 * and the last text passed to the listener.
 */
package com.rentatec.bhavanskannur.ui.parent.fee

import android.widget.EditText
import com.payu.ui.view.a
import com.payu.ui.view.fragments.n0
import com.payu.uisdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardFieldFormatTest {

    /**
     * Collects every text handed to the listener, and the expiry test reads its last entry.
     */
    private val told = ArrayList<String>()

    @After
    fun stopApp() = stopKoin()

    /** A field with [id] formatted by the watcher, typed into one character at a time. */
    private fun type(id: Int, text: String): String {
        val field = EditText(RuntimeEnvironment.getApplication()).apply { this.id = id }
        field.addTextChangedListener(a(field, 5, ' ', object : n0 {
            override fun a(text: String, viewId: Int) { told += text }
        }))
        // Appending one character at a time fires the watcher once per keystroke, so formatting is
        // checked as typed rather than pasted.
        text.forEach { field.text.append(it) }
        return field.text.toString()
    }

    @Test
    fun expiryBecomesMonthSlashYear() {
        // The four digits 1234 become month 12, a slash, and year 34.
        assertEquals("12/34", type(R.id.etExpiry, "1234"))
        assertEquals("12/34", told.last())
        // An impossible month is dropped.
        assertEquals("", type(R.id.etExpiry, "13"))
    }

    @Test
    fun cardNumbersAreGroupedAndAmexIsFourSixFive() {
        assertEquals("4111 1111 1111 1111", type(R.id.et_add_card, "4111111111111111"))
        // A 16-digit number is grouped in fours, while a 15-digit number starting 37 is grouped
        // 4-6-5, as 3782 822463 10005.
        assertEquals("3782 822463 10005", type(R.id.et_add_card, "378282246310005"))
    }
}
