/*
 * Shows a student's results, chosen by a term toggle and a batch spinner. setUp asks the presenter
 * for batches, attaches the spinner adapter and wires both controls. A change to either control
 * calls getResult with the term for the toggle position and the last selected batch id. The
 * presenter answers through the View callbacks, and each results response is shown through a newly
 * created ResultAdapter.
 */
package com.rentatec.bhavanskannur.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch
import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.data.model.result.ResultResponse
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicSpinnerAdapter
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ResultFragment : BasePresenterFragment<ResultContract.Presenter>(), ResultContract.View {

    /**
     * The fragment passes itself as a parameter, so the presenter gets this fragment as its view.
     */
    override val presenter: ResultContract.Presenter by inject { parametersOf(this) }
    /**
     * Resolved lazily, so requireActivity is only called on first use in setUp, after the fragment
     * is attached.
     */
    private val spinnerAdapter: AcademicSpinnerAdapter by inject { parametersOf(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.title = getString(R.string.result)
        setUp()
    }

    /**
     * Entering and leaving both slide in the DOWN direction over AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        }
    }

    override fun setUp() {
        presenter.getBatchList()

        // The toggle starts at position 0, the first entry of terms; this happens before its
        // change listener is registered below.
        view?.findViewById<ToggleSwitch>(R.id.result_toggle_btn)?.checkedTogglePosition = 0

        view?.findViewById<Spinner>(R.id.spinner_result_batch)?.adapter = spinnerAdapter

        view?.findViewById<Spinner>(R.id.spinner_result_batch)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The selected batch id is stored so later toggle changes reuse it. The term comes
                // from the current toggle position, or 0 if the toggle can't be found.
                batch = spinnerAdapter.getItem(position).id
                presenter.getResult(terms[this@ResultFragment.view?.findViewById<ToggleSwitch>(R.id.result_toggle_btn)?.checkedTogglePosition ?: 0], batch)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        view?.findViewById<ToggleSwitch>(R.id.result_toggle_btn)?.setOnToggleSwitchChangeListener(object : BaseToggleSwitch.OnToggleSwitchChangeListener {
            override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
                // The toggle position indexes terms: 0 is TERM1, 1 is TERM2 and 2 is OVERALL.
                presenter.getResult(terms[position], batch)
            }
        })
    }

    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_result)?.showErrorToast(message)
    }

    override fun addItems(response: ResultResponse?) {
        // A null response leaves the list on screen unchanged.
        if (response == null) return
        try {
            // A new adapter for every response means its colour counter starts again at 0 and its
            // rows are built from scratch.
            val adapter = ResultAdapter()
            view?.findViewById<RecyclerView>(R.id.rv_result)?.adapter = adapter
            adapter.addItems(requireContext(), response.results)
        } catch (e: Exception) {

        }
    }

    override fun addBatchItems(response: ArrayList<Batch>) {
        // Fills the batch spinner; choosing an item there is what triggers result requests.
        spinnerAdapter.addItems(response)
    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * The order must match the toggle's positions, since the position is used as an index.
     */
    private val terms = arrayOf("TERM1", "TERM2", "OVERALL")
    /**
     * Stays empty until a spinner item is selected.
     */
    private var batch = ""
}
