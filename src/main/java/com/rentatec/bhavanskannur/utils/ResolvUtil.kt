package com.rentatec.bhavanskannur.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import kotlin.io.use

/**
 * Returns the DISPLAY_NAME of the first row, or "" when the query returns no cursor, no row or no
 * such column.
 */
fun ContentResolver.getFileName(uri: Uri): String {
    var name = ""
    val cursor = query(uri, null, null, null, null)
    cursor?.use {
        val column = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst() && column >= 0) name = it.getString(column) ?: ""
    }
    return name
}
