/*
 * Drives the home tab by feeding the layout's clicks, adapters and lifecycle triggers into
 * HomeViewModel as an Input, then showing its outputs and turning its events into activity starts,
 * tab switches and dialogs. Control flows from the views and trigger relays into the view model,
 * back out through observed streams, and on to the views or other screens. The two adapters sit in
 * relays created with the fragment, so the same adapter instances are reattached each time the
 * view is created. onViewCreated attaches the adapters, binds the view model and subscribes to
 * every output before it fires createTrigger, and each onResume then fires resumeTrigger.
 */
package app.betting.ui

import android.content.Intent
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseFragment
import app.ui.adapter.EventProductAdapter
import app.ui.adapter.HomeMenuAdapter
import app.ui.databinding.TabPagerBinding2
import app.util.LiveDataFactory
import app.util.LiveDataFactory.throttledClicks
import app.viewmodel2.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBinding
import com.evneren.my4dm1.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetThreeActivity
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.evneren.my4dm1.module.wallet.ui.activity.DepositActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity

class HomeFragment : BaseFragment() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding2 {
        return TabPagerBinding2.inflate(inflater, container, false)
    }

    /**
     * The lazy is public and the private property delegates to it, so both return the one
     * Koin-provided HomeViewModel scoped to this fragment.
     */
    val viewModelLazy = viewModel<HomeViewModel>()
    private val viewModel: HomeViewModel by viewModelLazy

    /**
     * The adapter exists from construction, and its relay value is read with !! when the input is
     * built.
     */
    val menuAdapter = LiveDataFactory.behaviorRelay(HomeMenuAdapter())

    private val historyAdapter = LiveDataFactory.behaviorRelay(EventProductAdapter())

    /**
     * These Unit signals go to the view model as triggers: create fires once per view creation,
     * resume on every resume, and refresh on each swipe.
     */
    private val createTrigger = LiveDataFactory.mutableEvent<Unit>()
    private val resumeTrigger = LiveDataFactory.mutableEvent<Unit>()
    private val refreshTrigger = LiveDataFactory.mutableEvent<Unit>()
    private val retryTrigger = LiveDataFactory.mutableEvent<Unit>()

    /** Opens [url] as a page of the app titled [title]. */
    fun openLink(title: String?, url: String) {
        // The title may be null, and both values travel as intent extras under "TITLE" and "URL".
        startActivity(Intent(requireContext(), com.evneren.my4dm1.base.BaseWebViewActivity::class.java).putExtra("TITLE", title).putExtra("URL", url))
    }

    /** Turns the banners while more than one shows. */
    var bannerScroller: app.widget.BannerAutoScroller? = null
    /** Ties the banner pager to its indicator tabs. */
    var bannerMediator: com.google.android.material.tabs.TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as TabPagerBinding2
        binding.swipeRefresh.setOnRefreshListener { refreshTrigger.accept(Unit) }

        // Keeps the marquee text scrolling
        binding.titleText.isSelected = true
        // The adapters are attached before the view model input is built, because that input reads
        // item click streams from these same instances.
        binding.firstRecycler.adapter = menuAdapter.value
        binding.secondRecycler.adapter = historyAdapter.value

        // The view model is bound and every output observed before createTrigger fires, so nothing
        // emitted in response to creation is missed.
        bindViewModel(viewModel)
        bindViewModelInput()
        bindViewModelOutput()
        bindViewModelEvent()

        createTrigger.accept(Unit)
    }

    override fun onResume() {
        super.onResume()
        // On first show this comes after the createTrigger from onViewCreated, so the view model
        // sees create and then resume.
        resumeTrigger.accept(Unit)
    }

    private fun bindViewModelInput() {
        val binding = binding as TabPagerBinding2
        viewModel.setupInput(object : HomeViewModel.Input {
            override fun disposeBag() = this@HomeFragment.getDisposables()
            override fun onCreate() = createTrigger
            override fun onResume() = resumeTrigger
            override fun onRefresh() = refreshTrigger
            override fun onRetry() = retryTrigger
            // All four bet and order buttons pass the same 500L to throttledClicks; changing one alone
            // makes them behave differently.
            override fun onBetOneClick() = throttledClicks(binding.firstRow, 500L)
            override fun onBetTwoClick() = throttledClicks(binding.secondRow, 500L)
            override fun onBetThreeClick() = throttledClicks(binding.thirdRow, 500L)
            override fun onOrderClick() = throttledClicks(binding.fourthRow, 500L)
            // Item clicks come straight from each adapter's own event stream and are not throttled
            // like the row buttons.
            override fun onMenuItemClick() = menuAdapter.value!!.itemClickEvent
            override fun onHistoryItemClick() = historyAdapter.value!!.itemClickEvent
            override fun onRefreshClick() = throttledClicks(binding.iconImage, 500L)
        })
    }

    private fun bindViewModelOutput() {
        val binding = binding as TabPagerBinding2
        observe(viewModel.balance) {
            binding.firstLabel.text = it
        }
        observe(viewModel.menuList) {
            menuAdapter.value?.setData(it)
        }
        observe(viewModel.announcement) {
            binding.titleText.text = it
        }
        observe(viewModel.historyList) {
            historyAdapter.value?.setData(it)
            // The fifth row shows only when the history is empty: 0 items makes it VISIBLE, and 3
            // items makes it GONE.
            binding.fifthRow.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        observe(viewModel.homeCover, HomeConsumer(binding, this))
        observe(viewModel.partnershipList, DialogConsumer(this, 1))
        observe(viewModel.promotionClick, DialogConsumer(this, 2))
        observe(viewModel.bottomSheetWeb, DialogConsumer(this, 3))
        observe(viewModel.announcementList, DialogConsumer(this, 4))
        observe(viewModel.webviewEvent, EventConsumer(this, 1))
        observe(viewModel.blogClick, EventConsumer(this, 2))
        observe(viewModel.referralClick, NavigationConsumer(this, 4))
        observe(viewModel.singleProductClick) { NavigationConsumer(this, 3).accept(it.demoUrl!!) } // an event product's demo page, opened as kind 3 opens links
        observe(viewModel.luckyNumberClick) { app.util.ViewUtils.showDialog(HotNumberFragment(), childFragmentManager) }
        observe(viewModel.toastMessage) { showMessage(it) }
        observe(viewModel.username) {
            binding.secondLabel.text = it
        }
        observe(viewModel.isLoading) {
            // Stops the pull-to-refresh spinner once the view model reports that loading has
            // finished.
            binding.swipeRefresh.isRefreshing = it
        }
        observe(viewModel.refreshCompleted) {
            // Redraws every history row without replacing the adapter's data.
            historyAdapter.value?.notifyDataSetChanged()
        }
    }

    private fun bindViewModelEvent() {
        observe(viewModel.openBetOneEvent) {
            startActivity(Intent(requireContext(), BetOneActivity::class.java))
        }
        observe(viewModel.openBetTwoEvent) {
            startActivity(Intent(requireContext(), BetTwoActivity::class.java))
        }
        observe(viewModel.openBetThreeEvent) {
            startActivity(Intent(requireContext(), BetThreeActivity::class.java))
        }
        observe(viewModel.openOrderEvent) {
            NavigationConsumer(this, 1).accept(true)
        }
        observe(viewModel.openGameEvent) {
            // No screen serves this route in the app: startActivity(Intent(requireContext(), GameActivity::class.java))
        }
        observe(viewModel.openLoginEvent) {
            // The safe call means nothing happens if the host activity has no bottomNavigation
            // view, and both the login and profile events select the account tab.
            requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation)?.selectedItemId = R.id.tabAccount
        }
        observe(viewModel.openResultEvent) {
            // Uses the first non-null entry keyed "results_url", and passes a null url when there
            // is none.
            EventConsumer(this, 1).accept(BaseWebViewModel(R.string.result, viewModel.sessionManager.getOtherList().firstOrNull { it?.key == "results_url" }?.url, 2))
        }
        observe(viewModel.openHistoryEvent) {
            startActivity(Intent(requireContext(), HistoryActivity::class.java))
        }
        observe(viewModel.openWalletEvent) {
            requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation)?.selectedItemId = R.id.tabWallet
        }
        observe(viewModel.openDepositEvent) {
            startActivity(Intent(requireContext(), DepositActivity::class.java))
        }
        observe(viewModel.openWithdrawEvent) {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        observe(viewModel.openAnnouncementEvent) {
            // Reads the announcements from the cover held right now, so no dialog opens if the
            // cover or its list is null; otherwise null entries are dropped and the rest are
            // copied into a new ArrayList.
            viewModel.homeCover.value?.announcements?.filterNotNull()?.let { DialogConsumer(this, 4).accept(ArrayList(it)) }
        }
        observe(viewModel.openProfileEvent) {
            requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation)?.selectedItemId = R.id.tabAccount
        }
        observe(viewModel.openSettingEvent) {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
    }
}
