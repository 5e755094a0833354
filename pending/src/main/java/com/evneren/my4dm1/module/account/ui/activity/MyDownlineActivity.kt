package com.evneren.my4dm1.module.account.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evneren.my4dm1.R
import e4.UsernameAdapter
import kotlinx.android.synthetic.main.activity_my_downline.*
import s3.BaseActivity
import s3.ItemAdapter

class MyDownlineActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true
    override val layoutId: Int
        get() = R.layout.activity_my_downline

    private val usernames = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds ten entries in order, "username 1" through "username 10".
        for (index in 1..10) {
            usernames.add("username $index")
        }

        val adapter: ItemAdapter<String> = UsernameAdapter()

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Fixed size lets RecyclerView skip re-measuring itself when items change, which holds
        // only while its bounds don't depend on the item count.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        adapter.setItems(usernames)
    }

    override val toolbarTitle: String
        get() = getString(R.string.my_downline)
}
