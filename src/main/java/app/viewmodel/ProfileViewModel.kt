package app.viewmodel

import android.app.Application
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ProfileRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.ReferralCover
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The referral link tab (ReferralFragment): the user's referral link and code, copied and shared. */
class ProfileViewModel(application: Application, private val profileRepository: ProfileRepository) : BaseViewModel(application) {

    /** The screen's disposables, handed over before the screen subscribes. */
    val lifecycleBag: BehaviorRelay<CompositeDisposable> = LiveDataFactory.behaviorRelay()

    /** The referral link and code (GET referral). */
    val referralCover: BehaviorRelay<ReferralCover> = LiveDataFactory.behaviorRelay()

    /** The link to copy to the clipboard. */
    val copyLink: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The link to share. */
    val shareLink: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Loads the referral link and code. */
    fun loadReferral() {
        loadingState.accept(LoadingState.LOADING)
        request(profileRepository.api.getReferral(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { referralCover.accept(it) }
            }
        }, { handleError(it, true) })
    }
}
