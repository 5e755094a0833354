/*
 * Holds the state for a paged, date-filtered list of bonus commissions and loads it from
 * ProfileRepository's affiliate-commission endpoint. refresh, loadMore, search and reset all end
 * in fetchCommissionList, which reads the paging and date relays. On success, showPage either
 * replaces or extends commissionList and advances currentPage. isRefresh must be set before each
 * fetch, because it decides whether paging restarts at page 1.
 */
package app.viewmodel

import com.jakewharton.rxrelay3.BehaviorRelay
import app.relay.MutableEvent
import android.app.Application
import app.core.BaseViewModel
import app.util.LiveDataFactory
import app.core.LoadingState
import app.repository.ProfileRepository
import com.evneren.my4dm1.server.response.BonusCommission
import com.evneren.my4dm1.R
import com.evneren.my4dm1.util.ValidateModel

class BonusViewModel(application: Application, repo: ProfileRepository) : BaseViewModel(application) {
    val repository: ProfileRepository = repo
    /**
     * Accumulates every page loaded so far; showPage replaces it on page 1 and appends to a copy
     * on later pages.
     */
    val commissionList: BehaviorRelay<ArrayList<BonusCommission?>> = LiveDataFactory.behaviorRelay()
    val loadedCommissionList: BehaviorRelay<ArrayList<BonusCommission>> = LiveDataFactory.behaviorRelay()
    val displayedCommissionList: BehaviorRelay<ArrayList<BonusCommission>> = LiveDataFactory.behaviorRelay()
    val selectedCommission: BehaviorRelay<BonusCommission> = LiveDataFactory.behaviorRelay()
    val toDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val fromDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val toDateValidation: BehaviorRelay<ValidateModel> = LiveDataFactory.behaviorRelay()
    val fromDateValidation: BehaviorRelay<ValidateModel> = LiveDataFactory.behaviorRelay()
    val messageEvent: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val navigateEvent: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val dismissEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    fun fetchCommissionList() {
        // On a refresh, paging restarts at page 1 with isLastPage cleared and the loading state
        // shown; a load-more fetch keeps currentPage as showPage left it.
        if (isRefresh.value == true) {
            loadingState.accept(LoadingState.LOADING)
            currentPage.accept(1)
            isLastPage.accept(false)
        }
        val page = currentPage.value
        val itemsPerPage = pageSize.value
        // An empty date is sent as null rather than as an empty string; the same applies to
        // toDate.
        val from = fromDate.value?.ifEmpty { null }
        val to = toDate.value?.ifEmpty { null }
        request(
            repository.api.getAffiliateCommission(page = page, itemPerPage = itemsPerPage, fromDate = from, toDate = to),
            { res -> if (isSuccess(res)) showPage(res.data ?: arrayListOf()) }, // ResponseHandler kind 0
            { isRefreshing.accept(false); handleError(it, true) } // ResultHandler kind 0
        )
    }

    /** A first page (refresh) rather than the next one. */
    val isRefresh: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(true)
    val currentPage: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay(1)
    val isLastPage: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val pageSize: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay(20)
    /** Whether a pull to refresh runs. */
    val isRefreshing: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    /** Opens the from-date picker at the current from date. */
    val openFromDatePicker: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** Opens the to-date picker at the current to date. */
    val openToDatePicker: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** Clears both date fields. */
    val resetOutput: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** The picked from date, to show. */
    val pickedFromDate: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** The picked to date, to show. */
    val pickedToDate: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Loads the first page (dates yyyy-MM-dd). */
    fun refresh() {
        isRefresh.accept(true)
        fetchCommissionList()
    }

    fun loadMore() {
        // Once a page comes back shorter than pageSize, loadMore does nothing until a refresh
        // clears isLastPage.
        if (isLastPage.value == true) return
        isRefresh.accept(false)
        fetchCommissionList()
    }

    /** Searches with the dates typed or picked: the from date must not be after the to date. */
    fun search() {
        val from = fromDate.value.orEmpty()
        val to = toDate.value.orEmpty()
        // Dates compare as plain strings, so the order check is only chronological for a
        // zero-padded year-month-day format. An empty date on either side skips the comparison and
        // counts as valid.
        val valid = from.isEmpty() || to.isEmpty() || from <= to
        fromDateValidation.accept(ValidateModel(valid, if (valid) null else R.string.from_after_to))
        // The to-date field is always marked valid, so any range error shows only on the from-date
        // field.
        toDateValidation.accept(ValidateModel(true))
        if (valid) refresh()
    }

    fun reset() {
        fromDate.accept("")
        toDate.accept("")
        resetOutput.emit(Unit)
        // Only fromDateValidation is reset, since search puts any range error there.
        fromDateValidation.accept(ValidateModel(true))
        refresh()
    }

    private fun showPage(data: ArrayList<BonusCommission?>) {
        loadingState.accept(LoadingState.SUCCESS)
        isRefreshing.accept(false)
        // With pageSize 20, page 1 returning 20 items replaces the list, keeps isLastPage false
        // and moves to page 2. Page 2 returning 7 items appends them for 27 in total, sets
        // isLastPage true and moves to page 3.
        val page = currentPage.value ?: 1
        // Later pages copy the current list before adding to it, so commissionList receives a new
        // ArrayList rather than a mutated one.
        val list = if (page == 1) ArrayList() else ArrayList(commissionList.value ?: arrayListOf())
        list.addAll(data)
        isLastPage.accept(data.size < (pageSize.value ?: 20))
        currentPage.accept(page + 1)
        commissionList.accept(list)
    }
}
