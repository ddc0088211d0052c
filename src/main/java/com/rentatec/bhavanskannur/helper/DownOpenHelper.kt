package com.rentatec.bhavanskannur.helper

import android.widget.TextView

/**
 * Implemented by the screens whose adapters download a file or open the copy already on disk.
 */
interface DownOpenHelper {
    /**
     * Fetches the file at url; downBtn shows the progress and is handed back its state when done.
     */
    fun downloadFile(url: String, downBtn: TextView)

    /**
     * Opens the downloaded file by its local name.
     */
    fun openFile(title: String)
}
