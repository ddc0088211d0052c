/*
 * Shows a dialog that lists the stored students and lets the user make one of them the default.
 * Once its view exists, the dialog asks the presenter for the students. The presenter calls back
 * into getStudents, which builds one tappable row for each student. A tap sends the row's index
 * back to the presenter to be saved. The dialog then closes and tells the host activity, which has
 * to implement OnDismissDialogListener.
 */
package com.rentatec.bhavanskannur.ui.parent.profileswitch

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.squareup.picasso.Picasso

import java.util.ArrayList

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SwitchStudentDialog : BaseDialogFragment<SwitchStudentContract.Presenter>(), SwitchStudentContract.View{

    private var listener: OnDismissDialogListener? = null

    /**
     * Koin gives the presenter this dialog as its view, so the presenter's callbacks come straight
     * back into getStudents here.
     */
    override val presenter: SwitchStudentContract.Presenter by inject {
        parametersOf(
            this
        )
    }

    interface OnDismissDialogListener {
        fun onDismissSwitch();
    }


    /**
     * The dialog is stretched to full width in onResume, once the window exists; its height still
     * fits the content.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.switch_student_dialog, container, false)
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The students are loaded only after the view is created, because getStudents adds rows
        // into the inflated layout through view!!.
        setUp()
    }

    override fun closePage() {
        super.closePage()
    }

    override fun setUp() {
        presenter.getStudents()
    }

    // Builds one clickable row (photo + name) per student
    override fun getStudents(students: ArrayList<Student>) {
        // Each row is clickable. Its index matches the student's position in the list, and
        // setStudent later looks the student up by that position.
        students.forEachIndexed { index, student ->
            val layout = LinearLayout(context)
            val paramsChild = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 10f
            )

            // These margin values are raw pixels, not dp, so the spacing changes with screen
            // density.
            paramsChild.setMargins(20, 20, 20, 20)
            layout.layoutParams = paramsChild
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER

            val img = ImageView(context)
            val paramsImg = LinearLayout.LayoutParams(
                100,
                150,
                2f
            )
            img.layoutParams = paramsImg
            // An empty URL is turned into null because Picasso rejects an empty path. A null path
            // just leaves the image blank.
            Picasso.get()
                .load(student.img_url.ifEmpty { null })
                .into(img)
            layout.addView(img)

            val textView = TextView(context)
            val paramsText = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                8f
            )
            textView.layoutParams = paramsText
            textView.textSize = 16f
            textView.text = student.name
            textView.setTextColor(Color.BLACK)
            textView.gravity = Gravity.CENTER
            layout.addView(textView)

            // The choice is saved before the dialog closes and before the listener runs, so the
            // host already sees the new default student when it is notified.
            layout.setOnClickListener {
                presenter.setStudent(index)
                dialog?.dismiss()
                listener?.onDismissSwitch()

            }
            view!!.findViewById<LinearLayout>(R.id.student_list_layout).addView(layout)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnDismissDialogListener. If it does not, attaching the
        // dialog fails right away.
        if (context is OnDismissDialogListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is dropped on detach so the dialog does not keep a reference to the
        // activity.
        listener = null
    }

}
