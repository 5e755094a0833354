package com.evneren.my4dm1.module.wallet.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import app.core.BaseActivity
import app.core.FragmentCreatorAdapter
import app.ui.databinding.HistoryBinding
import app.wallet.HistoryViewModel
import app.wallet.ui.HistoryFragment
import com.evneren.my4dm1.R
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The history: a page (HistoryFragment) per type from history-master-data, under its tab
 * ("OPEN_TYPE" such as "USER_TRANSFER_ORDER" picks the first page shown). Each page keeps its own
 * date filter, reset, search, paging and pull to refresh.
 */
class HistoryActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_history)

    private val viewModel: HistoryViewModel by viewModel()
    lateinit var binding: HistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)

        // DispatchListener kind 9: a page per history type, one kept alive on each side, and a tab per page
        observe(viewModel.views) { views ->
            val pagerAdapter = FragmentCreatorAdapter(supportFragmentManager, lifecycle)
            views.forEach { view ->
                pagerAdapter.addFragmentCreator { HistoryFragment().apply { arguments = bundleOf("STRING" to view.key) } }
            }
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.offscreenPageLimit = 1
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = views[position].label
                tab.tag = views[position].key
            }.attach()
        }
        // EventDispatcher kind 5: the page of the type asked for
        observe(viewModel.view) { key ->
            val position = viewModel.views.value.orEmpty().indexOfFirst { it.key == key }
            if (position >= 0) binding.viewPager.setCurrentItem(position, false)
        }
        viewModel.loadViews(intent.getStringExtra("OPEN_TYPE"))
    }
}
