package viewmodel

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.model.NavigationTarget
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

/** The main screen: which tab shows, and whether the user is logged in. */
class MainViewModel(
    application: Application,
    val sessionManager: SessionManager,
    val eventManager: EventSubscribeManager
) : BaseViewModel(application) {

    val loggedIn: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()
    val regularRegisterEnabled: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()
    val navigationTarget: BehaviorRelay<NavigationTarget> = LiveDataFactory.behaviorRelay(NavigationTarget.HOME)

    /** Asks the screen to show the login state again. */
    val refreshEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** Asks the screen to show the tab of [navigationTarget]. */
    val tabChangedEvent: MutableEvent<NavigationTarget> = LiveDataFactory.mutableEvent()

    init {
        subscribe(eventManager.events, NavigationEventListener(this, 1))
    }

    fun refreshState() = refreshEvent.emit(Unit)

    fun onNavigationTargetChanged() = tabChangedEvent.emit(navigationTarget.value!!)
}
