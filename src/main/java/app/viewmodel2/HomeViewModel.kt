/*
 * Drives the home tab: it fills relays with the user's name and balance, the scrolling message,
 * the event products and the home cover, and turns the screen's click streams into one-shot
 * events. setupInput must be called with the screen's Input. Its onCreate starts the first
 * loadAll, onResume rereads only the user, and refresh, retry and refresh-click all rerun loadAll.
 * Bet and order taps pass through loggedIn, which reads the accessToken relay that showUser keeps
 * current. A tap made before showUser has run therefore leads to the login event. Every
 * subscription made in setupInput goes into the screen's bag, while the two in init go through the
 * base class's subscribe.
 */
package app.viewmodel2

import android.app.Application
import app.api.HomeApi
import app.api.PackageApi
import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.network.ApiClientFactory
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.base.BottomDialogWebViewModel
import com.evneren.my4dm1.module.home.model.HomeMenuModel
import com.evneren.my4dm1.server.response.Announcements
import com.evneren.my4dm1.server.response.EventProduct
import com.evneren.my4dm1.server.response.HomeDataCover
import com.evneren.my4dm1.server.response.Partnership
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

/**
 * The home tab: balance, username, scrolling announcement, menu grid, event products, banners and
 * the pop-up announcements; the screen's clicks come in through [Input] and leave as events.
 */
