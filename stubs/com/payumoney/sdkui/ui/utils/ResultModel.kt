// Stand-in for the PayUmoney SDK (billing), for this app: an error result. It answers unpaid.
package com.payumoney.sdkui.ui.utils

import android.os.Parcel
import android.os.Parcelable

class ResultModel(val error: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(error)
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultModel> {
            override fun createFromParcel(source: Parcel) = ResultModel(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<ResultModel>(size)
        }
    }
}
