/*
 * Builds the bet confirmation screen's state from a CustomPlaceBetParam and places the bet.
 * setupInput ties each Input stream to private relays. The order stream only stores the param. A
 * later open-screen signal copies its pools and rounds into relays; until an order arrives, that
 * signal does nothing. Pool taps and round removals edit those relays, recompute total and emit
 * the tapped or removed position. Confirm builds a PlaceBetParam from whatever pools and rounds
 * remain, and on success writes the returned balance into the session and emits the cover.
 */
package viewmodel

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.repository.BetRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.body.CustomPlaceBetParam
import com.evneren.my4dm1.server.body.PlaceBetParam
import com.evneren.my4dm1.server.response.BetCover
import com.evneren.my4dm1.server.response.Pool
import com.evneren.my4dm1.server.response.RoundData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The bet-one confirmation: the bet's pools and rounds, their total (rounds' subtotal x pools),
 * removing rounds or pools, clearing, and placing the bet (place-bet).
 */
class BetOneConfirmationViewModel(
    application: Application,
    private val betRepository: BetRepository,
    val sessionManager: SessionManager,
) : BaseViewModel(application) {

    /** What the screen sends. */
    interface Input {
        fun getDisposeBag(): CompositeDisposable
        fun getOrderInput(): Observable<CustomPlaceBetParam>
        fun getOpenScreen(): Observable<Unit>
        fun getClear(): Observable<Int>
        fun getPoolSelected(): Observable<Int>
        fun getBetNumberRemoved(): Observable<Int>
        fun getResume(): Observable<Unit>
        fun getConfirm(): Observable<Int>
    }

    /**
     * Holds the latest param from the order stream; opening the screen and placing the bet both
     * return early while it has no value.
     */
    private val order = LiveDataFactory.behaviorRelay<CustomPlaceBetParam>()
    private val pools = LiveDataFactory.behaviorRelay<List<Pool>>()
    /**
     * An ArrayList because round removal edits it in place with removeAt and then re-emits the
     * same instance.
     */
    private val rounds = LiveDataFactory.behaviorRelay<ArrayList<RoundData>>()
    private val poolSelected = LiveDataFactory.mutableEvent<Int>()
    private val roundRemoved = LiveDataFactory.mutableEvent<Int>()
    private val roundsChanged = LiveDataFactory.mutableEvent<Unit>()
    private val placed = LiveDataFactory.mutableEvent<BetCover>()
    private val empty = LiveDataFactory.mutableEvent<Unit>()
    private val cleared = LiveDataFactory.mutableEvent<Unit>()

    /** The amount the bet takes from the balance. */
    val total = LiveDataFactory.behaviorRelay(0.0)

    /** The lists the screen shows. */
    inner class Output {
        fun poolSubject(): Observable<List<Pool>> = pools
        fun betNumberListSubject(): Observable<ArrayList<RoundData>> = rounds
        fun poolSelectedPosition(): Observable<Int> = poolSelected
        fun betNumberRemovedPosition(): Observable<Int> = roundRemoved
        fun betNumberChanged(): Observable<Unit> = roundsChanged
    }

    /** What the screen does after an action. */
    inner class Success {
        fun confirmSuccess(): Observable<BetCover> = placed
        fun errorMessage(): Observable<String> = this@BetOneConfirmationViewModel.errorMessage
        fun emptyBetNumber(): Observable<Unit> = empty
        fun clearSuccess(): Observable<Unit> = cleared
    }

    fun getOutput() = Output()
    fun getSuccess() = Success()

    fun setupInput(input: Input) {
        val bag = input.getDisposeBag()
        bag.add(input.getOrderInput().subscribe { order.accept(it) })
        bag.add(input.getOpenScreen().subscribe {
            // Null entries in either list are dropped before the relays get them.
            val param = order.value ?: return@subscribe
            pools.accept(param.poolList.orEmpty().filterNotNull())
            // Copied into a new ArrayList, so removals below never touch the order's own
            // roundList.
            rounds.accept(ArrayList(param.roundList.orEmpty().filterNotNull()))
            updateTotal()
        })
        bag.add(input.getPoolSelected().subscribe { position ->
            // a tapped pool leaves the bet, as long as one stays
            val list = pools.value.orEmpty()
            // Example: with pools [A, B], tapping 1 leaves [A]. With only [A], or with a position
            // outside the list, the tap is ignored, so at least one pool always stays.
            if (list.size > 1 && position in list.indices) {
                pools.accept(list.filterIndexed { i, _ -> i != position })
                poolSelected.accept(position)
                updateTotal()
            }
        })
        bag.add(input.getBetNumberRemoved().subscribe { position ->
            val list = rounds.value ?: return@subscribe
            // Positions outside the current list, such as a stale tap after earlier removals, are
            // ignored.
            if (position !in list.indices) return@subscribe
            list.removeAt(position)
            rounds.accept(list)
            roundRemoved.accept(position)
            updateTotal()
            // Fires after total has already dropped to 0.0 for the emptied list.
            if (list.isEmpty()) empty.accept(Unit)
        })
        bag.add(input.getClear().subscribe { cleared.accept(Unit) })
        bag.add(input.getConfirm().subscribe { placeBet() })
    }

    private fun updateTotal() {
        // Example: round subtotals 2.0 and 3.5 with 2 pools give (2.0 + 3.5) x 2 = 11.0. A null
        // subtotal counts as 0, and no pools or no rounds give 0.0.
        total.accept(rounds.value.orEmpty().sumOf { it.subTotal ?: 0.0 } * pools.value.orEmpty().size)
    }

    private fun placeBet() {
        val param = order.value ?: return
        loadingState.accept(LoadingState.LOADING)
        // Sends only the ids of the pools still in the relay after any taps, and the rounds relay
        // as it stands, which is null if the screen was never opened.
        val body = PlaceBetParam(param.providerId, pools.value.orEmpty().map { it.id }, param.drawDate, rounds.value)
        request(betRepository.api.placeBet(body), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { cover ->
                    sessionManager.userCover = sessionManager.userCover?.also { it.balance = cover.balance }
                    placed.accept(cover)
                }
            }
        }, { handleErrorAsMessage(it) })
    }
}