class HomeViewModel(
    application: Application,
    val walletRepository: WalletRepository,
    val eventManager: EventSubscribeManager,
    val sessionManager: SessionManager,
) : BaseViewModel(application) {

    /** What the screen hands in: its disposables, its life and its clicks. */
    interface Input {
        /**
         * The bag that every subscription made in setupInput is added to, so disposing it ends
         * them all.
         */
        fun disposeBag(): CompositeDisposable
        fun onCreate(): Observable<Unit>
        fun onResume(): Observable<Unit>
        fun onRefresh(): Observable<Unit>
        fun onRetry(): Observable<Unit>
        fun onBetOneClick(): Observable<Unit>
        fun onBetTwoClick(): Observable<Unit>
        fun onBetThreeClick(): Observable<Unit>
        fun onOrderClick(): Observable<Unit>
        /**
         * Emits an Int that setupInput hands unchanged to HomeMenuConsumer with kind 0;
         * onHistoryItemClick's Int goes to ProductConsumer in the same way.
         */
        fun onMenuItemClick(): Observable<Int>
        fun onHistoryItemClick(): Observable<Int>
        fun onRefreshClick(): Observable<Unit>
    }

    /**
     * Holds the session's access token, or "" once showUser finds none; loggedIn treats both ""
     * and no value yet as logged out.
     */
    val accessToken: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val scrollMessage: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val menus: BehaviorRelay<ArrayList<HomeMenuModel>> = LiveDataFactory.behaviorRelay()
    val items: BehaviorRelay<ArrayList<EventProduct>> = LiveDataFactory.behaviorRelay()
    val currentTime: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    /**
     * Shows "-" while logged out, otherwise the currency and the balance as formatted by showUser.
     */
    val balance: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val username: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    /**
     * Set true by loadAll and set back to false only when the product list answers, whether it
     * succeeded or failed; the home and balance calls do not touch it.
     */
    val isLoading: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val homeCover: BehaviorRelay<HomeDataCover> = LiveDataFactory.behaviorRelay()

    /** The screen's names for the menu, the scrolling announcement and the event products. */
    val menuList get() = menus
    /**
     * Like menuList, these getters return the very same relay objects, so values pushed through
     * either name reach the same subscribers.
     */
    val announcement get() = scrollMessage
    val historyList get() = items

    /**
     * Emitted only after a successful product list load, not after the home cover or the balance.
     */
    val refreshCompleted: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val toastMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val webviewEvent: MutableEvent<BaseWebViewModel> = LiveDataFactory.mutableEvent()
    val bottomSheetWeb: MutableEvent<BottomDialogWebViewModel> = LiveDataFactory.mutableEvent()
    val singleProductClick: MutableEvent<EventProduct> = LiveDataFactory.mutableEvent()
    val allProductClick: MutableEvent<Boolean> = LiveDataFactory.mutableEvent()
    /**
     * Filled by HomeResultConsumer with the partner list, nulls removed, after a successful call.
     */
    val partnershipList: MutableEvent<ArrayList<Partnership>> = LiveDataFactory.mutableEvent()
    /**
     * Emitted by loadAll when the home cover carries at least one non-null announcement and the
     * user has not hidden them today.
     */
    val announcementList: MutableEvent<ArrayList<Announcements>> = LiveDataFactory.mutableEvent()
    val userActionClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val referralClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val promotionClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val blogClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val checkIn: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val luckyNumberClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val productActionClick: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openBetOneEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openBetTwoEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openBetThreeEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openOrderEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openGameEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openLoginEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openResultEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openHistoryEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openWalletEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openDepositEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openWithdrawEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openAnnouncementEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openProfileEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val openSettingEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /**
     * A getter, so each use calls ApiClientFactory.create again with the argument 60L instead of
     * keeping one instance.
     */
    private val homeApi get() = ApiClientFactory.create(HomeApi::class.java, 60L)

    init {
        // Every event from the event manager goes to HomeMenuConsumer with kind 1; the next
        // subscription also picks out NAVIGATE_LOGIN actions.
        subscribe(eventManager.events, HomeMenuConsumer(this, 1))
        // A login-gated tap of a logged-out user asks for the login tab.
        subscribe(eventManager.events.filter { it.action == ActionType.NAVIGATE_LOGIN }) { openLoginEvent.emit(Unit) }
    }

    /** Wires the screen's [input]: the first load, refreshes, the bet buttons and the list taps. */
    fun setupInput(input: Input) {
        val bag = input.disposeBag()
        // onCreate is subscribed twice: once here to HomeEventConsumer, and once on the next line
        // to start loadAll.
        bag.add(input.onCreate().subscribe(HomeEventConsumer(this, 0)))
        bag.add(input.onCreate().subscribe { loadAll() })
        // Resuming rereads only the user and the balance, not the cover, the messages or the
        // products.
        bag.add(input.onResume().subscribe { showUser() })
        // Pull-to-refresh, retry and the refresh button share one path: any emission from the
        // three reruns loadAll.
        bag.add(Observable.merge(input.onRefresh(), input.onRetry(), input.onRefreshClick()).subscribe { loadAll() })
        // Each bet and order tap goes through loggedIn, which emits either the given event or the
        // login event instead.
        bag.add(input.onBetOneClick().subscribe { loggedIn(openBetOneEvent) })
        bag.add(input.onBetTwoClick().subscribe { loggedIn(openBetTwoEvent) })
        bag.add(input.onBetThreeClick().subscribe { loggedIn(openBetThreeEvent) })
        bag.add(input.onOrderClick().subscribe { loggedIn(openOrderEvent) })
        bag.add(input.onMenuItemClick().subscribe(HomeMenuConsumer(this, 0)))
        bag.add(input.onHistoryItemClick().subscribe(ProductConsumer(this, 0)))
    }

    private fun loggedIn(event: MutableEvent<Unit>) {
        // isNullOrEmpty covers both a relay with no value yet (showUser not run) and the "" set
        // for a logged-out user.
        if (accessToken.value.isNullOrEmpty()) openLoginEvent.emit(Unit) else event.emit(Unit)
    }

    /** Reloads the user, the banners and announcements, the scrolling message and the products. */
    fun loadAll() {
        // Raised here and lowered in getAllProductList's callback, so the flag follows the product
        // call only.
        isLoading.accept(true)
        showUser()
        getScrollMessage()
        // Passing false leaves loadingState untouched, so a refresh does not show the full loading
        // state.
        getAllProductList(false)
        request(homeApi.getHome(), { res ->
            if (isSuccess(res)) res.data?.let { cover ->
                homeCover.accept(cover)
                // Null entries are dropped first, and an empty list or a hide-for-today choice
                // emits nothing; for example, two announcements of which one is null emit a list
                // of one.
                cover.announcements?.filterNotNull()?.takeIf { it.isNotEmpty() && !announcementHiddenToday() }
                    ?.let { announcementList.emit(ArrayList(it)) }
            }
        }, { handleError(it, false) })
    }

    /** The user's name and balance (from the server when logged in). */
    fun showUser() {
        val user = sessionManager.userCover
        sessionManager.userCover?.accessToken?.let { accessToken.accept(it) }
        username.accept(user?.username ?: "")
        // With no token, the relay is reset to "", the balance shows "-" and no wallet call is
        // made; the username was still pushed above, as "" when there is no user.
        if (user?.accessToken.isNullOrEmpty()) {
            accessToken.accept("")
            balance.accept("-")
            return
        }
        // Locale.US keeps the decimal point a dot, and trim drops the leading space when there is
        // no currency: currency MYR with balance 12.5 gives "MYR 12.50", no currency gives
        // "12.50", and a missing balance shows 0.00.
        request(walletRepository.getWalletBalance(), { res ->
            if (isSuccess(res)) balance.accept(String.format(Locale.US, "%s %.2f", sessionManager.currency ?: "", res.data?.balance ?: 0.0).trim())
        }, { handleError(it, false) })
    }

    /** The scrolling announcement from the CMS data. */
    fun getScrollMessage() {
        // The CMS data is saved into the session before the scrolling message is read from it; a
        // missing message leaves the previous one in the relay.
        request(ApiClientFactory.create(PackageApi::class.java, 60L).getCmsData(), { res ->
            if (isSuccess(res)) res.data?.let { sessionManager.saveCmsData(it); it.scrollingMessage?.let { m -> scrollMessage.accept(m) } }
        }, { handleError(it, false) })
    }

    /** The event products; [showLoading] shows the loading state while they load. */
    fun getAllProductList(showLoading: Boolean) {
        // Only callers that pass true show DISPLAY_LOADING, and this method accepts no other
        // loadingState value afterwards.
        if (showLoading) loadingState.accept(app.core.LoadingState.DISPLAY_LOADING)
        request(homeApi.getDrawerNavData(), { res ->
            isLoading.accept(false)
            if (isSuccess(res)) {
                // Replaces the list instead of appending to it, with null entries removed; missing
                // data yields an empty list.
                items.accept(ArrayList(res.data?.filterNotNull() ?: emptyList()))
                refreshCompleted.emit(Unit)
            }
        }, { isLoading.accept(false); handleError(it, false) })
    }

    /** True when the user chose not to see the announcements again today. */
    fun announcementHiddenToday(): Boolean =
        sessionManager.preferences.get(false, "APP_PREFERENCE_SHOWN_ANNOUNCEMENT") == true &&
            sessionManager.preferences.get("", "APP_PREFERENCE_DATE_FOR_ANNOUNCEMENT") ==
            app.util.DateFormatter.format(java.util.Date(), "dd-MMM-yyyy")
}
