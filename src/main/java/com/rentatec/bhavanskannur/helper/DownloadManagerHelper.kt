package com.rentatec.bhavanskannur.helper

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showDrawable
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.utils.showErrorToast
import java.io.File
import java.util.Locale

/**
 * Downloads files into the AppConstants folders and opens them from there.
 */
class DownloadManagerHelper(private val context: Context) {

    // Same rule as the adapters, so a download lands under the name they look for
    private val re = Regex("[^A-Za-z0-9.]")

    /**
     * The adapter has already disabled downBtn and shown its progress; on success it becomes an
     * Open button with the check mark, on failure a Download button again.
     */
    fun startDownloading(path: String, url: String, downBtn: TextView) {
        val folder = appFolder(context, path)
        // The download writes into this folder, so it must exist first; mkdirs returns false when
        // it already does, which is fine.
        folder.mkdirs()
        // Saved under the URL's last segment with all but letters, digits and dots dropped, e.g.
        // "Home Work-1.pdf" becomes "HomeWork1.pdf".
        AndroidNetworking.download(url, folder.absolutePath, re.replace(url.substringAfterLast("/"), ""))
            .build()
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    val done = ContextCompat.getDrawable(context, R.drawable.animated_check)!!
                    val size = context.resources.getDimensionPixelSize(R.dimen.doneSize)
                    // A drawable without bounds draws nothing, so it is sized to a doneSize
                    // square.
                    done.setBounds(0, 0, size, size)
                    downBtn.isEnabled = true
                    downBtn.showDrawable(done) {
                        buttonTextRes = R.string.open
                    }
                }

                override fun onError(error: ANError) {
                    downBtn.isEnabled = true
                    downBtn.hideProgress(R.string.download)
                    downBtn.showErrorToast(context.getString(R.string.error))
                }
            })
    }

    /**
     * Offers the downloaded file title in path to the apps that can view its type.
     */
    fun openFile(title: String, path: String) {
        val file = File(appFolder(context, path), title)
        // The authority must match this app's FileProvider, declared as packageName plus
        // ".provider", or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.toLowerCase(Locale.ROOT)) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, type)
        // The viewing app gets only the content URI, so it needs this grant to read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "Open with"))
    }
}
