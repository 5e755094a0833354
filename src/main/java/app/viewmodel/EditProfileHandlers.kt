package app.viewmodel

import app.bluetooth.ActionType
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.functions.Consumer

/** The account page's start and taps: 0 start and 1 resume load the user, 2 edit profile, 3 delete account. */
class EditProfileTriggerHandler(private val viewModel: EditProfileViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0, 1 -> viewModel.loadProfile()
            2 -> viewModel.openEditProfile()
            else -> viewModel.askDeleteAccount()
        }
    }
}

/** The account page's taps: 0 the username, 1 swipe refresh and 3 a refresh request reload, 2 add bank. */
class EditProfileClickHandler(private val viewModel: EditProfileViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.showUsername()
            2 -> viewModel.openAddBank()
            else -> viewModel.loadProfile()
        }
    }
}

/** The account page's events: 0 the event bus (a profile change reloads), 1 retry, 2 the package row. */
class EditProfileEventHandler(private val viewModel: EditProfileViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> if ((t as ActionEvent).action == ActionType.UPDATE_PROFILE) viewModel.loadProfile()
            1 -> viewModel.loadProfile()
            else -> viewModel.openPackages()
        }
    }
}
