package app.wallet.viewmodel

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseFragment
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.AmountFormatter
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

/** The wallet tab: the balance (shown or hidden, refreshed from transfer-wallet) and the four cards. */
class WalletViewModel(
    application: Application,
    private val walletRepository: WalletRepository,
    val sessionManager: SessionManager,
    val eventManager: EventSubscribeManager,
) : BaseViewModel(application) {

    val viewSubject: BehaviorRelay<BaseFragment> = LiveDataFactory.behaviorRelay()
    /** The balance as shown: formatted, or masked while hidden. */
    val balanceText: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val balanceVisibility: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(true)
    /** True while the balance is being fetched. */
    val refreshState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val openDeposit: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openWithdraw: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openTransfer: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openHistory: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** Asks the server for the balance; the answer goes to the session and the screen. */
    fun refreshBalance() {
        if (refreshState.value == true) return
        refreshState.accept(true)
        request(walletRepository.getWalletBalance(), { res ->
            refreshState.accept(false)
            if (isSuccess(res)) {
                sessionManager.userCover?.let { it.balance = res.data?.balance; sessionManager.saveUserCover(it) }
                showBalance()
            }
        }, { refreshState.accept(false); handleError(it, false) })
    }

    /** Shows the session's balance, or a mask while hidden. */
    fun showBalance() {
        val balance = sessionManager.userCover?.balance ?: return
        val text = AmountFormatter.format(sessionManager.currency, 2, balance)
        balanceText.accept(if (balanceVisibility.value == true) text else "${sessionManager.currency ?: ""} *****".trim())
    }

    fun toggleBalance() {
        balanceVisibility.accept(balanceVisibility.value != true)
        showBalance()
    }
}
