package app.betting.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseFragment
import app.ui.adapter.EventProductAdapter
import app.ui.adapter.HomeMenuAdapter
import app.ui.databinding.TabPagerBinding2
import app.ui.widget.Selector
import app.util.behaviorSubjectOf
import app.util.clickEvents
import app.viewmodel2.FavoritesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen built from the favorites view model: shows balance, menu and history lists, and opens one
 * activity per view model event.
 */
class HomeFragment : BaseFragment<TabPagerBinding2>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding2 {
        return TabPagerBinding2.inflate(inflater, container, false)
    }

    private val viewModel: FavoritesViewModel by viewModel()

    private val betAdapter = behaviorSubjectOf(HomeMenuAdapter())

    private val historyAdapter = behaviorSubjectOf(EventProductAdapter())

    lateinit var selectedItem: Selector<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the marquee text scrolling
        binding.selectPairView.isSelected = true
        // The adapter holders are filled when the fragment is constructed, so both values exist
        // here and at the `!!` reads in bindViewModelInput.
        binding.recyclerView.adapter = betAdapter.value
        binding.recyclerView2.adapter = historyAdapter.value

        // Order matters: input and output are wired before createTrigger fires, so the view model
        // sees the create signal with its streams already in place.
        bindViewModel(viewModel)
        bindViewModelInput()
        bindViewModelOutput()
        bindViewModelEvent()

        // Fired last, after every stream is subscribed.
        createTrigger.onNext(Unit)
    }

    private fun bindViewModelInput() {
        // Local copy so the click sources below are built from this view's binding rather than
        // re-reading the property later.
        val binding = binding
        viewModel.setupInput(object : FavoritesViewModel.Input {
            override fun disposeBag() = this@HomeFragment.disposeBag()
            override fun onCreate() = createTrigger
            override fun onResume() = resumeTrigger
            override fun onRefresh() = refreshTrigger
            override fun onRetry() = retryTrigger
            // All four bet and order buttons pass the same 500L to clickEvents; changing one alone
            // makes them behave differently.
            override fun onBetOneClick() = clickEvents(binding.betOneLinearLayout, 500L)
            override fun onBetTwoClick() = clickEvents(binding.betTwoLinearLayout, 500L)
            override fun onBetThreeClick() = clickEvents(binding.betThreeLinearLayout, 500L)
            override fun onOrderClick() = clickEvents(binding.orderLayout, 500L)
            // The adapters themselves supply item clicks, so the click streams survive setData
            // calls.
            override fun onMenuItemClick() = betAdapter.value!!.itemClickEvent
            override fun onHistoryItemClick() = historyAdapter.value!!.itemClickEvent
            override fun onRefreshClick() = clickEvents(binding.refreshImageView, 500L)
        })
    }

    private fun bindViewModelOutput() {
        val binding = binding
        observe(viewModel.balance) {
            binding.balanceTextView.text = it
        }
        observe(viewModel.menuList) {
            betAdapter.value?.setData(it)
        }
        observe(viewModel.announcement) {
            binding.selectPairView.text = it
        }
        observe(viewModel.historyList) {
            historyAdapter.value?.setData(it)
            // The empty placeholder shows only when the history list has no items, including after
            // a refresh that returns none.
            binding.emptyLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        observe(viewModel.username) {
            binding.usernameTextView.text = it
        }
        observe(viewModel.isLoading) {
            // The root layout's refresh spinner follows the loading flag in both directions.
            binding.root.isRefreshing = it
        }
        observe(viewModel.refreshCompleted) {
            // Redraws the history rows already held by the adapter; no new data is passed.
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
            startActivity(Intent(requireContext(), OrderActivity::class.java))
        }
        observe(viewModel.openGameEvent) {
            startActivity(Intent(requireContext(), GameActivity::class.java))
        }
        observe(viewModel.openLoginEvent) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        observe(viewModel.openResultEvent) {
            startActivity(Intent(requireContext(), ResultActivity::class.java))
        }
        observe(viewModel.openHistoryEvent) {
            startActivity(Intent(requireContext(), HistoryActivity::class.java))
        }
        observe(viewModel.openWalletEvent) {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }
        observe(viewModel.openDepositEvent) {
            startActivity(Intent(requireContext(), DepositActivity::class.java))
        }
        observe(viewModel.openWithdrawEvent) {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        observe(viewModel.openAnnouncementEvent) {
            startActivity(Intent(requireContext(), AnnouncementActivity::class.java))
        }
        observe(viewModel.openProfileEvent) {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        observe(viewModel.openSettingEvent) {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
    }
}
