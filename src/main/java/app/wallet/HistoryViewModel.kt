package app.wallet

import android.app.Application
import app.bluetooth.EventSubscribeManager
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
 * The history of one type at a time (order, hit, user transfer, rebate, wallet: the tabs of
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
                selectView(list.firstOrNull { it.key == wanted }?.key ?: list.firstOrNull()?.key ?: return@request)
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
            return errorMessageId.accept(R.string.history_date_order)
        }
        page = 1
        load()
    }

    fun loadMore() {
        if (paginationState.value == true && !loading) { page++; load() }
    }

    fun search(from: String, to: String) {
        fromDate.accept(from.trim())
        toDate.accept(to.trim())
        refresh()
    }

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
            val list = if (page == 1) ArrayList() else ArrayList(historyList.value.orEmpty())
            list.addAll(rows)
            paginationState.accept(rows.size == PAGE_SIZE)
            historyList.accept(list)
            noDataVisible.accept(list.isEmpty())
        }, { loading = false; refreshingState.accept(false); handleError(it, false) })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
