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
 * banks, and the page's taps (edit profile, add bank, packages, account deletion). The output
 * names are the ones the page binds; each KDoc says what the stream carries.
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
    val profile: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The user to edit: opens the edit profile screen. */
    val nickname: MutableEvent<User> = LiveDataFactory.mutableEvent()

    /** Opens the add-bank (withdraw) screen. */
    val loadProfilePhoto: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The rank packages (get-package): opens the package sheet. */
    val `package`: MutableEvent<GetPackageInfoCover> = LiveDataFactory.mutableEvent()

    /** Asks the user to confirm the account's deletion. */
    val packageInfo: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The signed-in user (my-profile), shown in the page's user rows. */
    val referralCode: BehaviorRelay<User> = LiveDataFactory.behaviorRelay()

    /** How the user signed in: "google", "facebook", or anything else for e-mail. */
    val balance: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /** The user's bank accounts (withdrawal-master-data); the page shows the first. */
    val onDailyLimit: BehaviorRelay<ArrayList<UserBank>> = LiveDataFactory.behaviorRelay()

    /** Loads the user and the user's banks. */
    fun loadProfile() {
        loadingState.accept(LoadingState.LOADING)
        balance.accept(sessionManager.preferences.get("", LOGIN_TYPE) as? String ?: "")
        request(profileRepository.api.getMyProfile(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { referralCode.accept(it); sessionManager.userEvent.accept(it) }
            }
        }, { handleError(it, true) })
        request(walletRepository.api.getWithdrawalMasterData(), { res ->
            if (res.code == SUCCESS_CODE) onDailyLimit.accept(ArrayList(res.data?.banks?.filterNotNull() ?: emptyList()))
        }, { })
    }

    /** Opens the edit profile screen with the loaded user. */
    fun openEditProfile() {
        referralCode.value?.let { nickname.emit(it) }
    }

    /** Opens the add-bank screen. */
    fun openAddBank() = loadProfilePhoto.emit(Unit)

    /** Loads the rank packages and opens the package sheet with them. */
    fun openPackages() {
        loadingState.accept(LoadingState.LOADING)
        request(packageRepository.api.getPackage(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { `package`.emit(it) }
            }
        }, { handleError(it, false) })
    }

    /** Asks for the account deletion's confirmation. */
    fun askDeleteAccount() = packageInfo.emit(Unit)

    /** Shows the username. */
    fun showUsername() {
        (referralCode.value?.username ?: sessionManager.userCover?.username)?.let { profile.emit(it) }
    }

    companion object {
        /** The preferences key of the sign-in's kind ("google", "facebook", "email"). */
        const val LOGIN_TYPE = "LOGIN_TYPE"
    }
}
