package app.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ProfileRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.body.UpdateProfileParam
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.User
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The edit profile screen (EditProfileActivity): the user's fields, the date-of-birth and gender
 * pickers, and the save (POST my-profile).
 */
class EditProfileViewModel2(
    application: Application,
    private val profileRepository: ProfileRepository,
    val sessionManager: SessionManager,
    val eventManager: EventSubscribeManager,
) : BaseViewModel(application) {

    /** The screen's lifecycle, handed over before the screen subscribes. */
    val lifecycleRelay: MutableEvent<LifecycleOwner> = LiveDataFactory.mutableEvent()

    val name: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val email: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val mobile: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val dob: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    val gender: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")

    /** The user whose fields the screen shows. */
    val shownUser: BehaviorRelay<User> = LiveDataFactory.behaviorRelay()

    /** The date of birth to show (picked or loaded). */
    val dobText: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /** The user's currency: its mobile code and flag go before the mobile number. */
    val userCurrency: BehaviorRelay<Currency> = LiveDataFactory.behaviorRelay()

    /** The name field's error (empty when the name is fine). */
    val nameError: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Opens the date-of-birth picker at the current date of birth. */
    val openDobPicker: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The picked date of birth. */
    val pickedDob: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Opens the gender picker at the current gender. */
    val openGenderPicker: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The picked gender. */
    val pickedGender: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The server's answer to a save, shown before the screen closes. */
    val savedMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Closes the screen. */
    val closeEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The server's field errors of a refused save, joined. */
    val fieldErrors: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Shows [user]'s fields. */
    fun showUser(user: User) {
        name.accept(user.name ?: "")
        email.accept(user.email ?: "")
        mobile.accept(user.mobile ?: "")
        dob.accept(user.dob ?: "")
        gender.accept(user.gender ?: "")
        shownUser.accept(user)
        dobText.accept(user.dob ?: "")
        pickedGender.emit(user.gender ?: "")
    }

    /** The mobile code of the user's currency, from the master data. */
    fun loadCurrency() {
        sessionManager.masterData?.currencyList?.firstOrNull { it?.currency == sessionManager.currency }?.let { userCurrency.accept(it) }
    }

    fun pickDob(value: String) {
        dob.accept(value)
        pickedDob.emit(value)
        dobText.accept(value)
    }

    fun pickGender(value: String) {
        gender.accept(value)
        pickedGender.emit(value)
    }

    /** Saves the fields (POST my-profile); a blank name is refused here. */
    fun save() {
        if (name.value.isNullOrBlank()) {
            nameError.emit(getApplication<Application>().getString(com.evneren.my4dm1.R.string.name_required))
            return
        }
        nameError.emit("")
        loadingState.accept(LoadingState.LOADING)
        val param = UpdateProfileParam(name.value, email.value?.ifEmpty { null }, dob.value?.ifEmpty { null }, gender.value?.ifEmpty { null })
        request(profileRepository.api.updateProfile(param), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                eventManager.post(ActionEvent(ActionType.UPDATE_PROFILE))
                savedMessage.emit(res.message ?: "")
                closeEvent.emit(Unit)
            }
        }, { info ->
            if (handleError(info, false)) {
                fieldErrors.emit(listOfNotNull(info.error?.name, info.error?.email, info.error?.dob, info.error?.gender).flatten().joinToString("\n"))
            }
        })
    }
}
