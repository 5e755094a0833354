package app.appname

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.CustomAppNameAndIcon
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * The app name and icon screen: the four choices ([listSubject], filled by ActionDispatcher 24),
 * the saved one ([appNameStore], [savedChoice]), the one the user tapped ([appNameSelected], kept
 * as [selectedChoice] until saved under APP_CUSTOM_NAME_AND_ICON) and, once saved, [appIconChanged].
 */
class CustomAppNameViewModel(
    application: Application,
    val sessionManager: SessionManager,
) : BaseViewModel(application) {

    /** The saved choice: an index into the four options, 0 the app's own name and icon. */
    val appNameStore = AppNameStore()

    val savedChoice: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay()
    val listSubject: BehaviorRelay<ArrayList<CustomAppNameAndIcon>> = LiveDataFactory.behaviorRelay()
    val appNameSelected: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay()
    val appNameShown: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    val appIconChanged: MutableEvent<Int> = LiveDataFactory.mutableEvent()

    /** The choice to save: the tapped one. */
    val selectedChoice: BehaviorRelay<Int> get() = appNameSelected

    /** The list for the adapter. */
    val choiceList: Observable<ArrayList<CustomAppNameAndIcon>> get() = listSubject

    /** A tapped choice, to confirm before it is saved. */
    val saveEvent: Observable<Int> get() = appNameShown

    /** The saved choice, whose launcher entry is to be enabled. */
    val iconEvent: Observable<Int> get() = appIconChanged

    /** The screen's start events, handed over by the screen. */
    val lifecycleRelay: MutableEvent<Observable<Unit>> = LiveDataFactory.mutableEvent()

    inner class AppNameStore {
        fun current(): Int = sessionManager.preferences.get(0, KEY) as Int
    }

    companion object {
        const val KEY = "APP_CUSTOM_NAME_AND_ICON"
    }
}
