/*
 * A TextWatcher that reformats an EditText as the user types. For the field with id R.id.etExpiry
 * it keeps a month/year entry: it rejects a leading month above 12 and inserts a slash after two
 * characters. For any other field it strips non-digits, regroups them with separator c, and puts
 * the cursor back where it belongs. A card field whose digits match f uses a different grouping.
 * Each pass detaches the watcher before setText, so its own edit does not call it again, then
 * reattaches it and passes the resulting text and the view id to e.
 */
package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.payu.ui.view.fragments.n0
import com.payu.ui.view.fragments.t
import com.payu.uisdk.R

/**
 * b sets the group period: a separator follows every b-1 digits, and cursor correction applies at
 * multiples of b. For example, b=5 groups four digits at a time.
 */
class a(editText: EditText, var b: Int, var c: Char, var e: n0?) :
    TextWatcher {

    var a: EditText? = editText
    /**
     * Holds the text length taken in beforeTextChanged; afterTextChanged compares it with the new
     * length to detect a deletion.
     */
    var h = 0
    /**
     * Holds the length of the last formatted text, so cursor correction can tell growth from
     * shrinkage; it is reset to 0 when the field empties.
     */
    var d = 0
    // Amex card pattern
    var f = "^3[47][\\d]+"

    /**
     * Set only for et_add_card. When set, separators go after the 4th and 10th digits instead of
     * every b-1 digits.
     */
    var g = false

    // Re-inserts the slash when text is removed from an expiry date without one
    fun a(s: Editable) {
        // Acts only when the slash is gone and more than two characters remain. For example,
        // deleting the slash from "12/25" rebuilds "12/25", while "13" as the first two characters
        // clears the field.
        if (s.indexOf("/", 0, true) == -1 && s.length > 2) {
            if (b(s.subSequence(0, 2).toString())) {
                val insertedSlash = a(s.toString())
                a?.setText(insertedSlash)
                a?.setSelection(insertedSlash.length)
            } else {
                a?.text?.clear()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
       if(a?.id ==R.id.etExpiry) {
            a?.removeTextChangedListener(this)
            // A shorter text than before means a deletion, so the slash is repaired instead of the
            // length rules being applied.
            if(h > 0 && h > editable!!.length){
                a(editable)
            } else {
                when (editable?.length) {
                    // At full length the first two characters are dropped in place when they are
                    // not a valid month.
                    5 -> {
                        if (!b(
                                editable.subSequence(
                                    0,
                                    2
                                ).toString()
                            )
                        )
                            editable.replace(0, 2, "")
                    }
                    // Typing a third character after a valid month gets the slash: "123" becomes
                    // "12/3" with the cursor at the end. An invalid month clears the field.
                    3 -> {
                        if (b(editable.subSequence(0, 2).toString())) {
                            val input = editable.toString()
                            val insertedSlash = a(input)
                            a?.setText(insertedSlash)
                            a?.setSelection(insertedSlash.length)
                        } else {
                            a?.text?.clear();

                        }
                    }
                    else -> {
                        // Below three characters the whole text must pass b, so "1" stays while
                        // "2" and "13" clear the field.
                        if (editable?.length!! < 3 && !b(editable.toString())) {
                            a?.text?.clear();
                        }
                    }
                }

            }
            e?.let { e?.a(a?.text.toString(), a?.id!!) }
           a?.addTextChangedListener(this)

        } else {
            if (editable!!.isNotEmpty()){
                // A separator of Character.MIN_VALUE turns formatting off, and the text is passed
                // on unchanged.
                if (c!=Character.MIN_VALUE) {
                    val oldEx = editable.toString()
                    // Old separators are removed before regrouping, so "1234 56" becomes "123456"
                    // and reformatting never doubles a separator.
                    val oldString = oldEx.replace("[^0-9]".toRegex(), "")

                    if(a?.id == R.id.et_add_card) {
                        val amexPattern = Regex(f)
                        this.g = amexPattern.matches(oldString)
                    }

                    // The cast selects the grouping overload of a rather than the slash-inserting
                    // a(String).
                    val newSerial = a(oldString as CharSequence)

                    // The cursor is read before setText, because setText moves it.
                    var start = a?.selectionStart


                    // remove the listener
                    a?.removeTextChangedListener(this)

                    // set character sequence
                    a?.setText(newSerial)

                    val newLen = newSerial.length

                    if (start != newLen && newLen > 0) {

                            if (g) {

                                // Custom position corrections for Amex cards

                                if (start == 5 || start == 12) {
                                    if (newLen > d) {
                                        start++
                                    } else if (newLen < d) {
                                        start--
                                    }
                                } else if (start == 15) {
                                    start = newLen
                                }
                            }
                            else {

                                // position correction for start pointing in between separators
                                if (start!! > 0 && start % b == 0) {
                                    // With b=5, a cursor at 5 moves to 6 when the text grew,
                                    // stepping past the newly added separator.
                                    if (newLen > d) {
                                        start++
                                    } else if (newLen < d) {
                                        start--
                                    }
                                }
                            }
                            // set cursor back
                            a?.setSelection(start!!)

                    } else {
                        // set cursor at end of string
                        a?.run {
                            setSelection(text!!.length)
                        }
                    }

                    // set the listener again
                    a?.addTextChangedListener(this)

                    // This length becomes the reference for the next edit's growth check.
                    d = newLen
                    e?.let { e?.a(newSerial, a?.id!!) }
                }else
                    e?.let { e?.a(editable.toString(), a?.id!!) }
            }else {
                d = 0
                e?.let { e?.a(editable.toString(), a?.id!!) }
            }
        }
    }

    /**
     * Accepts one character below 2 or two characters below 13; any other length returns false.
     */
    fun b(s: String):Boolean {
        if(s.length == 1) return s.toInt() < 2
        else  if(s.length == 2) {
            val check = s.toInt()
            return check < 13
        }
        return false

    }

    override fun beforeTextChanged(chars: CharSequence?, i: Int, i1: Int, i2: Int) {
        h = chars?.length ?: 0

    }

    /**
     * Puts "/" before the third character, so "1225" becomes "12/25". Two or fewer characters come
     * back unchanged.
     */
    fun a(s: String): String {
        var position = 0
        val stringBuilder = java.lang.StringBuilder()

        for (ch in s) {
            if (position == 2) {
                stringBuilder.append("/");
            }
            stringBuilder.append(ch)
            position++
        }
        return stringBuilder.toString()
    }

    override fun onTextChanged(chars: CharSequence?, i: Int, i1: Int, i2: Int) {

    }


    /**
     * With b=5 and a space separator, "12345678" becomes "1234 5678". With g set,
     * "123456789012345" becomes "1234 567890 12345".
     */
    fun a(s: CharSequence): String {

        // ignore if the input string empty or equal to separator
        if (TextUtils.isEmpty(s) || s.toString().equals(c.toString(), ignoreCase = true)) {
            return ""
        }
        val len = s.length
        val sb = StringBuilder()

        // insert separators between groups of numbers

        // Amex cards get separators after the 4th and 10th digit

        for (i in 0 until len) {
            sb.append(s[i])

            if (g) {
                if (i + 1 == 4 || i + 1 == 10) {
                    // No separator is added when a group ends exactly at the end of the string.
                    if (i + 1 != len)
                        sb.append(c)
                }
            } else if ((i + 1) % (b - 1) == 0) {
                if (i + 1 != len)
                    sb.append(c)
            }
        }
        return sb.toString()
    }



}
