/*
 * Shows a calendar over a fixed range and marks days that have events. setUp configures the
 * calendar view and then asks the injected presenter for events; the presenter answers through
 * addItems, which parses each date into the shared calendar field and builds coloured indicators.
 * Tapping a day with indicators opens a dialog listing them.
 */
package com.rentatec.bhavanskannur.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.showErrorToast

import java.util.Calendar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.cleverpumpkin.calendar.CalendarDate
import ru.cleverpumpkin.calendar.CalendarView
import ru.cleverpumpkin.calendar.utils.getColorInt

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CalenderFragment : BasePresenterFragment<CalenderContract.Presenter>(),
    CalenderContract.View {
    private lateinit var calendar: Calendar
    private val indicators: MutableList<CalendarView.DateIndicator> = mutableListOf()
    /**
     * Koin resolves the presenter lazily on first use, passing this fragment as its parameter.
     */
    override val presenter: CalenderContract.Presenter by inject { parametersOf(this) }
    /**
     * Indicator colours, handed out in this order by addItems and reused from the start after the
     * sixth.
     */
    val color = arrayOf(
        R.color.event_1_color,
        R.color.event_2_color,
        R.color.event_3_color,
        R.color.event_4_color,
        R.color.event_5_color,
        R.color.event_6_color
    )

    override fun closePage() {
        super<CalenderContract.View>.closePage()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start; this call resets the calendar to its defaults, so it runs before
        // setUp sets the range.
        if (savedInstanceState == null) {
            requireView().findViewById<CalendarView>(R.id.calendar_view)?.setupCalendar(
                selectionMode = CalendarView.SelectionMode.NON // set SelectionMode of calendar
            )
        }

        setUp()

    }

    /**
     * The calendar range runs from 1 Jan 2000 to 1 Dec 2050, and it opens on today's month.
     */
    override fun setUp() {
        activity?.title = getString(R.string.calendar)
        // One Calendar instance yields all three dates, so each CalendarDate must be taken right
        // after its own set call.
        calendar = Calendar.getInstance()
        calendar.set(2000, Calendar.JANUARY, 1)
        val minDate = CalendarDate(calendar.time)
        calendar.timeInMillis = System.currentTimeMillis()
        val currentDate = CalendarDate(calendar.time)
        calendar.set(2050, Calendar.DECEMBER, 1)
        val maxDate = CalendarDate(calendar.time)
        val selectedDates: List<CalendarDate> =
            ArrayList()
        requireView().findViewById<CalendarView>(R.id.calendar_view).setupCalendar(
            initialDate = currentDate,
            minDate = minDate,
            maxDate = maxDate,
            selectionMode = CalendarView.SelectionMode.NON,
            selectedDates = selectedDates,
            firstDayOfWeek = Calendar.SUNDAY,
            showYearSelectionView = true
        )
        // Requested only after calendar is assigned above, since addItems writes event dates into
        // that field.
        presenter.getEvents()
        // Each tap looks only at this fragment's CalendarDateIndicator entries for the tapped
        // date, and a day without any opens no dialog.
        requireView().findViewById<CalendarView>(R.id.calendar_view)?.setOnDateClickListener { date ->
            val indicators: Array<CalendarDateIndicator> =
                requireView().findViewById<CalendarView>(R.id.calendar_view)?.getDateIndicators(date)
                    ?.filterIsInstance<CalendarDateIndicator>()
                    ?.toTypedArray()
                    ?: return@setOnDateClickListener

            if (indicators.isEmpty()) {
                return@setOnDateClickListener
            }

            // Titled with the date's string form; rows come from DateIndicatorsDialogAdapter and
            // no item click listener is set.
            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                .setTitle(date.toString())
                .setAdapter(
                    DateIndicatorsDialogAdapter(
                        context = requireContext(),
                        events = indicators
                    ),
                    null
                )
                .create()
            dialog.show()
        }
    }

    /**
     * Any parse failure stops the loop and shows an error, but indicators added before it are
     * still applied at the end.
     */
    override fun addItems(list: ArrayList<com.rentatec.bhavanskannur.data.model.calendar.Calendar>) {
        try {
            // Event colours are used in turn, starting over after the last one
            var colorIndex = 0
            list.forEach {
                val date = (it.date).split("-")
                // Reads the string as day, month and year separated by dashes, with spaces
                // trimmed; a month field of 3 becomes Calendar month index 2, since Calendar
                // counts months from zero.
                calendar.set(date[2].trim().toInt(), date[1].trim().toInt() - 1, date[0].trim().toInt())
                // The list is never cleared, so indicators from earlier calls stay alongside new
                // ones.
                indicators.add(
                    CalendarDateIndicator(
                        CalendarDate(calendar.time),
                        requireContext().getColorInt(color[colorIndex]),
                        it.subject
                    )
                )
                // With six colours, index 5 wraps to 0, so the seventh event reuses the first
                // colour.
                if (colorIndex == 5) colorIndex = 0 else colorIndex++
            }
        } catch (e: Exception) {
            showServerErrorResponse("Server Error!!!")
        }

        // Skipped when the fragment has no view at that moment.
        view?.findViewById<CalendarView>(R.id.calendar_view)?.setDatesIndicators(indicators)
    }

    override fun showServerErrorResponse(message: String) {
        // Does nothing when the view or its calendar is absent.
        view?.findViewById<CalendarView>(R.id.calendar_view)?.let { view ->
            view.showErrorToast(message)
        }
    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    class CalendarDateIndicator(
        override val date: CalendarDate,
        override val color: Int,
        val eventName: String
    ) : CalendarView.DateIndicator
}
