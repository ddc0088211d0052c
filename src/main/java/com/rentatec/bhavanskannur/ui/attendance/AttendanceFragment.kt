/*
 * Shows a student's attendance as icons on a calendar. On start and on every page turn forward or
 * back, it asks the presenter for the visible month's records. The presenter then calls back into
 * addItems, showServerErrorResponse and the progress methods. addItems turns each record's date
 * text and status letter into a calendar event. Both setUp and addItems write the shared calendar
 * field, so it holds whatever was assigned last.
 */
package com.rentatec.bhavanskannur.ui.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.attendance.Attendance
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.showErrorToast

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_attendance.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AttendanceFragment : BasePresenterFragment<AttendanceContract.Presenter>(), AttendanceContract.View {

    /**
     * Koin builds the presenter with this fragment as its view, so the presenter's callbacks land
     * on these methods.
     */
    override val presenter:AttendanceContract.Presenter by inject{ parametersOf(this)}
    private lateinit var calendar: Calendar
    /**
     * Never cleared, so events from every month loaded so far stay in the list and are passed to
     * the calendar together.
     */
    var eventList: ArrayList<EventDay> = arrayListOf()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {

        activity?.setTitle(getString(R.string.attendance))

        calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so the +1 sends a 1 to 12 month; March reads 2 and is
        // sent as "3".
        presenter.getAttendance((calendar.get(Calendar.MONTH)+1).toString(), calendar.get(Calendar.YEAR).toString())

        // Both page listeners read the page now shown and request that month, using the same +1
        // month conversion.
        attendance_view?.setOnForwardPageChangeListener(object : OnCalendarPageChangeListener { override fun onChange() {
            presenter.getAttendance((attendance_view?.currentPageDate?.get(Calendar.MONTH)?.plus(1)).toString(), attendance_view?.currentPageDate?.get(Calendar.YEAR).toString())
        }})

        attendance_view?.setOnPreviousPageChangeListener(object : OnCalendarPageChangeListener { override fun onChange() {
            presenter.getAttendance((attendance_view?.currentPageDate?.get(Calendar.MONTH)?.plus(1)).toString(), attendance_view?.currentPageDate?.get(Calendar.YEAR).toString())
        }})
    }

    override fun addItems(list: ArrayList<Attendance>) {
        var icon = 0
        try {
            for (item in list) {
                // A new Calendar for each record, so no two events share one Calendar object.
                calendar = Calendar.getInstance()
                val dateTime = item.date.split("-")
                // Date text is split on '-' as year, month, day; a month part of "03" becomes
                // index 2 for Calendar.set.
                calendar.set(dateTime[0].trim().toInt(),dateTime[1].trim().toInt()-1,dateTime[2].trim().toInt())
                // Status letter picks the icon: P present, L leave, A absent; any other value
                // falls back to an arrow icon.
                icon = when(item.attendance){
                    "P" -> R.drawable.ic_present
                    "L" -> R.drawable.ic_leave
                    "A" -> R.drawable.ic_absent
                    else -> R.drawable.ic_keyboard_arrow_right_24dp
                }
                eventList.add(EventDay(calendar, icon))

            }

            // Only reached if every record parsed; a bad date or number jumps to the catch and
            // skips this call, though events added before it stay in eventList.
            attendance_view?.setEvents(eventList)
        }catch (e:Exception){
            println("=================================== " + e.message)
        }
    }

    override fun showServerErrorResponse(message: String) {
        attendance_view?.let { it.showErrorToast(message) }
    }

    override fun showProgress() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress_bar?.visibility = View.GONE
    }
}
