package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.extension.RxExtensions
import app.ui.action.ViewUpdater
import app.ui.consumer.BindingUpdater
import app.ui.databinding.CardGridBinding
import app.ui.handler.FragmentConsumer
import app.ui.input.WalletInput
import app.ui.view.ViewFinder
import app.util.ViewBindingConsumer
import app.wallet.viewmodel.WalletActionHandler
import app.wallet.viewmodel.WalletEventHandler
import app.wallet.viewmodel.WalletInputHandler
import app.wallet.viewmodel.WalletViewModel
import app.core.BaseFragment
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : BaseFragment() {

    private val viewModel: WalletViewModel by viewModel()

    /**
     * Eight children are checked in id order, with missingId set before each lookup so the
     * exception names the first one absent. The root must be a LinearLayout for the cast in the
     * return.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(2131427454, group, false)
        // Id of the first required child that is missing, reported below
        var missingId = 2131230867
        val balanceVisibilityImageView = ViewFinder.findChildViewById<ImageView>(view, 2131230867)
        if (balanceVisibilityImageView != null) {
            missingId = 2131231052
            val depositMaterialCardView = ViewFinder.findChildViewById<MaterialCardView>(view, 2131231052)
            if (depositMaterialCardView != null) {
                missingId = 2131231185
                val historyMaterialCardView = ViewFinder.findChildViewById<MaterialCardView>(view, 2131231185)
                if (historyMaterialCardView != null) {
                    missingId = 2131231319
                    // The swipe refresh layout is required to exist but is not passed into
                    // CardGridBinding.
                    if (ViewFinder.findChildViewById<LottieAnimatorSwipeRefreshLayout>(view, 2131231319) != null) {
                        missingId = 2131231558
                        val refreshImageView = ViewFinder.findChildViewById<ImageView>(view, 2131231558)
                        if (refreshImageView != null) {
                            missingId = 2131231751
                            val transferMaterialCardView =
                                ViewFinder.findChildViewById<MaterialCardView>(view, 2131231751)
                            if (transferMaterialCardView != null) {
                                missingId = 2131231798
                                val textView = ViewFinder.findChildViewById<TextView>(view, 2131231798)
                                if (textView != null) {
                                    missingId = 2131231811
                                    val withdrawMaterialCardView =
                                        ViewFinder.findChildViewById<MaterialCardView>(view, 2131231811)
                                    if (withdrawMaterialCardView != null) {
                                        return CardGridBinding(
                                            view as LinearLayout, balanceVisibilityImageView,
                                            depositMaterialCardView, historyMaterialCardView, refreshImageView,
                                            transferMaterialCardView, textView, withdrawMaterialCardView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel(viewModel)

        val viewBinding = binding!! as CardGridBinding
        // Input object handed to the view model; its members are read directly below
        val input = WalletInput(this, viewBinding)
        viewModel.viewSubject.f(baseView())
        // The same refreshEvent reference feeds the handler subscription here and the initial
        // refresh at the end of this method.
        val refreshEvent = this.refreshEvent
        viewModel.subscribeInput(refreshEvent, WalletEventHandler(viewModel, 0))
        viewModel.subscribeInput(startEvent, WalletActionHandler(viewModel, 1))
        viewModel.subscribeInput(resumeEvent, WalletInputHandler(viewModel, 0))
        viewModel.subscribeInput(pauseEvent, WalletEventHandler(viewModel, 2))
        // Every card and icon uses the same 500L window, so taps that fall within one window are
        // thinned the same way on each control.
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.balanceVisibilityImageView, 500L),
            WalletActionHandler(viewModel, 2)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.depositMaterialCardView, 500L),
            WalletInputHandler(viewModel, 1)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.withdrawMaterialCardView, 500L),
            WalletEventHandler(viewModel, 3)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.transferMaterialCardView, 500L),
            WalletActionHandler(viewModel, 3)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.historyMaterialCardView, 500L),
            WalletInputHandler(viewModel, 2)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(viewBinding.refreshImageView, 500L),
            WalletActionHandler(viewModel, 0)
        )
        viewModel.subscribeInput(viewModel.eventManager.events, WalletEventHandler(viewModel, 1))

        val outputBinding = binding!! as CardGridBinding
        observe(viewModel.balanceText, ViewUpdater(outputBinding, 14))
        observe(viewModel.balanceVisibility, ViewBindingConsumer(15, outputBinding, this))
        observe(viewModel.refreshState, BindingUpdater(outputBinding, 16))

        // Deposit and history share WalletNavigationConsumer through destinations 0 and 1, while
        // withdraw and transfer use separate consumers.
        observe(viewModel.openDeposit, WalletNavigationConsumer(this, 0))
        observe(viewModel.openWithdraw, ViewUpdater(this, 13))
        observe(viewModel.openTransfer, FragmentConsumer(this, 14))
        observe(viewModel.openHistory, WalletNavigationConsumer(this, 1))
        // The first refresh is sent only after every input subscription and output observer is
        // attached, so results from this load have subscribers.
        refreshEvent.f(Unit)
    }
}
