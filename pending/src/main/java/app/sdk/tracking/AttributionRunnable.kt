/*
 * Runs one of four actions picked by kind, casting first and second to the types that action
 * needs: notifying an attribution listener, handing a typeface to a font request's callback,
 * dispatching share content with its result, or recording an install event once per application
 * id. The secondary constructor always sets kind to 0. The last two actions check CrashGuard
 * before running and pass any throwable to it instead of letting it escape run.
 */
package app.sdk.tracking

import android.content.Context
import android.graphics.Typeface
import crash.CrashGuard
import events.AppEventLogger
import kotlin.collections.w_2
import share.ShareContent
import share.ShareDispatcher
import share.ShareResult
import typefaces.request.FontRequestHolder

class AttributionRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * The listener goes into first and the event into second, which is the order branch 0 casts
     * them in.
     */
    constructor(event: AttributionEvent?, listener: AttributionListener?) : this(0, listener, event)

    override fun run() {
        // Every kind other than 0, 1 and 2, for example 3 or -1, takes the else branch.
        when (kind) {
            // hands the event to its listener
            0 -> {
                (first as AttributionListener).onEvent(second as AttributionEvent)
            }
            // delivers a loaded typeface to the waiting callback, if any
            1 -> {
                val holder = first as FontRequestHolder
                val typeface = second as Typeface?
                val callback = holder.callback
                callback?.onTypefaceRetrieved(typeface)
            }
            2 -> {
                // Skipped entirely while CrashGuard reports this runnable as crashing.
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        ShareDispatcher.dispatch(first as ShareContent, second as ShareResult)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, this)
                    }
                }
            }
            // sends the install event once per application id and remembers when it was sent
            else -> {
                val applicationId = second as String
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        val sharedPreferences = (first as Context)
                            .getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        val pingKey = applicationId + "pingForOnDevice"
                        // A stored 0, or no entry at all, means the event has not been sent for
                        // this id; for example, id "42" is checked under the key
                        // "42pingForOnDevice".
                        if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                            if (!CrashGuard.isCrashing(AppEventLogger::class.java)) {
                                try {
                                    AppEventLogger.sendEvent(
                                        AppEventLogger.EventType.MOBILE_APP_INSTALL,
                                        applicationId,
                                        w_2.a
                                    )
                                } catch (e: Throwable) {
                                    CrashGuard.handleThrowable(e, AppEventLogger::class.java)
                                }
                            }
                            // The timestamp is stored even when sendEvent threw or was skipped, so
                            // later runs for this id send nothing.
                            val editor = sharedPreferences.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, this)
                    }
                }
            }
        }
    }
}
