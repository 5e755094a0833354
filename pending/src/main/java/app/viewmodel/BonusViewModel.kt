package app.viewmodel

import O6.a_2
import O6.b_2
import android.app.Application
import app.api.ProfileApi
import app.core.ApiClientFactory
import app.core.BaseViewModel
import app.core.LiveDataFactory
import app.core.LoadingState
import app.repository.ProfileRepository
import com.evneren.my4dm1.server.response.BonusCommission
import com.evneren.my4dm1.util.ValidateModel

class BonusViewModel(application: Application, repo: ProfileRepository) : BaseViewModel(application) {
    val repository: ProfileRepository = repo
    val commissionList: a_2<ArrayList<BonusCommission>> = LiveDataFactory.create()
    val loadedCommissionList: a_2<ArrayList<BonusCommission>> = LiveDataFactory.create()
    val displayedCommissionList: a_2<ArrayList<BonusCommission>> = LiveDataFactory.create()
    val selectedCommission: a_2<BonusCommission> = LiveDataFactory.create()
    val keywordText: a_2<String> = LiveDataFactory.createDefault("")
    val categoryText: a_2<String> = LiveDataFactory.createDefault("")
    val keywordValidation: a_2<ValidateModel> = LiveDataFactory.create()
    val categoryValidation: a_2<ValidateModel> = LiveDataFactory.create()
    val messageEvent: b_2<String> = LiveDataFactory.createPublish()
    val navigateEvent: b_2<String> = LiveDataFactory.createPublish()
    val dismissEvent: b_2<Unit> = LiveDataFactory.createPublish()

    fun fetchCommissionList() {
        // A refresh resets to page 1 and clears the last-page flag before the paging values are
        // read below, so the request starts from the first page.
        if (isRefresh.j() == true) {
            loadingState.f(LoadingState.LOADING)
            currentPage.f(1)
            isLastPage.f(false)
        }
        val page = currentPage.j()
        // The second request argument comes from pageSize.
        val status = pageSize.j()
        val category = categoryText.j()
        val keyword = keywordText.j()
        // ResultHandler mode 0 passes the ErrorInfo to this view model's handleError.
        subscribe(
            (ApiClientFactory.create(ProfileApi::class.java, 60L) as ProfileApi).getAffiliateCommission(page, status, category, keyword),
            ResponseHandler(this, 0),
            ResultHandler(this, 0)
        )
    }
}
