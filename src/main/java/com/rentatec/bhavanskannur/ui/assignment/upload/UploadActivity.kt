/*
 * Lets a student pick one document, copies it into the app cache and uploads it as a multipart
 * form, showing upload progress on screen. setUp reads the assignment id from the launching intent
 * and runs the storage permission check. That check either opens a settings dialog or launches the
 * document picker. onActivityResult takes the picked Uri and fills the file field, which is the
 * state shared between picking and uploading. The upload button sends the id, the stored student
 * credentials and the file through Retrofit. ProgressRequestBody reports progress back through
 * onProgressUpdate while the request body is written.
 */
package com.rentatec.bhavanskannur.ui.assignment.upload

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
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
import java.io.IOException
import kotlin.io.copyTo
import kotlinx.android.synthetic.main.activity_upload.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Response

class UploadActivity : BasePresenterActivity<UploadContract.Presenter>(),
    UploadContract.View, ProgressRequestBody.UploadCallbacks {
    // Variables
    override val presenter: UploadContract.Presenter by inject { parametersOf(this) }
    /**
     * Holds the cached copy of the picked document; it is null until a pick is copied and is
     * cleared again if the copy fails.
     */
    var file: File? = null
    private val preference: SharedPrefManager by inject()
    /**
     * Assigned in setUp from the "id" extra, or "" when that extra is absent; reading it before
     * setUp throws.
     */
    lateinit var id: String



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        setUp()
    }

    override fun setUp() {
        // Keeps the display awake while this screen is shown, so a long upload is not interrupted
        // by the device sleeping.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FetchIntent
        id = intent.extras!!.getString("id") ?: ""
        // Runs the check on entry, so the picker opens at once when permission is already granted;
        // pick_doc repeats it on demand.
        checkPermission()
        // SetListeners
        pick_doc.setOnClickListener {
            checkPermission()
        }
        upload_doc.setOnClickListener {
            try {
                // When file is null, the !! throws and the catch shows the same toast, so a
                // missing pick and a deleted cache file both end in "Select One Document".
                if (file?.exists()!!) {
                    progress_view?.visibility = View.VISIBLE
                    upload(id, file!!)
                } else
                    Toast.makeText(this, "Select One Document", Toast.LENGTH_SHORT).show()
            } catch (e:Exception){
                Toast.makeText(this, "Select One Document", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each text field becomes a form-data RequestBody and the file becomes a ProgressRequestBody.
     * The call is then enqueued asynchronously, so the callbacks arrive after this method returns.
     * Exceptions thrown while building the parts are caught and produce no message.
     */
    fun upload(id:String, selectedFile: File) {
        try {

            val partId =
                RequestBody.create(MultipartBody.FORM, id)
            val partStudentId =
                RequestBody.create(MultipartBody.FORM, preference.studentId)
            val partStudentUserName =
                RequestBody.create(MultipartBody.FORM, preference.userName)
            val partStudentPassWord =
                RequestBody.create(MultipartBody.FORM, preference.password)
            val fileBody =
                ProgressRequestBody(selectedFile, selectedFile.extension, this)
            // The server reads the document from the form field "AssignmentData[upload_file]"; the
            // file name sent is the name of the cached copy.
            val part = MultipartBody.Part.createFormData(
                "AssignmentData[upload_file]",
                selectedFile.name,
                fileBody
            )
            ApiClient.instance.uploadAssignmentApiCall(
                partId,
                partStudentId,
                partStudentUserName,
                partStudentPassWord,
                part
            ).enqueue(object  : retrofit2.Callback<SuccessResponse>{
                override fun onResponse(
                    call: Call<SuccessResponse>,
                    response: Response<SuccessResponse>
                ) {
                    try {
                        // Only a true login shows a message, and success chooses between the
                        // success path, which closes the screen, and an error toast. A false login
                        // just hides progress. A null body throws, shows the retry toast and
                        // finishes the activity.
                        if(response.body()!!.login){
                            if(response.body()!!.success){
                                showServerSuccessResponse(response.body()!!.message)
                            }else{
                                showServerErrorResponse(response.body()!!.message)

                            }
                        }
                        hidePrograss()
                    }catch (e:java.lang.Exception){
                        showServerErrorResponse("Server Error Please Try Again!!!")
                        finish()
                    }
                }

                // A transport failure, such as no connection, gets a short error toast and hides
                // the spinner.
                override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                    showServerErrorResponse("Server Error")
                    hidePrograss()
                }
            })

        } catch (e: Exception) {

        }
    }

    /**
     * Mirrors the percentage on the bar and text; for example, 45 sets the bar to 45 and the text
     * to "45 %". At 100 the spinner appears while the server reply is awaited, and the Retrofit
     * callbacks hide it.
     */
    override fun onProgressUpdate(percentage: Int) {
        try {

            if (percentage == 100)
                showPrograss()
            upload_progressbar?.progress = percentage
            progress_text?.text = "$percentage %"
        } catch (e: Exception) {

        }
    }

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE

    }

    /**
     * Required by UploadCallbacks; errors are handled in the Retrofit callbacks instead.
     */
    override fun onError() {

    }

    override fun onFinish() {
    }

    /**
     * Errors and successes both use showErrorToast anchored to the upload button.
     */
    override fun showServerErrorResponse(message: String) {
        upload_doc.showErrorToast(message)
    }

    /**
     * A successful upload closes the activity after the toast.
     */
    override fun showServerSuccessResponse(message: String) {
        upload_doc.showErrorToast(message)
        finish()
    }


    /**
     * On API 23 and above, the picker opens only if ValidCheckHelper reports the permission
     * granted. Otherwise a toast and a dialog appear, and the dialog's Settings button opens this
     * app's details page. Below API 23 the picker opens directly.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ValidCheckHelper(this).checkPermission()) {
                val goToSettings = Intent()
                Toast.makeText(
                    this,
                    "Go to Settings and Grant the permission to use this feature.",
                    Toast.LENGTH_SHORT
                ).show()
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Storage Permission Needed")
                    .setMessage("This app needs the Storage permission to work properly, Please enable permission from settings")
                    .setPositiveButton(
                        "Settings"
                    ) { dialog, which ->
                        goToSettings.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        goToSettings.addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" Uri points the settings screen at this app's own details.
                        goToSettings.data = Uri.parse("package:$packageName")
                        goToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        goToSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        goToSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(goToSettings)
                    }
                    .create()
                    .show()
            } else {
                onPickDoc()
            }
        } else {
            onPickDoc()
        }
    }

    /**
     * Only RESULT_OK with a data Uri is handled; the picked content is copied into the cache so
     * upload can send a real File. Any failure shows the toast and clears file, so no partial
     * copy is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    data.data?.let { uri ->
                        val fileNameTextView = findViewById<TextView>(R.id.file_upload)
                        fileNameTextView?.text = "File : ${this.contentResolver?.getFileName(uri)}"
                        val fileDescriptor: ParcelFileDescriptor =
                            this.contentResolver?.openFileDescriptor(uri, "r", null) ?: return
                        // file is assigned before copying; a copy that throws midway clears it in
                        // the catch, so upload_doc refuses the partial file.
                        file = cacheFileFor(this.contentResolver?.getFileName(uri))
                        // AutoCloseInputStream closes the descriptor along with the stream, and
                        // use closes both streams even if copyTo throws.
                        ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor).use { inputStream ->
                            FileOutputStream(this.file).use { inputStream.copyTo(it) }
                        }
                    }
                } catch (e: Exception) {
                    file = null
                    upload_doc?.showErrorToast(
                        "Something Went Wrong With The File \n (${e.message})"
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resolves the name inside cacheDir and rejects any name whose canonical path leaves it; for
     * example, "../x" resolves beside the cache directory and throws. A null name also makes the
     * File constructor throw. Either exception reaches the catch in onActivityResult, which clears
     * file.
     */
    private fun cacheFileFor(name: String?): File {
        val base = this.cacheDir
        val target = File(base, name)
        // Appending the separator stops a sibling directory whose path merely starts with the
        // cache path, such as "cache2", from passing the check.
        if (!target.canonicalPath.startsWith(base.canonicalPath + File.separator)) {
            throw IOException("Invalid file name")
        }
        return target
    }

    private fun onPickDoc() {
        // Opens the system document picker for any openable file of any MIME type, with single
        // selection. onActivityResult handles every result without checking request code 111.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "Select a file"), 111)
    }
}
