// Stand-in for the PayUmoney SDK (billing), for this app: the gateway's reply, as its JSON text. It answers unpaid.
package com.payumoney.core.entity

import android.os.Parcel
import android.os.Parcelable

class TransactionResponse(val payuResponse: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(payuResponse)
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionResponse> {
            override fun createFromParcel(source: Parcel) = TransactionResponse(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<TransactionResponse>(size)
        }
    }
}
