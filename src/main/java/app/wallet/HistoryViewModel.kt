package app.wallet

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.core.BaseFragment
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.Category
import com.evneren.my4dm1.server.response.HistoryData
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The history tabs (the screen's), and one page of a type (each tab's HistoryFragment): the history of one type at a time (order, hit, user transfer, rebate, wallet: the tabs of
 * history-master-data), paged, with a from/to date filter, reset, search and refresh.
 */
class HistoryViewModel(
    application: Application,
    private val walletRepository: WalletRepository,
    val eventManager: EventSubscribeManager,
) : BaseViewModel(application) {

    val views: BehaviorRelay<List<Category>> = LiveDataFactory.behaviorRelay()
    /** The shown type's key. */
    val view: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val fromDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val toDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val historyList: BehaviorRelay<ArrayList<HistoryData?>> = LiveDataFactory.behaviorRelay(ArrayList())
    val noDataVisible: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val refreshingState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    /** True while the list may have a next page (the adapter's loading row). */
    val paginationState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    /** The filter was cleared. */
    val resetFilter: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** The page (a HistoryFragment) this view model serves. */
    val viewSubject: BehaviorRelay<BaseFragment> = LiveDataFactory.behaviorRelay()
    /** The from-date picker opens on the current from date; [endDateDialog] the same for the to date. */
    val startDateDialog: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val endDateDialog: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** The dates as shown in their fields. */
    val showStartDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val showEndDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    /** The from date's error (a string resource). */
    val showError: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    /** A failed load's message, shown in a dialog. */
    val showMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()
    private var page = 1
    private var loading = false

    /** history-master-data: the tabs; [openType] ("USER_TRANSFER_ORDER" …) picks the first one shown. */
    fun loadViews(openType: String?) {
        loadingState.accept(LoadingState.LOADING)
        request(walletRepository.api.getHistoryMasterData(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                val list = res.data?.views.orEmpty().filterNotNull()
                views.accept(list)
                val wanted = openType?.removeSuffix("_ORDER")?.lowercase()?.replace('_', '-')
                view.accept(list.firstOrNull { it.key == wanted }?.key ?: list.firstOrNull()?.key ?: return@request)
            }
        }, { handleError(it, true) })
    }

    fun selectView(key: String) {
        if (key == view.value) return
        view.accept(key)
        refresh()
    }

    /** The first page again, with the current filter. */
    fun refresh() {
        if (!fromDate.value.isNullOrEmpty() && !toDate.value.isNullOrEmpty() && fromDate.value!! > toDate.value!!) {
            refreshingState.accept(false)
            return showError.accept(R.string.history_date_order)
        }
        page = 1
        load()
    }

    fun loadMore() {
        if (paginationState.value == true && !loading) { page++; load() }
    }

    fun setFromDate(date: String) {
        fromDate.accept(date.trim())
        showStartDate.accept(date.trim())
    }

    fun setToDate(date: String) {
        toDate.accept(date.trim())
        showEndDate.accept(date.trim())
    }

    /** Clears the filter (the page writes the empty dates back through [setFromDate]/[setToDate]) and loads again. */
    fun reset() {
        fromDate.accept("")
        toDate.accept("")
        resetFilter.accept(Unit)
        refresh()
    }

    private fun load() {
        val key = view.value.takeUnless { it.isNullOrEmpty() } ?: return
        loading = true
        refreshingState.accept(page == 1)
        request(walletRepository.api.getHistory(key, page, PAGE_SIZE, fromDate.value?.ifEmpty { null }, toDate.value?.ifEmpty { null }), { res ->
            loading = false
            refreshingState.accept(false)
            if (key != view.value || !isSuccess(res)) return@request
            val rows = res.data.orEmpty()
            val list = if (page == 1) ArrayList() else ArrayList(historyList.value.orEmpty().filterNotNull())
            list.addAll(rows)
            paginationState.accept(rows.size == PAGE_SIZE)
            noDataVisible.accept(list.isEmpty())
            // A trailing null stands for the loading row while a next page may follow.
            historyList.accept(if (rows.size == PAGE_SIZE) ArrayList<HistoryData?>(list).apply { add(null) } else list)
        }, { loading = false; refreshingState.accept(false); it.errorMessage?.let { m -> showMessage.accept(m) } ?: handleError(it, false) })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
