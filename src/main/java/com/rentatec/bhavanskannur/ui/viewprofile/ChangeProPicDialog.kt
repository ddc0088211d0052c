/*
 * A photo is picked with the system document picker, copied into the app's files and previewed.
 * The upload button then sends it with the student id as a multipart request, and UploadCallback
 * is given hidePrograss and the two response methods as its handlers. On success the copy's URI is
 * saved in preferences, any registered ProfileCallBack is told, and the dialog closes. The file
 * field links the two steps: uploading is refused until a pick has been copied.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.network.retro.UploadCallback
import com.rentatec.bhavanskannur.data.network.retro.ApiClient
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.utils.getFileName
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.rentatec.bhavanskannur.utils.showSuccessToast
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.change_pro_pic_dialog.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Picks a new profile photo, shows it and uploads it; on success the photo becomes the stored
 * user image and the profile page is told to reload.
 */
class ChangeProPicDialog : BaseDialogFragment<UploadProPicContract.Presenter>(), UploadProPicContract.View {

    override val presenter: UploadProPicContract.Presenter by inject { parametersOf(this) }
    private val preference: SharedPrefManager by inject()
    /**
     * Set through setProfileCallBack; when none is set, a successful upload still saves the image
     * and closes the dialog.
     */
    private var callBack: ProfileCallBack? = null
    /**
     * Null until onActivityResult finishes a copy; a later pick replaces it.
     */
    private var file: File? = null

    override fun onResume() {
        super.onResume()
        // Stretches the dialog to the screen's width each time it resumes, with its height fitting
        // the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.change_pro_pic_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        requireView().pick_pro_pic.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // 112 is the request code onActivityResult checks for; the chooser's title is shown to
            // the user.
            startActivityForResult(Intent.createChooser(intent, "Select a photo"), 112)
        }
        requireView().upload_pro_pic.setOnClickListener {
            val selected = file
            if (selected == null) requireView().upload_pro_pic.showErrorToast("Select One Photo") else upload(selected)
        }
    }

    private fun upload(selected: File) {
        showPrograss()
        val part = MultipartBody.Part.createFormData(
            "ProfileData[upload_file]",
            selected.name,
            selected.asRequestBody("image/*".toMediaTypeOrNull())
        )
        // The student id travels as a plain form-data text part next to the photo, and enqueue
        // sends the request off the main thread.
        ApiClient.instance.uploadProPicApiCall(preference.studentId.toRequestBody(MultipartBody.FORM), part)
            .enqueue(UploadCallback(::hidePrograss, ::showServerErrorResponse, ::showServerSuccessResponse))
    }

    /**
     * The picked photo is copied into the app's files, where it stays as the stored user image
     * once uploaded, and previewed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Results for other request codes, cancelled picks and replies without a URI leave the
        // current selection unchanged.
        if (requestCode != 112 || resultCode != Activity.RESULT_OK || uri == null) return
        try {
            val resolver = requireContext().contentResolver
            // Only the last path segment of the reported name is kept, so the copy lands directly
            // in filesDir. A blank name becomes "photo", and a later pick with the same name
            // overwrites the earlier copy.
            val target = File(requireContext().filesDir, File(resolver.getFileName(uri)).name.ifEmpty { "photo" })
            // A null stream from the resolver throws here and, like any copy error, ends in the
            // catch below with file unchanged.
            resolver.openInputStream(uri)!!.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            }
            file = target
            view?.pro_pic_preview?.setImageURI(Uri.fromFile(target))
        } catch (e: Exception) {
            view?.upload_pro_pic?.showErrorToast("Something Went Wrong With The File \n (${e.message})")
        }
    }

    override fun showPrograss() {
        view?.progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        view?.progress_bar?.visibility = View.GONE
    }

    override fun showServerErrorResponse(message: String) {
        view?.upload_pro_pic?.showErrorToast(message)
    }

    override fun showServerSuccessResponse(message: String) {
        view?.upload_pro_pic?.showSuccessToast(message)
        // file is non-null here because upload runs only with a picked copy.
        preference.setUpdateUserData(Uri.fromFile(file))
        callBack?.onDismissProfile()
        dialog?.dismiss()
    }

    fun setProfileCallBack(callBack: ProfileCallBack) {
        this.callBack = callBack
    }

    interface ProfileCallBack {
        fun onDismissProfile()
    }
}
