package app.bet

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.BetTwoData
import d2.BetRepository
import d2.WalletRepository
import g2.LiveDataFactory
import O6.BehaviorRelay
import O6.MutableEvent

/**
 * Holds the 2D bet screen state. The handlers in this package receive it and push values into its
 * relays and events.
 */
class BetTwoViewModel(
    application: Application,
    val betRepository: BetRepository,
    val walletRepository: WalletRepository,
    val sessionManager: SessionManager,
    val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {
    /**
     * balanceText and checkOrderAmount hold amounts already formatted with the session currency.
     */
    val balanceText: BehaviorRelay<String> = LiveDataFactory.createBehaviorRelay()
    val checkOrderAmount: BehaviorRelay<String> = LiveDataFactory.createBehaviorRelay()
    val amountVisible: BehaviorRelay<Boolean> = LiveDataFactory.createBehaviorRelay()

    val betAmount: BehaviorRelay<String> = LiveDataFactory.createBehaviorRelay()
    val buttonEnabled: MutableEvent<Boolean> = LiveDataFactory.createMutableEvent()
    private val loading: MutableEvent<Any> = LiveDataFactory.createMutableEvent()
    val betType: MutableEvent<String> = LiveDataFactory.createMutableEvent()
    val placingBet: MutableEvent<Boolean> = LiveDataFactory.createMutableEvent()

    val betData: MutableEvent<BetTwoData> = LiveDataFactory.createMutableEvent()

    /**
     * Load wallet balance
     * @param clearBalance true = full loading state and check-order amount reset to zero, false = display loading
     */
    fun loadWalletBalance(clearBalance: Boolean) {
        // The flag is also passed on to WalletResponseHandler, where it decides whether the
        // check-order amount is reset.
        loadingState.accept(if (clearBalance) LoadingState.LOADING else LoadingState.DISPLAY_LOADING)
        with(this) {
            val apiCall = walletRepository.getWalletBalance()
            // A failure reaches BetTwoResponseHandler kind 1, which passes the ErrorInfo to
            // handleError with true.
            request(
                api = apiCall,
                onSuccess = WalletResponseHandler(this, clearBalance, 0),
                onFailure = BetTwoResponseHandler(this, 1),
            )
        }
    }
}
