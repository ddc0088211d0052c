/*
 * Carries a fee id and amount, both nullable strings, and implements Parcelable so the pair can be
 * written to and rebuilt from a Parcel.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.pay

import android.os.Parcel
import android.os.Parcelable

class FeeCollection(val id: String?, val amount: String?) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; swapping either order would
     * swap id and amount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeCollection> {
        override fun createFromParcel(parcel: Parcel): FeeCollection {
            return FeeCollection(parcel)
        }

        override fun newArray(size: Int): Array<FeeCollection?> {
            return arrayOfNulls(size)
        }
    }
}
