/*
 * Exposes the announcement screen's outputs: relays for the announcement list and a shown flag,
 * and events for menu selection and dismissal. AnnouncementsObserver feeds the list and
 * dismissSignal, and reaches the stored preferences through sessionManager.
 */
package app.viewmodel2

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Announcements

class AnnouncementViewModel(application: Application, val sessionManager: SessionManager) :
    BaseViewModel(application) {

    // Output
    val announcements = LiveDataFactory.behaviorRelay<ArrayList<Announcements>>()
    val announcementShown = LiveDataFactory.behaviorRelay<Boolean>()
    val menuSelection = LiveDataFactory.mutableEvent<Int>()
    val dismissSignal = LiveDataFactory.mutableEvent<Unit>()
}
