/*
 * Holds a nullable path and doc, and is Parcelable so that a ClassTestFiles can pass through a
 * Parcel.
 */
package com.rentatec.bhavanskannur.data.model.classtest

import android.os.Parcel
import android.os.Parcelable

data class ClassTestFiles (
    val path:String?,
    val doc:String?
) : Parcelable {
    /**
     * Reads path and then doc, the order writeToParcel writes them; reading in any other order
     * would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(doc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassTestFiles> {
        override fun createFromParcel(parcel: Parcel): ClassTestFiles {
            return ClassTestFiles(parcel)
        }

        override fun newArray(size: Int): Array<ClassTestFiles?> {
            return arrayOfNulls(size)
        }
    }


    }
