package com.rentatec.bhavanskannur.ui.todo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.todo.ToDo
import com.rentatec.bhavanskannur.helper.SwipeToDeleteCallback
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.todo.addtodo.AddTodoDialog
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ToDoFragment : BasePresenterFragment<TodoContract.Presenter>(), TodoContract.View,
    TodoAdapter.TodoListener, AddTodoDialog.DismissListener {

    /**
     * Koin creates the presenter and the adapter lazily on first access and passes this fragment
     * as their parameter, so both are tied to this instance.
     */
    override val presenter: TodoContract.Presenter by inject { parametersOf(this) }
    private val todoAdapter: TodoAdapter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_to_do, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        // The list stays hidden until the first addItems call makes it visible, so the empty
        // placeholder row does not flash before loading finishes.
        requireView().findViewById<RecyclerView>(R.id.rv_todo)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_todo)?.adapter = todoAdapter
        // Registering as the adapter's listener is what lets a swiped row reach deleteTodo below.
        todoAdapter.setCallBack(this@ToDoFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_todo)
            ?.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))


        val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // adapterPosition can be NO_POSITION (-1) during layout; removeAt then fails on
                // the index and swallows the exception, so the list stays unchanged.
                todoAdapter.removeAt(viewHolder.adapterPosition)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.rv_todo))

        presenter.getTodo()

        requireView().findViewById<Button>(R.id.add_todo_btn)?.setOnClickListener {
            val dialog = AddTodoDialog()
            // The dialog reports its dismissal to dissmissAddDialog, which reloads the list so the
            // new item appears.
            dialog.setCallBack(this@ToDoFragment)
            dialog.show(childFragmentManager, null)
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            // Entering and leaving both slide left for AppConstants.DURATION, and nextAnim is
            // ignored.
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun addItems(list: ArrayList<ToDo>) {
        // requireView and requireContext throw once the view is destroyed or the fragment is
        // detached, and the catch drops a result that arrives that late.
        try {
            requireView().findViewById<RecyclerView>(R.id.rv_todo)?.visibility = View.VISIBLE
            todoAdapter.addItems(requireContext(), list)
        } catch (e: Exception) {

        }
    }

    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_todo)?.showToast(message)
    }

    override fun showServerSuccessResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_todo)?.showToast(message)
    }

    override fun deleteTodo(id: String) {
        presenter.deleteTodo(id)
    }

    override fun dissmissAddDialog() {
        // Refetches the whole list; the next addItems call replaces the adapter contents.
        presenter.getTodo()
    }

    override fun showPrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }
}
