/*
 * Holds a day, period and subject triple that can be passed through an Android Parcel. The
 * secondary constructor reads the strings in the same order that writeToParcel writes them, and
 * all three are nullable because readString can return null.
 */
package com.rentatec.bhavanskannur.data.model.homeworktimetable

import android.os.Parcel
import android.os.Parcelable

class HomeWorkTT(val day:String?,val period:String?,val subject:String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Keep this write order matched to the constructor's reads, or the fields will come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(period)
        parcel.writeString(subject)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeWorkTT> {
        override fun createFromParcel(parcel: Parcel): HomeWorkTT {
            return HomeWorkTT(parcel)
        }

        override fun newArray(size: Int): Array<HomeWorkTT?> {
            return arrayOfNulls(size)
        }
    }
}
