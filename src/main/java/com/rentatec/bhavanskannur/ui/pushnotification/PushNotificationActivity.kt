/*
 * Screen that lists the stored push notifications and deletes one when its row is swiped. Koin
 * supplies the presenter and the adapter, each given this activity as a parameter. The list stays
 * hidden until the presenter, asked for messages at the end of setUp, calls addItems back, which
 * shows the list and fills the adapter. A swipe goes to the adapter, which calls deletePush here
 * so the presenter can drop the record by id.
 */
package com.rentatec.bhavanskannur.ui.pushnotification

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.pushmsg.PushMsg
import com.rentatec.bhavanskannur.helper.SwipeToDeleteCallback
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PushNotificationActivity : BasePresenterActivity<PushContract.Presenter>(), PushContract.View, PushAdapter.PushListener {

    override val presenter: PushContract.Presenter by inject { parametersOf(this) }
    private val adapter: PushAdapter by inject { parametersOf(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_notification)

        setUp()
    }

    override fun setUp() {
        title = getString(R.string.notifications)
        findViewById<RecyclerView>(R.id.rv_push)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_push)?.adapter = adapter

        // Registers this activity as the adapter's listener before any swipe can reach removeAt,
        // and that is what routes deletions to the presenter.
        adapter.setCallBack(this)

        findViewById<RecyclerView>(R.id.rv_push)?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val swipeHandler = object : SwipeToDeleteCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.removeAt(viewHolder.adapterPosition)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_push))

        // Errors from loading are swallowed, which leaves the list hidden.
        try{ presenter.getMsg(this)}catch (e: Exception){}
    }

    override fun addItems(list: ArrayList<PushMsg>) {
        findViewById<RecyclerView>(R.id.rv_push)!!.visibility = View.VISIBLE
        adapter.addItems(list)
    }

    override fun deletePush(id: Int) {
        try { presenter.deletePush(this, id)}catch (e: Exception){}
    }
}
