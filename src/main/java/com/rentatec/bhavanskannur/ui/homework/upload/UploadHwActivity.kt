/*
 * Lets the user pick one document from the system picker and upload it for a homework item as a
 * multipart form. On startup, setUp reads the homework id from the intent and checks storage
 * permission, which opens the picker when permission is granted. onActivityResult copies the
 * chosen document into the app cache and keeps it in `file`; the upload button then sends that
 * file with the id and the stored credentials through ApiClient. Upload progress arrives through
 * the ProgressRequestBody callbacks this class implements and moves the progress bar. The server
 * reply is shown as a toast, and a successful upload closes the screen.
 */
package com.rentatec.bhavanskannur.ui.homework.upload

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.retro.ApiClient
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.ProgressRequestBody
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.utils.getFileName
import com.rentatec.bhavanskannur.utils.showErrorToast

import java.io.File
import java.io.FileOutputStream

import kotlin.io.copyTo

import kotlinx.android.synthetic.main.activity_upload_hw.*

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadHwActivity : BasePresenterActivity<UploadHwContract.Presenter>(),
    UploadHwContract.View, ProgressRequestBody.UploadCallbacks {

    /**
     * Koin builds the presenter with this activity passed in as its view.
     */
    override val presenter: UploadHwContract.Presenter by inject { parametersOf(this) }
    private val preference: SharedPrefManager by inject()

    /**
     * The cache copy of the picked document; null until a pick succeeds, and reset to null when
     * copying fails.
     */
    var file: File? = null
    lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_hw)
        setUp()
    }

    override fun setUp() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The activity must be started with extras, or this line throws; an extra without "id"
        // falls back to an empty id.
        val bundle = intent.extras!!
        id = bundle.getString("id") ?: ""

        // Because this runs at startup, the picker opens as soon as the screen appears if
        // permission is already held.
        checkPermission()

        pick_doc_hw.setOnClickListener {
            checkPermission()
        }
        upload_doc_hw?.setOnClickListener {
            try {
                // With no document picked, `exist` is null and `!!` throws, so the catch shows the
                // same prompt as the else branch.
                val exist: Boolean? = file?.exists()
                if (exist!!) {
                    progress_view_hw?.visibility = View.VISIBLE
                    upload(id, file!!)
                } else {
                    Toast.makeText(this, "Select One Document", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Select One Document", Toast.LENGTH_SHORT).show()
            }
        }
    }


    fun upload(id: String, selectedFile: File) {

        try {
            // Each text value goes as its own form part: the homework id plus the student id, user
            // name and password read from preferences.
            val idR = RequestBody.create(MultipartBody.FORM, id)
            val studentId = RequestBody.create(MultipartBody.FORM, preference.studentId)
            val user = RequestBody.create(MultipartBody.FORM, preference.userName)
            val pass = RequestBody.create(MultipartBody.FORM, preference.password)

            // Streams the file and reports percentages back to onProgressUpdate on this activity.
            val requestBody = ProgressRequestBody(
                selectedFile,
                selectedFile.extension,
                this
            )
            // The file part goes under this form field name, carrying the file's own name.
            val body =
                MultipartBody.Part.createFormData("HomeworkData[upload_file]", selectedFile.name, requestBody)
            ApiClient.instance.uploadHwApiCall(
                idR,
                studentId,
                user,
                pass,
                body
            ).enqueue(object : Callback<SuccessResponse> {
                // On a network failure, shows an error and hides both the spinner and the progress
                // panel.
                override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                    showServerErrorResponse("Server Error")
                    hidePrograss()
                    progress_view_hw?.visibility = View.GONE
                }

                override fun onResponse(
                    call: Call<SuccessResponse>,
                    response: Response<SuccessResponse>
                ) {
                    // Messages appear only when `login` is true; otherwise nothing is shown, but
                    // the spinner is still hidden. A null body makes `!!` throw, which lands in
                    // the catch, shows an error and closes the screen.
                    try {
                        if (response.body()!!.login) {
                            if (response.body()!!.success) {
                                showServerSuccessResponse(
                                    response.body()!!
                                        .message
                                )
                            } else {
                                showServerErrorResponse(
                                    response.body()!!
                                        .message
                                )
                            }
                        }
                        hidePrograss()
                    } catch (e: java.lang.Exception) {
                        showServerErrorResponse("Server Error Please Try Again!!!")
                        finish()
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * At 100 percent the bytes are sent but the reply is still pending, so the spinner shows until
     * onResponse or onFailure hides it; a value of 42 renders as "42 %".
     */
    override fun onProgressUpdate(percentage: Int) {
        try {
            if (percentage == 100)
                showPrograss()
            upload_progressbar_hw?.progress = percentage
            val str = "$percentage %"
            progress_text_hw?.text = str
        } catch (e: Exception) {
        }
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    /**
     * This spinner is separate from upload_progressbar_hw, which shows the byte progress.
     */
    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    override fun showServerErrorResponse(message: String) {
        upload_doc_hw?.showErrorToast(message)
    }

    /**
     * Shows the message, then closes the screen and returns to the caller.
     */
    override fun showServerSuccessResponse(message: String) {
        upload_doc_hw?.showErrorToast(message)
        finish()
    }

    /**
     * Below Android M, the picker opens directly. On M and later, a failed ValidCheckHelper check
     * shows a toast and a dialog instead of the picker, so the user must tap pick again after
     * granting the permission.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ValidCheckHelper(this).checkPermission()) {
                Toast.makeText(
                    this,
                    "Go to Settings and Grant the permission to use this feature.",
                    Toast.LENGTH_SHORT
                ).show()

                val builder = AlertDialog.Builder(this)
                builder.setTitle("Storage Permission Needed")
                builder.setMessage("This app needs the Storage permission to work properly, Please enable permission from settings")
                builder.setPositiveButton("Settings",
                    DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent()
                        intent.action =
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" URI points the settings screen at this app's own details
                        // page.
                        intent.data = Uri.parse("package:" + this.packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    })
                builder.create().show()

            } else {
                onPickDoc()
            }
        } else {
            onPickDoc()
        }

    }

    /**
     * requestCode is not checked, so any OK result with a data URI is taken as the picked
     * document; a cancelled pick leaves `file` unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                val uri = resultData?.data

                if (uri != null) {
                    file_upload_hw?.text = "File : ${contentResolver?.let { it.getFileName(uri) }}"

                    // A null descriptor returns here, before `file` is reassigned.
                    val pfd: ParcelFileDescriptor =
                        contentResolver?.openFileDescriptor(uri, "r", null) ?: return

                    // Copy the picked document into the cache so it can be uploaded as a File
                    file = cacheFileFor(contentResolver?.let { it.getFileName(uri) })

                    // AutoCloseInputStream closes the descriptor along with the stream, and `use`
                    // closes both streams even when the copy throws.
                    ParcelFileDescriptor.AutoCloseInputStream(pfd).use { inputStream ->
                        FileOutputStream(file).use { inputStream.copyTo(it) }
                    }
                }
            } catch (e: Exception) {
                // A failed name lookup, path check or copy clears `file`, so the upload button
                // asks for a document again.
                file = null
                upload_doc_hw?.showErrorToast("Something Went Wrong With The File \n (${e.message})")
            }

        }
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    /**
     * Keeps only the last path segment of the name, resolves it inside the cache dir, and requires
     * the result to sit directly in that dir. For example, "docs/report.pdf" becomes
     * cacheDir/report.pdf, while ".." resolves to the cache dir's parent and throws. A later pick
     * with the same name overwrites the earlier copy.
     */
    private fun cacheFileFor(name: String?): File {
        val base = cacheDir.canonicalFile
        val target = File(base, File(name ?: "").name).canonicalFile
        if (target.parentFile != base) {
            throw IllegalArgumentException("Invalid file name")
        }
        return target
    }

    /**
     * Asks for exactly one openable document of any MIME type through a chooser; the result
     * arrives in onActivityResult.
     */
    private fun onPickDoc() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "Select a file"), 111)
    }

}
