package app.bluetooth

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.evneren.my4dm1.common.model.AppsFlyerData

/** Sends the app's in-app events (open, register, bet, deposit …) to AppsFlyer. */
class AppsFlyerManager(
    private val context: Context,
    val sessionManager: SessionManager
) {

    fun trackEvent(event: AppsFlyerData) {
        AppsFlyerLib.getInstance().logEvent(context, event.afEventType, event.data)
    }
}
