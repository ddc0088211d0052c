/*
 * Shows a dialog in which the student picks a teacher from a spinner, writes a review and gives a
 * star rating, then sends it through a presenter injected for this view. Setup asks the presenter
 * for the teacher list and installs listeners. The presenter later calls loadTeacherSpinner, which
 * stores the list that the selection listener indexes into to record the chosen teacher's id.
 * Submitting checks that the review text is non-empty and the rating is nonzero before calling
 * submitReview, and a success message dismisses the dialog. Several view callbacks swallow
 * exceptions, so calls that arrive after the view is gone do nothing.
 */
package com.rentatec.bhavanskannur.ui.reviewteacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.rating.Teacher
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.rentatec.bhavanskannur.utils.showToast
import java.util.ArrayList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Dialog for picking a teacher and submitting a review with a rating.
 */
class ReviewTeacherDialog: BaseDialogFragment<ReviewTeacherContract.Presenter>(), ReviewTeacherContract.View {

    /**
     * Koin creates the presenter with this dialog passed in as its view parameter.
     */
    override val presenter: ReviewTeacherContract.Presenter by inject { parametersOf(this) }

    /**
     * Holds the id of the teacher selected in the spinner. It keeps its initial value until the
     * spinner reports a selection.
     */
    var teachId : String = ""
    /**
     * Replaced by loadTeacherSpinner. Spinner positions index into this list, so it must be the
     * same list that was given to the adapter.
     */
    var teachList : ArrayList<Teacher> = arrayListOf()

    override fun closePage() {
        super.closePage()
    }

    override fun onResume() {
        super.onResume()
        // Each time the dialog resumes, its window is stretched to full width, with the height
        // fitted to the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.review_teacher_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        // The teacher list is requested before the listeners are attached. The spinner gets its
        // adapter only when the presenter calls back.
        presenter.getTeacherList()
        val spinnerTeacher = requireView().findViewById<Spinner>(R.id.spinner_teacher)
        spinnerTeacher.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            // Maps the selected spinner position back to the stored list to pick up that teacher's
            // id.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                teachId = teachList[position].id!!
            }
        }

        // On submit, a valid review is sent with the rating doubled and truncated, so 3.5 stars is
        // sent as 7.
        requireView().findViewById<TextView>(R.id.submit_btn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                // Only an exactly empty review is rejected; text made only of spaces passes.
                if (requireView().findViewById<EditText>(R.id.teach_review).text.toString() == "") {
                    requireView().findViewById<View>(R.id.teach_review).showSnackeBar("Review cannot be blank.")
                } else if (requireView().findViewById<RatingBar>(R.id.rating_bar).rating == 0f){
                    requireView().findViewById<View>(R.id.teach_review).showSnackeBar("Rating cannot be blank.")
                } else{
                    // rating bar uses half steps, the server expects whole numbers
                    presenter.submitReview(teachId, requireView().findViewById<EditText>(R.id.teach_review).text.toString(), (requireView().findViewById<RatingBar>(R.id.rating_bar).rating*2).toInt())
                }
            }
        })
    }

    /**
     * Keeps the list for the selection listener and attaches a fresh adapter. Exceptions, such as
     * requireView or requireActivity throwing once the dialog is detached, are ignored.
     */
    override fun loadTeacherSpinner(list: ArrayList<Teacher>) {
        try {
            teachList = list
            val reviewspinnerAdapter = ReviewSpinnerAdapter(requireActivity() as AppCompatActivity, list)
            requireView().findViewById<Spinner>(R.id.spinner_teacher).adapter = reviewspinnerAdapter
        }catch (_: Exception){}
    }

    override fun showServerErrorResponse(message: String) {
        requireView().findViewById<View>(R.id.spinner_teacher).showToast(message)
    }

    /**
     * Success shows the message and then closes the dialog, while errors leave it open for another
     * try.
     */
    override fun showServerSuccessResponse(message: String) {
        requireView().findViewById<View>(R.id.spinner_teacher).showToast(message)
        dialog?.dismiss()
    }

    /**
     * Exceptions from requireView are swallowed, so a progress call made after the view is
     * destroyed is ignored.
     */
    override fun showPrograss() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }
        }catch (_: Exception){}
    }

    override fun hidePrograss() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            }
        }catch (_: Exception){}
    }
}
