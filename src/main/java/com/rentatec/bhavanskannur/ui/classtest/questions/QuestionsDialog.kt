/*
 * Shows a class test's question files in a dialog. The dialog is created through newInstance,
 * which stores the list and the download flag as arguments. onCreate reads them back. setUp,
 * called from onViewCreated, attaches the injected adapter, passes it the files and the flag, and
 * registers the dialog as the adapter's DownOpenHelper. Row clicks come back as downloadFile or
 * openFile, which use the same class test folder that the adapter checks. onDetach clears the
 * callback so the adapter stops calling into a detached dialog.
 */
package com.rentatec.bhavanskannur.ui.classtest.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.ClassTestFiles
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_QUESTION = "questions"
private const val ARG_CAN_DOWNLOAD = "download"

class QuestionsDialog :
    BaseDialogFragment<QuestionsContract.Presenter>(),
    QuestionsContract.View, DownOpenHelper {

    private var canDownload: Boolean = false
    /**
     * Koin builds the presenter with this dialog passed in as its view.
     */
    override val presenter: QuestionsContract.Presenter by inject {
        parametersOf(this)
    }
    private val adapter: QuestionAdapter by inject()
    private var questions: ArrayList<ClassTestFiles> = arrayListOf()
    override fun closePage() {
        super<QuestionsContract.View>.closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing list becomes empty, so the adapter shows its placeholder row.
            questions = it.getParcelableArrayList(ARG_QUESTION) ?: arrayListOf()
            // Falls back to false when the key is absent, which blocks downloads.
            canDownload = it.getBoolean(ARG_CAN_DOWNLOAD)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.questions_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    override fun setUp() {
        // view is set at this point because setUp runs from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.rv_test_docs)
            ?.adapter = adapter
        adapter.addItems(requireContext(), questions, canDownload)
        adapter.setCallBack(this)
    }

    /**
     * The folder must match the one the adapter checks, or finished files would still show as
     * download.
     */
    override fun downloadFile(url: String, downBtn: TextView) {
        try {
            DownloadManagerHelper(requireContext())
                .startDownloading("/bhavans/class test/", url, downBtn)
        } catch (_: Exception) {
        }

    }

    override fun openFile(title: String) {
        try {
            DownloadManagerHelper(requireContext())
                .openFile(title, "/bhavans/class test/")
        } catch (_: Exception) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        adapter.setCallBack(null)
    }


    companion object {
        @JvmStatic
        fun newInstance(questions: ArrayList<ClassTestFiles>, canDownload: Boolean) =
            QuestionsDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_QUESTION, questions)
                    putBoolean(ARG_CAN_DOWNLOAD, canDownload)
                }
            }
    }
}
