/*
 * Lists the student's study materials and lets the user narrow them by subject through a spinner.
 * setUp wires the adapters and the listener, then asks the presenter for data. The presenter
 * answers through addItems, which keeps every material in subList and fills the spinner with an
 * "All" entry plus one entry per distinct subject. Choosing a spinner entry runs filter over
 * subList and hands the result to the materials adapter. downloadFile and openFile are the
 * fragment's DownOpenHelper methods and delegate to DownloadManagerHelper.
 */
package com.rentatec.bhavanskannur.ui.materials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.TextView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.material.Material
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_material.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MaterialFragment : BasePresenterFragment<MaterialContract.Presenter>(), MaterialContract.View,
    DownOpenHelper {
    /**
     * Each dependency is built by Koin with this fragment as the parameter, except the spinner
     * adapter, which gets the activity.
     */
    override val presenter:MaterialContract.Presenter by inject{ parametersOf(this)}
    private val adapter:MaterialAdapter by inject{ parametersOf(this)}
    private val spinnerFillAdapter: MaterialFilterAdapter by inject { parametersOf(requireActivity()) }
    private val fillList: ArrayList<Material> = ArrayList()
    private val subList: ArrayList<Material> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_material, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.material)
        setUp()
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        return if (enter) {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun setUp() {
        // The list stays hidden until addItems makes it visible, so an empty list is not shown
        // while the request is pending.
        rv_materials?.visibility = View.GONE
        rv_materials?.adapter = adapter
        spinner_material_fill?.adapter = spinnerFillAdapter
        adapter.setCallBack(this)
        presenter.getMaterials()
        // The materials adapter is filled only through this listener, so rows appear once a
        // spinner entry is selected; position 0 is the "All" entry, which shows every material.
        spinner_material_fill?.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item=spinnerFillAdapter.getData(position)
                filter(item.subject)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    override fun addItems(list: ArrayList<Material>) {
        try {
            // The list is made visible before the filter data is loaded.
            rv_materials?.visibility = View.VISIBLE
            loadFilter(list)
        }catch (e:Exception){

        }

    }
    /**
     * subList is replaced by each response, so a refetch lists every material once.
     */
    private fun loadFilter(response: ArrayList<Material>) {
        subList.clear()
        subList.addAll(response)
        fillList.clear()
        // The "All" placeholder sits at position 0, ahead of the subjects, and filter treats that
        // text as "show everything".
        fillList.add(Material("All","All","All","All","All"))
        // distinctBy keeps the first material for each subject, e.g. subjects Maths, Physics,
        // Maths give the spinner All, Maths, Physics.
        fillList.addAll(response.distinctBy { it.subject })
        spinnerFillAdapter.addItems(fillList)
    }
    /**
     * Filtering always starts from subList rather than the rows currently shown, so switching from
     * one subject to another does not narrow an already filtered list.
     */
    private fun filter(text: String) {
        val filteredList = ArrayList<Material>()
        if (text == "All") {
            for (material in subList) {
                filteredList.add(material)
            }
        } else {
            for (material in subList) {
                // The match is a case-insensitive substring test, so choosing "Bio" would also
                // keep materials whose subject is "Biology".
                if (material.subject.toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(material)
                }
            }
        }
        filteredList.remove(Material("All","All","All","All","All"))
        adapter.addItems(requireContext(), filteredList)
    }

    override fun showServerErrorResponse(message: String) {
        // The toast is raised through rv_materials, so the safe call means no toast appears once
        // the fragment's view is gone.
        rv_materials?.showToast(message)
    }

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    /**
     * downloadFile and openFile give DownloadManagerHelper the same folder path, so a change to
     * one path must be made in both.
     */
    override fun downloadFile(
        url: String,
        downBtn: TextView
    ) {
        try {
            val manager = DownloadManagerHelper(requireContext())
            manager.startDownloading(
                "/bhavans/study materials/",
                url,
                downBtn
            )
        } catch (e: Exception) {
        }
    }

    override fun openFile(
        title: String
    ) {
        try {
            val manager = DownloadManagerHelper(requireContext())
            manager.openFile(
                title,
                "/bhavans/study materials/"
            )
        } catch (e: Exception) {
        }
    }


}
