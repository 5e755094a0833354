package com.evneren.my4dm1.module.wallet.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.ui.adapter3.HistoryAdapter
import app.ui.databinding.HistoryBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.wallet.HistoryViewModel
import com.evneren.my4dm1.R
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The history, one tab per type from history-master-data ("OPEN_TYPE" such as "USER_TRANSFER_ORDER"
 * picks the first tab), with the date filter, reset, search, paging and pull to refresh.
 */
class HistoryActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_history)

    private val viewModel: HistoryViewModel by viewModel()
    lateinit var binding: HistoryBinding
    private var adapter = HistoryAdapter("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        observe(viewModel.views) { views ->
            binding.tabLayout.removeAllTabs()
            views.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.label).setTag(it.key), false) }
        }
        observe(viewModel.view) { key ->
            (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!! }.firstOrNull { it.tag == key }
                ?.takeUnless { it.isSelected }?.select()
            adapter = HistoryAdapter(key)
            binding.recyclerView.adapter = adapter
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectView(tab.tag as String)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        observe(viewModel.historyList) { list ->
            adapter.showLoading = viewModel.paginationState.value == true && list.isNotEmpty()
            adapter.setData(if (adapter.showLoading) list + listOf(null) else list)
        }
        observe(viewModel.noDataVisible) { ViewUtils.setVisible(binding.emptyView, it, false) }
        observe(viewModel.refreshingState) { binding.swipeRefresh.isRefreshing = it }
        observe(viewModel.resetFilter) { binding.fromDateInput.setText(""); binding.toDateInput.setText("") }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.loadMore()
            }
        })
        LiveDataFactory.bindClick(binding.searchButton, disposables) {
            viewModel.search(binding.fromDateInput.text.toString(), binding.toDateInput.text.toString())
        }
        LiveDataFactory.bindClick(binding.resetButton, disposables) { viewModel.reset() }
        viewModel.loadViews(intent.getStringExtra("OPEN_TYPE"))
    }
}
