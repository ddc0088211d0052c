/*
 * One exam entry of four nullable strings, made Parcelable so it can be written into and rebuilt
 * from an Android Parcel.
 */
package com.rentatec.bhavanskannur.data.model.exam

import android.os.Parcel
import android.os.Parcelable

class Exams(
        val subject : String?,
        val date : String?,
        val time : String?,
        val details : String?):Parcelable{
        /**
         * Reads the strings in the same order writeToParcel writes them; changing either order
         * silently swaps fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(subject)
                parcel.writeString(date)
                parcel.writeString(time)
                parcel.writeString(details)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Named CREATOR so the platform finds it when unmarshalling; newArray gives a null-filled
         * array.
         */
        companion object CREATOR : Parcelable.Creator<Exams> {
                override fun createFromParcel(parcel: Parcel): Exams {
                        return Exams(parcel)
                }

                override fun newArray(size: Int): Array<Exams?> {
                        return arrayOfNulls(size)
                }
        }


}
