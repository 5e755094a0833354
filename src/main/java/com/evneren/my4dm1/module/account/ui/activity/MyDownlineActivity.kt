/*
 * Shows a scrolling list of usernames that are fetched once, when the screen is created. onCreate
 * inflates the layout and attaches a UsernameAdapter to the RecyclerView. It then requests the
 * referral user list off the main thread and passes the collected names to the adapter on the main
 * thread, or shows an error message instead.
 */
package com.evneren.my4dm1.module.account.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.R
import e4.UsernameAdapter
import app.core.BaseActivity
import app.core.BaseAdapter
import app.network.ApiClientFactory
import app.repository.ProfileRepository
import app.ui.databinding.RecyclerListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

class MyDownlineActivity : BaseActivity() {

    override val showsToolbar: Boolean
        get() = true

    /**
     * Resolved lazily through Koin on first access.
     */
    private val repository: ProfileRepository by inject()

    /**
     * Names are appended as results arrive and nothing here ever clears them.
     */
    private val usernames = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_my_downline, null) as LinearLayout
        // The !! throws if the layout has no RecyclerView with that id.
        val recyclerView = RecyclerListBinding(view, view.findViewById<RecyclerView>(R.id.recyclerView)!!).also { setBindingView(it) }.recyclerView

        val adapter: BaseAdapter<String> = UsernameAdapter()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // The downline's usernames, in the server's order (referral-user-list).
        disposables.add(repository.api.getReferralUserList(1, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res -> res.data?.forEach { user -> user?.totalTurnoverUsername?.let { usernames.add(it) } }
                // Null users and null usernames are skipped before setData, and a null error
                // message becomes an empty string.
                adapter.setData(usernames) }, { showMessage(ApiClientFactory.errorInfo(it).errorMessage ?: "") }))
    }

    override val screenTitle: String
        get() = getString(R.string.my_downline)
}
