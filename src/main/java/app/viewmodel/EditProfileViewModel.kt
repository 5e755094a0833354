package app.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ContactRepository
import app.repository.ProfileRepository
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.evneren.my4dm1.server.response.User
import com.evneren.my4dm1.server.response.UserBank
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The account page (EditProfileFragment): the user from my-profile, the login type, the user's
 * banks, and the page's taps (edit profile, add bank, packages, account deletion).
 */
class EditProfileViewModel(
    application: Application,
    private val profileRepository: ProfileRepository,
    private val walletRepository: WalletRepository,
    private val packageRepository: ContactRepository,
    val sessionManager: SessionManager,
    val eventManager: EventSubscribeManager,
) : BaseViewModel(application) {

    /** The page's lifecycle, handed over before the page subscribes. */
    val lifecycleEvents: BehaviorRelay<LifecycleOwner> = LiveDataFactory.behaviorRelay()

    /** A message for the user (the username row's tap). */
    val usernameMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The user to edit: opens the edit profile screen. */
    val editUser: MutableEvent<User> = LiveDataFactory.mutableEvent()

    /** Opens the add-bank (withdraw) screen. */
    val addBankEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The rank packages (get-package): opens the package sheet. */
    val packageSheet: MutableEvent<GetPackageInfoCover> = LiveDataFactory.mutableEvent()

    /** Asks the user to confirm the account's deletion. */
    val deleteAccountPrompt: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The signed-in user (my-profile), shown in the page's user rows. */
    val user: BehaviorRelay<User> = LiveDataFactory.behaviorRelay()

    /** How the user signed in: "google", "facebook", or anything else for e-mail. */
    val loginType: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /** The user's bank accounts (withdrawal-master-data); the page shows the first. */
    val banks: BehaviorRelay<ArrayList<UserBank>> = LiveDataFactory.behaviorRelay()

    /** Loads the user and the user's banks. */
    fun loadProfile() {
        loadingState.accept(LoadingState.LOADING)
        loginType.accept(sessionManager.preferences.get("", LOGIN_TYPE) as? String ?: "")
        request(profileRepository.api.getMyProfile(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { user.accept(it); sessionManager.userEvent.accept(it) }
            }
        }, { handleError(it, true) })
        request(walletRepository.api.getWithdrawalMasterData(), { res ->
            if (res.code == SUCCESS_CODE) banks.accept(ArrayList(res.data?.banks?.filterNotNull() ?: emptyList()))
        }, { })
    }

    /** Opens the edit profile screen with the loaded user. */
    fun openEditProfile() {
        user.value?.let { editUser.emit(it) }
    }

    /** Opens the add-bank screen. */
    fun openAddBank() = addBankEvent.emit(Unit)

    /** Loads the rank packages and opens the package sheet with them. */
    fun openPackages() {
        loadingState.accept(LoadingState.LOADING)
        request(packageRepository.api.getPackage(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { packageSheet.emit(it) }
            }
        }, { handleError(it, false) })
    }

    /** Asks for the account deletion's confirmation. */
    fun askDeleteAccount() = deleteAccountPrompt.emit(Unit)

    /** Shows the username. */
    fun showUsername() {
        (user.value?.username ?: sessionManager.userCover?.username)?.let { usernameMessage.emit(it) }
    }

    companion object {
        /** The preferences key of the sign-in's kind ("google", "facebook", "email"). */
        const val LOGIN_TYPE = "LOGIN_TYPE"
    }
}
