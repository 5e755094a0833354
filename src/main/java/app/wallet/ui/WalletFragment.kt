/*
 * Shows a card-grid wallet screen and links it to WalletViewModel. createBinding checks that eight
 * required child views exist before building CardGridBinding. onViewCreated subscribes lifecycle
 * events, six throttled tap streams and the view model's event stream into the Wallet handlers. It
 * then observes the balance, refresh and navigation streams back onto the UI, and finally emits
 * refreshEvent to start the first load.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent
import androidx.viewbinding.ViewBinding
import app.util.LiveDataFactory
import app.ui.consumer.BindingUpdater
import app.ui.databinding.CardGridBinding
import app.ui.handler.FragmentConsumer
import views.ViewFinder
import app.util.ViewBindingConsumer
import app.wallet.viewmodel.WalletActionHandler
import app.wallet.viewmodel.WalletEventHandler
import app.wallet.viewmodel.WalletInputHandler
import app.wallet.viewmodel.WalletViewModel
import app.core.BaseFragment
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import io.reactivex.rxjava3.functions.Consumer
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : BaseFragment() {

    private val viewModel: WalletViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427454, group, false)
        // Id of the first required child that is missing, reported below
        var missingId = 2131230867
        // Each step moves missingId to the next id before looking it up, so the throw reports the
        // first absent view in this order: a layout that lacks only the last id names 2131231811.
        val balanceVisibilityImageView = (ViewFinder.findChildViewById(view, 2131230867) as ImageView?)
        if (balanceVisibilityImageView != null) {
            missingId = 2131231052
            val depositMaterialCardView = (ViewFinder.findChildViewById(view, 2131231052) as MaterialCardView?)
            if (depositMaterialCardView != null) {
                missingId = 2131231185
                val historyMaterialCardView = (ViewFinder.findChildViewById(view, 2131231185) as MaterialCardView?)
                if (historyMaterialCardView != null) {
                    missingId = 2131231319
                    if ((ViewFinder.findChildViewById(view, 2131231319) as LottieAnimatorSwipeRefreshLayout?) != null) {
                        missingId = 2131231558
                        val refreshImageView = (ViewFinder.findChildViewById(view, 2131231558) as ImageView?)
                        if (refreshImageView != null) {
                            missingId = 2131231751
                            val transferMaterialCardView =
                                (ViewFinder.findChildViewById(view, 2131231751) as MaterialCardView?)
                            if (transferMaterialCardView != null) {
                                missingId = 2131231798
                                val textView = (ViewFinder.findChildViewById(view, 2131231798) as TextView?)
                                if (textView != null) {
                                    missingId = 2131231811
                                    val withdrawMaterialCardView =
                                        (ViewFinder.findChildViewById(view, 2131231811) as MaterialCardView?)
                                    if (withdrawMaterialCardView != null) {
                                        // The root is cast to LinearLayout, so a root of a
                                        // different type throws ClassCastException rather than the
                                        // NullPointerException below.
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
        bindViewModel(viewModel)

        val viewBinding = binding as CardGridBinding
        viewModel.viewSubject.accept(baseView())
        val refreshEvent = this.refreshEvent
        viewModel.subscribe(refreshEvent, WalletEventHandler(viewModel, 0))
        viewModel.subscribe(startEvent, WalletActionHandler(viewModel, 1))
        viewModel.subscribe(resumeEvent, WalletInputHandler(viewModel, 0))
        viewModel.subscribe(pauseEvent, WalletEventHandler(viewModel, 2))
        // All six tap sources pass the same window of 500 to throttledClicks. The handler class
        // together with its kind decides what the view model does with each tap.
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.firstIcon, 500L),
            WalletActionHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.firstCard, 500L),
            WalletInputHandler(viewModel, 1)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.fourthCard, 500L),
            WalletEventHandler(viewModel, 3)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.thirdCard, 500L),
            WalletActionHandler(viewModel, 3)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.secondCard, 500L),
            WalletInputHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(viewBinding.secondIcon, 500L),
            WalletActionHandler(viewModel, 0)
        )
        viewModel.subscribe(viewModel.eventManager.events, WalletEventHandler(viewModel, 1))

        val outputBinding = binding as CardGridBinding
        // The balance text is written straight into the binding's label, while visibility and
        // refresh state go through the shared binding consumers and their kinds.
        observe(viewModel.balanceText, Consumer { outputBinding.label.text = it })
        observe(viewModel.balanceVisibility, ViewBindingConsumer(15, outputBinding, this))
        observe(viewModel.refreshState, BindingUpdater(outputBinding, 16))

        // Deposit and history open through WalletNavigationConsumer, withdraw starts
        // WithdrawActivity directly with an Intent, and transfer goes through FragmentConsumer
        // kind 14.
        observe(viewModel.openDeposit, WalletNavigationConsumer(this, 0))
        observe(viewModel.openWithdraw, Consumer { startActivity(Intent(requireContext(), WithdrawActivity::class.java)) })
        observe(viewModel.openTransfer, FragmentConsumer(this, 14))
        observe(viewModel.openHistory, WalletNavigationConsumer(this, 1))
        // Emitted last, after the refreshEvent subscription and every observer in this method are
        // in place, so the first load runs through WalletEventHandler kind 0 and its results reach
        // the UI.
        refreshEvent.accept(Unit)
    }
}
