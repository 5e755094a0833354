package app.viewmodel2

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Announcements

/**
 * AnnouncementsObserver writes announcements and dismissSignal here, and reads sessionManager.
 */
class AnnouncementViewModel(application: Application, val sessionManager: SessionManager) :
    BaseViewModel(application) {

    // Output
    val announcements = LiveDataFactory.valueSubject<ArrayList<Announcements>>()
    val announcementShown = LiveDataFactory.valueSubject<Boolean>()
    val menuSelection = LiveDataFactory.eventSubject<Int>()
    val dismissSignal = LiveDataFactory.eventSubject<Unit>()
}
