// Stand-in for CrCalendar's CalendarView (ru.cleverpumpkin.calendar), written for this app: a month grid.
package ru.cleverpumpkin.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Shows one month at a time with arrows (and year arrows when asked); dates carry coloured indicator dots. */
class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This stub has only the value NON, and setupCalendar ignores the mode and selectedDates, so
     * no date is ever selected; CrCalendar also offers single, multiple and range selection.
     */
    enum class SelectionMode { NON }

    interface DateIndicator {
        val date: CalendarDate
        val color: Int
    }

    private val density = resources.displayMetrics.density
    private val month = Calendar.getInstance()
    private var minDate: CalendarDate? = null
    private var maxDate: CalendarDate? = null
    private var indicators: Map<CalendarDate, List<DateIndicator>> = emptyMap()
    private var onDateClick: ((CalendarDate) -> Unit)? = null
    private val title = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.BLACK) }
    private val header = LinearLayout(context)
    private val weekDays = LinearLayout(context)
    private val cells = List(42) { DayCell(context) }

    init {
        orientation = VERTICAL
        addView(header)
        addView(weekDays)
        cells.chunked(7).forEach { week ->
            addView(LinearLayout(context).apply { week.forEach { addView(it, LayoutParams(0, (44 * density).toInt(), 1f)) } })
        }
        setupCalendar()
    }

    /** Selection mode NON selects nothing, so [selectedDates] stay unselected. */
    @Suppress("UNUSED_PARAMETER")
    fun setupCalendar(
        initialDate: CalendarDate = CalendarDate(Date()),
        minDate: CalendarDate? = null,
        maxDate: CalendarDate? = null,
        selectionMode: SelectionMode = SelectionMode.NON,
        selectedDates: List<CalendarDate> = emptyList(),
        firstDayOfWeek: Int? = null,
        showYearSelectionView: Boolean = false
    ) {
        this.minDate = minDate
        this.maxDate = maxDate
        month.firstDayOfWeek = firstDayOfWeek ?: Calendar.getInstance().firstDayOfWeek
        month.time = initialDate.date
        month.set(Calendar.DAY_OF_MONTH, 1)
        header.removeAllViews()
        if (showYearSelectionView) header.addView(arrow("«", Calendar.YEAR, -1))
        header.addView(arrow("‹", Calendar.MONTH, -1))
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(arrow("›", Calendar.MONTH, 1))
        if (showYearSelectionView) header.addView(arrow("»", Calendar.YEAR, 1))
        weekDays.removeAllViews()
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, month.firstDayOfWeek) }
        repeat(7) {
            weekDays.addView(TextView(context).apply {
                text = SimpleDateFormat("EEE").format(day.time)
                gravity = Gravity.CENTER
                setTextColor(Color.GRAY)
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        showMonth()
    }

    fun setDatesIndicators(indicators: List<DateIndicator>) {
        this.indicators = indicators.groupBy { it.date }
        cells.forEach { it.invalidate() }
    }

    fun getDateIndicators(date: CalendarDate): List<DateIndicator> = indicators[date].orEmpty()

    fun setOnDateClickListener(listener: (CalendarDate) -> Unit) {
        onDateClick = listener
    }

    private fun arrow(label: String, field: Int, step: Int) = TextView(context).apply {
        text = label
        textSize = 22f
        setTextColor(Color.BLACK)
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        setOnClickListener {
            val next = (month.clone() as Calendar).apply { add(field, step) }
            val last = (next.clone() as Calendar).apply { add(Calendar.MONTH, 1); add(Calendar.DAY_OF_MONTH, -1) }
            if (minDate?.let { CalendarDate(last.time) < it } != true && maxDate?.let { CalendarDate(next.time) > it } != true) {
                month.time = next.time
                showMonth()
            }
        }
    }

    /**
     * This stub shows one month at a time in a six-week grid paged by arrows, whereas CrCalendar's
     * view scrolls through months in a list.
     */
    private fun showMonth() {
        title.text = SimpleDateFormat("MMMM yyyy").format(month.time)
        val day = month.clone() as Calendar
        day.add(Calendar.DAY_OF_MONTH, -((7 + day.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek) % 7))
        cells.forEach { cell ->
            val inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
            val date = CalendarDate(day.time)
            cell.date = date.takeIf { inMonth && minDate?.let { date < it } != true && maxDate?.let { date > it } != true }
            cell.text = if (inMonth) day.get(Calendar.DAY_OF_MONTH).toString() else ""
            cell.setTextColor(if (cell.date != null) Color.BLACK else Color.LTGRAY)
            cell.invalidate()
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private inner class DayCell(context: Context) : TextView(context) {
        var date: CalendarDate? = null
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            gravity = Gravity.CENTER
            setOnClickListener { date?.let { onDateClick?.invoke(it) } }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val dots = date?.let { indicators[it] }?.take(4) ?: return
            val radius = 3 * density
            var x = width / 2f - (dots.size - 1) * radius * 1.5f
            dots.forEach {
                paint.color = it.color
                canvas.drawCircle(x, height - 2 * radius - 2 * density, radius, paint)
                x += radius * 3
            }
        }
    }
}
