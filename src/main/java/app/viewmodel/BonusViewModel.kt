package app.viewmodel

import com.jakewharton.rxrelay3.BehaviorRelay as a_2
import app.relay.MutableEvent as b_2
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
    val commissionList: a_2<ArrayList<BonusCommission?>> = LiveDataFactory.behaviorRelay()
    val loadedCommissionList: a_2<ArrayList<BonusCommission>> = LiveDataFactory.behaviorRelay()
    val displayedCommissionList: a_2<ArrayList<BonusCommission>> = LiveDataFactory.behaviorRelay()
    val selectedCommission: a_2<BonusCommission> = LiveDataFactory.behaviorRelay()
    val keywordText: a_2<String> = LiveDataFactory.behaviorRelay("")
    val categoryText: a_2<String> = LiveDataFactory.behaviorRelay("")
    val keywordValidation: a_2<ValidateModel> = LiveDataFactory.behaviorRelay()
    val categoryValidation: a_2<ValidateModel> = LiveDataFactory.behaviorRelay()
    val messageEvent: b_2<String> = LiveDataFactory.mutableEvent()
    val navigateEvent: b_2<String> = LiveDataFactory.mutableEvent()
    val dismissEvent: b_2<Unit> = LiveDataFactory.mutableEvent()

    fun fetchCommissionList() {
        // A refresh resets to page 1 and clears the last-page flag before the paging values are
        // read below, so the request starts from the first page.
        if (isRefresh.value == true) {
            loadingState.accept(LoadingState.LOADING)
            currentPage.accept(1)
            isLastPage.accept(false)
        }
        val page = currentPage.value
        // The second request argument comes from pageSize.
        val status = pageSize.value
        val category = categoryText.value?.ifEmpty { null }
        val keyword = keywordText.value?.ifEmpty { null }
        // ResultHandler mode 0 passes the ErrorInfo to this view model's handleError.
        request(
            repository.api.getAffiliateCommission(page = page, itemPerPage = status, fromDate = category, toDate = keyword),
            { res -> if (isSuccess(res)) showPage(res.data ?: arrayListOf()) }, // ResponseHandler kind 0
            { nameOutput.accept(false); handleError(it, true) } // ResultHandler kind 0
        )
    }

    /** A first page (refresh) rather than the next one. */
    val isRefresh: a_2<Boolean> = LiveDataFactory.behaviorRelay(true)
    val currentPage: a_2<Int> = LiveDataFactory.behaviorRelay(1)
    val isLastPage: a_2<Boolean> = LiveDataFactory.behaviorRelay(false)
    val pageSize: a_2<Int> = LiveDataFactory.behaviorRelay(20)
    /** Whether a pull to refresh runs. */
    val nameOutput: a_2<Boolean> = LiveDataFactory.behaviorRelay(false)
    /** Opens the from-date picker at the current from date. */
    val pendingOutput: b_2<String> = LiveDataFactory.mutableEvent()
    /** Opens the to-date picker at the current to date. */
    val settledOutput: b_2<String> = LiveDataFactory.mutableEvent()
    /** Clears both date fields. */
    val resetOutput: b_2<Unit> = LiveDataFactory.mutableEvent()
    /** The picked from date, to show. */
    val userIdOutput: b_2<String> = LiveDataFactory.mutableEvent()
    /** The picked to date, to show. */
    val userIdEvent: b_2<String> = LiveDataFactory.mutableEvent()

    /** Loads the first page (categoryText: from date, keywordText: to date, yyyy-MM-dd). */
    fun refresh() {
        isRefresh.accept(true)
        fetchCommissionList()
    }

    fun loadMore() {
        if (isLastPage.value == true) return
        isRefresh.accept(false)
        fetchCommissionList()
    }

    /** Searches with the dates typed or picked: the from date must not be after the to date. */
    fun search() {
        val from = categoryText.value.orEmpty()
        val to = keywordText.value.orEmpty()
        val valid = from.isEmpty() || to.isEmpty() || from <= to
        categoryValidation.accept(ValidateModel(valid, if (valid) null else R.string.from_after_to))
        keywordValidation.accept(ValidateModel(true))
        if (valid) refresh()
    }

    fun reset() {
        categoryText.accept("")
        keywordText.accept("")
        resetOutput.emit(Unit)
        categoryValidation.accept(ValidateModel(true))
        refresh()
    }

    private fun showPage(data: ArrayList<BonusCommission?>) {
        loadingState.accept(LoadingState.SUCCESS)
        nameOutput.accept(false)
        val page = currentPage.value ?: 1
        val list = if (page == 1) ArrayList() else ArrayList(commissionList.value ?: arrayListOf())
        list.addAll(data)
        isLastPage.accept(data.size < (pageSize.value ?: 20))
        currentPage.accept(page + 1)
        commissionList.accept(list)
    }
}
