/*
 * Shows the student's question bank as a list that can be narrowed by subject, and lets each
 * entry's file be downloaded or opened. setUp attaches both adapters and asks the presenter for
 * questions. The presenter later calls back with addItems, which stores the response and builds
 * the subject spinner. Spinner selections then run filter, which is the only place the list
 * adapter receives rows. The list adapter is handed this fragment as a DownOpenHelper, and
 * download and open requests come back through downloadFile and openFile.
 */
package com.rentatec.bhavanskannur.ui.questionbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.TextView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.question.QuestionBank
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_question_bank.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class QuestionBankFragment : BasePresenterFragment<QuestionBankContract.Presenter>(),
    QuestionBankContract.View, DownOpenHelper {
    /**
     * Koin builds the presenter with this fragment as its view, so the presenter's callbacks land
     * in the overrides below.
     */
    override val presenter:QuestionBankContract.Presenter by inject { parametersOf(this)}
    private val adapter: QuestionBankAdapter by inject { parametersOf(this) }
    private val spinnerFillAdapter: QuestionBankFilterAdapter by inject { parametersOf(requireActivity()) }
    /**
     * Spinner entries: the "All" placeholder followed by one representative item per subject.
     */
    private val fillList = ArrayList<QuestionBank>()
    /**
     * The latest full response; filter always reads from this list, never from what the list
     * adapter currently shows.
     */
    private val subList = ArrayList<QuestionBank>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_question_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.title = getString(R.string.question)
        setUp()
    }

    override fun setUp() {

        // Kept hidden until addItems reports a successful response.
        rv_question.visibility= View.GONE
        rv_question.adapter = adapter
        // This fragment implements DownOpenHelper, so it is passed in as the callback target.
        adapter.setCallBack(this)
        spinner_question_fill.adapter = spinnerFillAdapter
        presenter.getQuestions()

        spinner_question_fill?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "All" placeholder, so selecting it shows every question.
                val data = spinnerFillAdapter.getData(position)
                filter(data.subject)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Both branches build the same animation, so entering and leaving both move down over
     * AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                enter,
                AppConstants.DURATION
            )
        } else {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                enter,
                AppConstants.DURATION
            )
        }
    }

    override fun addItems(list: ArrayList<QuestionBank>) {
        try {
            rv_question.visibility= View.VISIBLE
            loadFilter(list)
        } catch (e: Exception) {
        }
    }

    // Spinner entries: an "All" entry first, then one entry per distinct subject
    private fun loadFilter(response: ArrayList<QuestionBank>) {
        // subList is replaced by each response, so the spinner filter works over its entries only.
        subList.clear()
        subList.addAll(response)
        fillList.clear()
        fillList.add(
            QuestionBank(
                "All", "All",
                "All", "All"
            )
        )
        // The set keeps the first item seen per subject. For example, subjects [Math, Physics,
        // Math] give the spinner entries All, Math, Physics.
        val unique = HashSet<String>()
        val uniqueList = ArrayList<QuestionBank>()

        response.forEach {
            if (unique.add(it.subject)) {
                uniqueList.add(it)
            }
        }
        fillList.addAll(uniqueList)
        spinnerFillAdapter.addItems(fillList)
    }

    private fun filter(text: String) {
        val filteredlist = ArrayList<QuestionBank>()
        if (text == "All") {
            for (item in subList) {
                filteredlist.add(item)
            }
        } else {
            for (item in subList) {
                // This is a case-insensitive substring match, so choosing "Math" also keeps items
                // whose subject is "Mathematics".
                if (item.subject.toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item)
                }
            }
        }
        // Drops the first element equal to the "All" placeholder, if the list holds one.
        filteredlist.remove(
            QuestionBank(
                "All","All",
                "All", "All"
            )
        )

        // The adapter receives the fresh filtered list on every spinner selection.
        adapter.addItems(requireContext(), filteredlist)
    }


    override fun showServerErrorResponse(message: String) {
        rv_question.showToast(message)
    }

    override fun showPrograss() {
        try {
            // The view may already be gone when a late network callback arrives, hence the null
            // check.
            if (progress_bar != null) {
                progress_bar.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {
        try {
            if (progress_bar != null) {
                progress_bar.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun downloadFile(url: String, downBtn: TextView) {
        try {
            // Files are saved under the same folder that openFile reads from, so a downloaded file
            // can later be found by its title.
            DownloadManagerHelper(requireContext()).startDownloading(
                "/bhavans/question bank/",
                url,
                downBtn
            )
        } catch (e: Exception) {
        }
    }

    override fun openFile(title: String) {
        try {
            DownloadManagerHelper(requireContext()).openFile(title,"/bhavans/question bank/")
        } catch (e: Exception) {
        }
    }
}
