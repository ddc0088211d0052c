package com.rentatec.bhavanskannur.helper

import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

/**
 * Request body that streams file and reports the share written, in whole percent, on the main
 * thread; extension picks the content type.
 */
class ProgressRequestBody(
    private val file: File,
    private val extension: String,
    private val listener: UploadCallbacks
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? {
        return (MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT))
            ?: "application/octet-stream").toMediaTypeOrNull()
    }

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var uploaded = 0L
        var reported = -1
        try {
            FileInputStream(file).use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // Long arithmetic before the cast keeps large files from overflowing; e.g.
                    // 8192 of 40960 bytes gives 20. total is never 0 here, because an empty file
                    // ends the loop before this line.
                    val percentage = (100 * uploaded / total).toInt()
                    // One report per whole percent keeps the main thread from being flooded
                    if (percentage != reported) {
                        reported = percentage
                        handler.post { listener.onProgressUpdate(percentage) }
                    }
                }
            }
        } catch (e: IOException) {
            // Rethrown so the call itself fails as well as the listener being told.
            handler.post { listener.onError() }
            throw e
        }
        // An empty file writes nothing, yet is fully sent
        if (reported != 100) handler.post { listener.onProgressUpdate(100) }
        // Posted after the last progress update, so the main thread sees them in order.
        handler.post { listener.onFinish() }
    }
}
