/*
 * Displays a student's profile fields and photo, and opens ChangeProPicDialog from the edit
 * button. After the view is created, setUp loads the stored image URL with Picasso, asks the
 * Koin-injected presenter for the record and wires that button. The presenter answers through
 * showPrograss, hidePrograss, showData and showServerErrorResponse. The record is requested again
 * in onResume and onDismissProfile, so on first display getStudent runs from both onViewCreated
 * and onResume.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.profile.Profile
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.showToast
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_view_profile.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ViewProfileFragment : BasePresenterFragment<ViewProfileContract.Presenter>(), ViewProfileContract.View,
    ChangeProPicDialog.ProfileCallBack {
    val preference: SharedPrefManager by inject()

    /**
     * parametersOf(this) hands this fragment to Koin as the presenter's view; the presenter is
     * built lazily on first access.
     */
    override val presenter: ViewProfileContract.Presenter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity?.title = getString(R.string.profile)
        // Picasso is only called when a URL is stored; otherwise view_profile_image is left as the
        // layout inflated it.
        if (!preference.userImg.isNullOrEmpty())
            Picasso.get().load(preference.userImg).into(requireView().view_profile_image)

        presenter.getStudent()

        // The safe call means a layout without edit_photo just gets no listener; the dialog
        // reports back to this fragment through setProfileCallBack.
        requireView().edit_photo?.setOnClickListener {
            val dialog = ChangeProPicDialog()
            dialog.setProfileCallBack(this)
            dialog.show(childFragmentManager, null)
        }
    }

    override fun showPrograss() {
        requireView().progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        requireView().progress_bar?.visibility = View.GONE
    }

    override fun showServerErrorResponse(message: String) {
        requireView().view_profile_image?.showToast(message)
    }

    override fun showData(student: Profile) {
        // requireView throws once the view is destroyed, so a late callback lands in this catch;
        // fields set before any exception keep their new text.
        try {
            requireView().view_current_class?.text = student.current
            requireView().view_name?.text = student.name
            requireView().view_admno?.text = student.admission_no
            requireView().view_father_name?.text = student.father_name
            requireView().view_father_mob?.text = student.phone_father
            requireView().view_mother?.text = student.mother_name
            requireView().view_mother_mob?.text = student.phone_mother
            requireView().view_present_address?.text = student.present_address
            requireView().view_permanent_address?.text = student.permanent_address
            requireView().view_phone_home?.text = student.phone_home
        } catch ( e: Exception){}
    }

    /**
     * ProfileCallBack hook registered on the dialog in setUp; it refreshes only the record, while
     * the image is reloaded in onResume.
     */
    override fun onDismissProfile() {
        presenter.getStudent()
    }

    override fun onResume() {
        super.onResume()
        presenter.getStudent()
        Picasso.get().load(preference.userImg).into(requireView().view_profile_image)
    }
}
