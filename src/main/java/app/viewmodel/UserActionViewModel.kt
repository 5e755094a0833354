package app.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ProfileRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.body.ReferralCustomNameParam
import com.evneren.my4dm1.server.response.UserList
import com.jakewharton.rxrelay3.BehaviorRelay

/** A downline user's dialog (UserListDialogFragment): the user's turnover, rename and transfer. */
class UserActionViewModel(application: Application, private val profileRepository: ProfileRepository) : BaseViewModel(application) {

    /** The dialog's lifecycle, handed over before the dialog subscribes. */
    val lifecycleEvents: BehaviorRelay<LifecycleOwner> = LiveDataFactory.behaviorRelay()

    /** The downline user the dialog shows (turnover, last deposit). */
    val userDetail: BehaviorRelay<UserList> = LiveDataFactory.behaviorRelay()

    /** The user id to rename. */
    val renameAction: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The user (name) to transfer to. */
    val transferAction: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The server's answer to a rename. */
    val renamed: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Renames through referral-custom-name. */
    fun rename(name: String) {
        loadingState.accept(LoadingState.LOADING)
        request(profileRepository.api.updateReferralCustomName(ReferralCustomNameParam(name, userDetail.value?.userId)), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                renamed.emit(res.message ?: "")
            }
        }, { handleErrorAsMessage(it) })
    }
}
