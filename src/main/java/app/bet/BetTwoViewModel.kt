package app.bet

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.BetTwoData
import app.repository.BetRepository
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay
import app.relay.MutableEvent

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
    val appsFlyerManager: app.bluetooth.AppsFlyerManager,
) : BaseViewModel(application) {
    /**
     * balanceText and checkOrderAmount hold amounts already formatted with the session currency.
     */
    val balanceText: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val checkOrderAmount: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val amountVisible: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()

    val betAmount: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val buttonEnabled: MutableEvent<Boolean> = LiveDataFactory.mutableEvent()
    private val loading: MutableEvent<Any> = LiveDataFactory.mutableEvent()
    val betType: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val placingBet: MutableEvent<Boolean> = LiveDataFactory.mutableEvent()

    val betData: MutableEvent<BetTwoData> = LiveDataFactory.mutableEvent()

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
                onError = BetTwoResponseHandler(this, 1),
            )
        }
    }

    /** Whether a 3 PM pool is offered, and the lottery pools (retrieve-lottery-pool-list). */
    val has3pmPoolRelay: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val lotteryPoolListRelay: BehaviorRelay<ArrayList<com.evneren.my4dm1.server.response.LotteryPool?>> = LiveDataFactory.behaviorRelay()
    /** The pool search text, the flags shown above the pools, and whether the 3 PM draw is bet. */
    val searchText: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val firstFlagVisible: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(true)
    val secondFlagVisible: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(true)
    val absThreePm: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    /** The ids of the pools picked. */
    val selectedPools: BehaviorRelay<ArrayList<String>> = LiveDataFactory.behaviorRelay(arrayListOf())
    /** The 50 rows of the bet ("D", "#" and the pools, then the numbers), each row as it is added, and the row with focus. */
    val betList: BehaviorRelay<ArrayList<com.evneren.my4dm1.module.home.model.BetTwoModel>> = LiveDataFactory.behaviorRelay()
    val betItem: MutableEvent<com.evneren.my4dm1.module.home.model.BetTwoModel> = LiveDataFactory.mutableEvent()
    val selectedIndex: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay(-1)
    /** A row whose label was set here (the screen redraws it), a redraw of all rows, rows editable, the rows cleared. */
    val rowChanged: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    val refreshEvent: MutableEvent<Boolean> = LiveDataFactory.mutableEvent()
    val enabledState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(true)
    val resetSignal: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val expandedState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** Shows or ends the loading state. */
    fun showProgress(show: Boolean) = loadingState.accept(if (show) LoadingState.LOADING else LoadingState.SUCCESS)

    /** Loads the pools and the rows again. */
    fun reloadList() = BetTwoListHandler(this, 0).accept(Unit)

    fun setBalanceText(text: String) = balanceText.accept(text)

    fun setSelectedIndex(index: Int) = selectedIndex.accept(index)

    fun setEnabledState(enabled: Boolean) = enabledState.accept(enabled)

    fun refreshView(animate: Boolean) = refreshEvent.accept(animate)

    /** Sets row [index]'s text; [notify] redraws it on the screen. */
    fun setItemLabel(label: String, index: Int, notify: Boolean) {
        betList.value?.getOrNull(index)?.label = label
        if (notify) rowChanged.accept(index)
    }

    /** The rows of a new bet: "D", "#", then 48 empty ones (DispatchCallback kind 6; cleared first so a second call does not append). */
    fun fillRows(rows: ArrayList<com.evneren.my4dm1.module.home.model.BetTwoModel>) {
        rows.clear()
        for (number in 0..49) {
            val item = com.evneren.my4dm1.module.home.model.BetTwoModel(number, when (number) { 0 -> "D"; 1 -> "#" + selectedPools.value.orEmpty().joinToString(""); else -> "" })
            rows.add(item)
            betItem.accept(item)
        }
    }

    /** Picks or drops pool [id]; the "#" row lists the pools picked. */
    fun togglePool(id: String) {
        val pools = selectedPools.value ?: arrayListOf()
        if (!pools.remove(id)) pools.add(id)
        selectedPools.accept(pools)
        setItemLabel("#" + pools.joinToString(""), 1, true)
    }

    /** The bet as the server takes it: the non-empty rows, one a line. */
    fun customRoundData(): String = betList.value.orEmpty().map { it.label }.filter { it.isNotEmpty() }.joinToString("\n")
}
