/*
 * Carries one timetable entry as four nullable strings and flattens it into a Parcel so Android
 * can pass it between components.
 */
package com.rentatec.bhavanskannur.data.model.timetable

import android.os.Parcel
import android.os.Parcelable

class TimeTable (
    val period: String?, val subject: String?,
    val teacher: String?, val timeperiod: String?) : Parcelable {
    /**
     * Reads the strings back in the same order writeToParcel writes them; any mismatch silently
     * shifts values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(period)
        parcel.writeString(subject)
        parcel.writeString(teacher)
        parcel.writeString(timeperiod)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TimeTable> {
        override fun createFromParcel(parcel: Parcel): TimeTable {
            return TimeTable(parcel)
        }

        override fun newArray(size: Int): Array<TimeTable?> {
            return arrayOfNulls(size)
        }
    }
}
