package app.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ProfileRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.UserList
import com.jakewharton.rxrelay3.BehaviorRelay

/** The downline tab (DownlineFragment): the referred users (referral-user-list), page by page. */
class ReferralViewModel(application: Application, private val profileRepository: ProfileRepository) : BaseViewModel(application) {

    /** The tab's lifecycle, handed over before the tab subscribes. */
    val lifecycle: BehaviorRelay<LifecycleOwner> = LiveDataFactory.behaviorRelay()

    /** The users loaded so far, every page. */
    val referralList: BehaviorRelay<ArrayList<UserList?>> = LiveDataFactory.behaviorRelay()

    /** Whether a swipe refresh runs. */
    val refreshing: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** Whether the list is empty once loaded. */
    val emptyState: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** Whether the last load failed (the retry view shows). */
    val error: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** The user whose row was tapped: opens the user's dialog. */
    val selectedUser: MutableEvent<UserList> = LiveDataFactory.mutableEvent()

    private var page = 1
    private var lastPage = false
    private var loading = false

    /** Loads the first page again. */
    fun refresh() {
        page = 1
        lastPage = false
        load()
    }

    /** Loads the next page, unless the last was loaded or a load runs. */
    fun loadMore() {
        if (!lastPage && !loading) load()
    }

    fun selectUser(position: Int) {
        referralList.value?.getOrNull(position)?.let { selectedUser.emit(it) }
    }

    private fun load() {
        loading = true
        if (page == 1) loadingState.accept(LoadingState.LOADING)
        request(profileRepository.api.getReferralUserList(page, PAGE_SIZE), { res ->
            loading = false
            refreshing.accept(false)
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                val users = res.data ?: arrayListOf()
                val list = if (page == 1) ArrayList() else ArrayList(referralList.value ?: arrayListOf())
                list.addAll(users)
                lastPage = users.size < PAGE_SIZE
                page++
                error.accept(false)
                emptyState.accept(list.isEmpty())
                referralList.accept(list)
            }
        }, {
            loading = false
            refreshing.accept(false)
            error.accept(true)
            handleError(it, false)
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
