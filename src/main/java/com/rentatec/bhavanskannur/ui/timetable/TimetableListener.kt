/*
 * Lets the adapter ask its host to select a page after new data arrives.
 */
package com.rentatec.bhavanskannur.ui.timetable

interface TimetableListener {
    fun setCurrentPage()
}
