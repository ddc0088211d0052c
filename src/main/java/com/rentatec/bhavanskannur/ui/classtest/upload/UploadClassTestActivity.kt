package com.rentatec.bhavanskannur.ui.classtest.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.network.retro.UploadCallback
import com.rentatec.bhavanskannur.data.network.retro.ApiClient
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.ProgressRequestBody
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.utils.getFileName
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.rentatec.bhavanskannur.utils.showSuccessToast
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.activity_upload.*
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Picks one document and submits it as the answer to the class test whose exam id comes in the
 * "id" extra; the same page shape as the assignment upload, so it shares its layout.
 */
class UploadClassTestActivity : BasePresenterActivity<UploadClassTestContract.Presenter>(),
    UploadClassTestContract.View, ProgressRequestBody.UploadCallbacks {

    /**
     * parametersOf(this) hands this activity to the presenter as its view.
     */
    override val presenter: UploadClassTestContract.Presenter by inject { parametersOf(this) }
    private val preference: SharedPrefManager by inject()

    var file: File? = null
    lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        setUp()
    }

    override fun setUp() {
        title = getString(R.string.classtest)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without the extra, the exam id is empty and is sent as such.
        id = intent.getStringExtra("id") ?: ""
        // The picker opens at once, as on the other upload pages
        checkPermission()
        pick_doc.setOnClickListener {
            checkPermission()
        }
        upload_doc.setOnClickListener {
            val selected = file
            // Checked again, as the cached copy can be cleared between picking and uploading.
            if (selected != null && selected.exists()) {
                progress_view?.visibility = View.VISIBLE
                upload(id, selected)
            } else {
                Toast.makeText(this, "Select One Document", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The file part name follows the server's form naming used by the other uploads.
     */
    fun upload(id: String, selectedFile: File) {
        val examId = id.toRequestBody(MultipartBody.FORM)
        val studentId = preference.studentId.toRequestBody(MultipartBody.FORM)
        val part = MultipartBody.Part.createFormData(
            "ClassTestData[upload_file]",
            selectedFile.name,
            ProgressRequestBody(selectedFile, selectedFile.extension, this)
        )
        // instance is fetched per upload, so it follows the current student's server.
        ApiClient.instance.uploadClassTestApiCall(examId, studentId, part)
            .enqueue(UploadCallback(::hidePrograss, ::showServerErrorResponse, ::showServerSuccessResponse))
    }

    /**
     * At 100 the body is written but the reply is pending, so the spinner shows until it comes.
     */
    override fun onProgressUpdate(percentage: Int) {
        if (percentage == 100) showPrograss()
        upload_progressbar?.progress = percentage
        progress_text?.text = "$percentage %"
    }

    /**
     * A write failure is rethrown from the body and reaches UploadCallback's onFailure, which
     * hides the spinner and reports it.
     */
    override fun onError() {
    }

    /**
     * Success is decided by the server's reply, not by the end of the write.
     */
    override fun onFinish() {
    }

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    override fun showServerErrorResponse(message: String) {
        upload_doc?.showErrorToast(message)
    }

    /**
     * Closes the page after a successful upload, back to the class test list.
     */
    override fun showServerSuccessResponse(message: String) {
        upload_doc?.showSuccessToast(message)
        finish()
    }

    private fun checkPermission() {
        if (ValidCheckHelper(this).checkPermission()) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            // 111 is the request code onActivityResult checks for.
            startActivityForResult(Intent.createChooser(intent, "Select a file"), 111)
        } else {
            ValidCheckHelper(this).showPermissionDialog()
        }
    }

    /**
     * Copies the picked document into the cache so it can be sent as a File; only the last
     * segment of its display name is kept, so it cannot leave the cache folder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or another request leaves the previous selection as it was.
        if (requestCode != 111 || resultCode != Activity.RESULT_OK || uri == null) return
        try {
            // File(...).name keeps only the last segment, e.g. "a/b/c.pdf" becomes "c.pdf".
            val name = File(contentResolver.getFileName(uri)).name
            file_upload?.text = "File : $name"
            val target = File(cacheDir, name.ifEmpty { "upload" })
            // A null stream fails the !! and, like a copy error, ends in the toast below.
            contentResolver.openInputStream(uri)!!.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            }
            // Assigned only once the copy has completed.
            file = target
        } catch (e: Exception) {
            upload_doc?.showErrorToast("Something Went Wrong With The File \n (${e.message})")
        }
    }
}
