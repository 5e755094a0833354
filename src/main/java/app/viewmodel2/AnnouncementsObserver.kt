/*
 * Turns values from an RxJava stream into updates on AnnouncementViewModel, with the branch fixed
 * by kind at construction. The list branch only relays data. The other branch writes two
 * preference keys through sessionManager and ends by firing dismissSignal.
 */
package app.viewmodel2

import app.util.DateFormatter
import com.evneren.my4dm1.server.response.Announcements
import java.util.Calendar

/**
 * kind picks the handler. 0 stores a new announcement list. Any other kind treats the value as
 * the user's shown choice, saves it, then dismisses.
 */
class AnnouncementsObserver(private val viewModel: AnnouncementViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Only the ArrayList type is checked at runtime; the element type is not.
                viewModel.announcements.accept(value as ArrayList<Announcements>)

            }

            else -> {

                // A value that is not a Boolean throws ClassCastException here, before anything is
                // saved.
                if (value as Boolean) {
                    val output = DateFormatter.format(Calendar.getInstance().time, "dd-MMM-yyyy")
                    viewModel.sessionManager.apply {
                        preferences.save(output, "APP_PREFERENCE_DATE_FOR_ANNOUNCEMENT")

                        preferences.save(true, "APP_PREFERENCE_SHOWN_ANNOUNCEMENT")

                    }
                } else {
                    viewModel.sessionManager.apply {
                        preferences.save("", "APP_PREFERENCE_DATE_FOR_ANNOUNCEMENT")

                        preferences.save(false, "APP_PREFERENCE_SHOWN_ANNOUNCEMENT")

                    }
                }

                viewModel.dismissSignal.accept(Unit)
            }
        }
    }
}
