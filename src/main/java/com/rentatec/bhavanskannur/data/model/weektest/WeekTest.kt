/*
 * Carries one week-test slot as three nullable strings and makes it Parcelable so Android can pass
 * it between components.
 */
package com.rentatec.bhavanskannur.data.model.weektest

import android.os.Parcel
import android.os.Parcelable

class WeekTest(
        val day: String?,
        val period: String?,
        val subject: String?

) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; changing either order swaps day, period
     * and subject.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(period)
        parcel.writeString(subject)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<WeekTest> {
        override fun createFromParcel(parcel: Parcel): WeekTest {
            return WeekTest(parcel)
        }

        override fun newArray(size: Int): Array<WeekTest?> {
            return arrayOfNulls(size)
        }
    }

}
