/*
 * Groups a second set of callback implementations under one class, with the integer tag choosing
 * the branch and the target field holding the object it works on. The one-argument constructor
 * pre-fills target for some tags and otherwise creates a TaskCompletion, which setTaskException
 * later fails. Other constructors store a settings URL for handleResponse, an install-referrer
 * client for onInstallReferrerSetupFinished, or any object. The companion builds the headers and
 * query parameters of a settings request, and handleResponse turns the reply into JSON or null.
 */
package app.bonus.commission

import android.content.SharedPreferences
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.logging.Logger
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.zzad

import appevents.InstallReferrerHelper

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

import com.google.zxing.BarcodeFormat
import com.google.zxing.Writer
import common.DateFormatter
import common.DateSelectedListener
import common.DialogActionListener
import crashcommon.InstallIdResult
import errors.RefreshException
import http.HttpRequest
import http.HttpResponse
import inject.ValueFactory
import logging.CrashLogger
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import reactive.ConsumerCallback
import runtime.TokenRefresher
import safety.CrashShield
import sdk.SdkConfig
import settings.SettingsRequest
import state.StateHolder
import tasks.RefreshTask
import tasks.TaskCompletion
import view.DateRangeDialog

/**
 * Multi-purpose callback: [tag] selects the behaviour and [target] holds the
 * object it acts on.
 */
class TaggedReferrerHub :
    DateSelectedListener,
    DialogActionListener,
    ConsumerCallback<Any?>,
    ValueFactory<Any?>,
    OnFailureListener,
    Writer,
    com.google.gson.internal.ObjectConstructor<Any?>,
    OnCompleteListener<Any?>,
    InstallReferrerStateListener {

    /**
     * Read by the constructor, accept and onConfirm. Methods such as encode, onFailure, construct
     * and onComplete do not check it and rely only on the type of target.
     */
    val tag: Int
    var target: Any? = null

    /**
     * Tag 11 gives encode its EAN13Writer, and tag 17 needs the SdkConfig application context to be
     * available. Any tag not listed gets a fresh TaskCompletion, which setTaskException expects.
     */
    constructor(tag: Int) {
        this.tag = tag
        // Tag 7 leaves target null, tag 14 starts with an empty list, and tag 21 starts with a map
        // that allows concurrent access.
        when (tag) {
            7 -> target = null
            11 -> target = EAN13Writer()
            14 -> target = arrayListOf<Any?>()
            17 -> {
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
                val sharedPreferences: SharedPreferences =
                    SdkConfig
                        .getApplicationContext()
                        .getSharedPreferences(
                            "com.facebook.AuthenticationTokenManager.SharedPreferences",
                            0,
                        )
                target = sharedPreferences
            }
            21 -> target = ConcurrentHashMap<Any, Any>()
            else -> target = TaskCompletion<Any?>()
        }
    }

    /**
     * Stores any object under any tag, without checks.
     */
    constructor(o: Any?, tag: Int) {
        this.tag = tag
        target = o
    }

    /**
     * Tag 8. A null auth info makes Preconditions.checkNotNull throw before target is assigned.
     */
    constructor(authInfo: zzad?) {
        this.tag = 8
        Preconditions.checkNotNull(authInfo)
        target = authInfo
    }

    /**
     * Tag 16 keeps the settings URL that handleResponse reports in its logs. A null url throws
     * IllegalArgumentException.
     */
    constructor(url: String?, gsonHelper: com.google.gson.internal.a_2?) {
        this.tag = 16
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        target = url
    }

    /**
     * Tag 20 keeps the referrer client that onInstallReferrerSetupFinished queries once setup
     * succeeds.
     */
    constructor(s: InstallReferrerClient, callback: InstallReferrerHelper.Loader.Callback) {
        this.tag = 20
        target = s
    }

    /**
     * Fails the TaskCompletion target under its lock: it marks the task complete, records the
     * exception, wakes threads waiting on the lock and notifies listeners. A second call on the
     * same task throws IllegalStateException, so each task can be failed only once.
     */
    fun setTaskException(error: Exception) {
        val d: TaskCompletion<*>
        d = target as TaskCompletion<*>
        synchronized(d.lock) {
            if (d.complete) {
                throw IllegalStateException("Cannot set the error on a completed task.")
            }
            d.complete = true
            d.exception = error
            (d.lock as java.lang.Object).notifyAll()
            d.notifyListeners()
        }
    }

    private fun stopRetryTimer() {}

    private fun cancelPendingRequests() {}

    private fun clearSessionState() {}

    /**
     * Writes the picked date into the to-date field of a DateRangeDialog target under every tag,
     * using the yyyy-MM-dd pattern.
     */
    override fun onDateSelected(l: Long) {
        (target as DateRangeDialog).binding.toDateInput.setEditTextText(DateFormatter.format(l, "yyyy-MM-dd"))
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(p: Any?) {
        // Tag 2 resets a StateHolder to its initial value and ignores p. Any other tag treats
        // target as a one-argument function and passes p to it.
        when (tag) {
            2 ->
                (target as StateHolder).apply {
                    current = initial
                }
            else -> (target as Function1<Any?, *>).invoke(p)
        }
    }

    /**
     * Tag 1 confirms on a ConfirmScreen, tag 3 on BetOneActivity's main confirm flow, and any
     * other tag on SettingActivity.
     */
    override fun onConfirm() {
        when (tag) {
            1 -> (target as ConfirmScreen).dialogConfirmEvent.emit(Unit)
            3 -> (target as BetOneActivity).dialogConfirmEvent.emit(Unit)
            else -> (target as SettingActivity).dialogConfirmEvent.emit(Unit)
        }
    }

    /**
     * Accepts only status codes 200 to 203. Any other code, for example 404, logs the failure with
     * the URL target and returns null. A body that fails to parse is logged and also yields null,
     * so callers get either a JSONObject or null.
     */
    fun handleResponse(response: HttpResponse): JSONObject? {
        val url = target as String
        val code = response.code
        val message = "Settings response code was: $code"
        val logger = CrashLogger.DEFAULT
        logger.debug(message)
        if (code != 200 && code != 201 && code != 202 && code != 203) {
            val failure = "Settings request failed; (status: $code) from $url"
            // 6 is the level value of Log.ERROR, so the error line is written only when that level
            // is enabled.
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", failure, null)
            }
            return null
        }
        val body = response.body as String?
        return try {
            JSONObject(body)
        } catch (e: Exception) {
            logger.error("Failed to parse settings JSON from $url", e)
            logger.error("Settings response $body", null)
            null
        }
    }

    /**
     * Only a RefreshException schedules a retry; other failures change nothing. The target must be
     * a RefreshTask whose refresher is a TokenRefresher.
     */
    override fun onFailure(e: Exception) {
        if (e is RefreshException) {
            val logger: Logger = TokenRefresher.LOGGER
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as RefreshTask).refresher as TokenRefresher
            val seconds = refresher.retrySeconds.toInt()
            // doubles the delay up to 960 seconds, otherwise starts over at 30
            refresher.retrySeconds =
                if (seconds != 30 && seconds != 60 && seconds != 120 && seconds != 240 && seconds != 480) {
                    if (seconds != 960) 30L else 960L
                } else {
                    2L * refresher.retrySeconds
                }
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            // The next refresh time is now plus the new delay, and the runnable is posted with
            // that same delay. For example, after a 60-second delay the new value is 120, giving
            // now plus 120000 ms.
            refresher.nextRefreshTimeMillis = refresher.retrySeconds * 1000L + currentTimeMillis
            logger.v("Scheduling refresh for " + refresher.nextRefreshTimeMillis)
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.retrySeconds * 1000L)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Returns at once when CrashShield flags this instance, and any throwable below goes to
        // CrashShield.handle instead of propagating.
        if (CrashShield.isCrashing(this)) return
        try {
            when (responseCode) {
                // On OK, the referrer string is stored only if it contains one of the two marker
                // substrings, then the referrer is marked updated either way. A RemoteException
                // while reading the details returns without setting that flag.
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val response: ReferrerDetails =
                        try {
                            val client = target as InstallReferrerClient
                            client.getInstallReferrer()
                        } catch (e: RemoteException) {
                            return
                        }
                    val referrerUrl = response.getInstallReferrer()
                    if (
                        referrerUrl != null &&
                            (referrerUrl.contains("fb") ||
                                referrerUrl.contains("facebook"))
                    ) {
                        SdkConfig
                            .getApplicationContext()
                            .getSharedPreferences(
                                "com.facebook.sdk.appEventPreferences",
                                0,
                            )
                            .edit()
                            .putString("install_referrer", referrerUrl)
                            .apply()
                    }
                    SdkConfig
                        .getApplicationContext()
                        .getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            0,
                        )
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                }

                // An unsupported feature sets the updated flag without storing a referrer.
                // Response codes not listed here change nothing.
                InstallReferrerClient.InstallReferrerResponse
                    .FEATURE_NOT_SUPPORTED -> {
                    SdkConfig
                        .getApplicationContext()
                        .getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            0,
                        )
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                }
            }
        } catch (t: Throwable) {
            CrashShield.handle(t, this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val set: Type
        set = target as Type
        if (set is ParameterizedType) {
            val componentType = set.actualTypeArguments[0]
            return if (componentType is Class<*>) {
                EnumSet.noneOf(componentType as Class<Nothing>)
            } else {
                throw com.google.gson.JsonIOException("Invalid EnumSet type: " + set.toString())
            }
        } else {
            throw com.google.gson.JsonIOException("Invalid EnumSet type: " + set.toString())
        }
    }

    /**
     * Returns target unchanged, so a hub built around a Context serves as a provider of that
     * Context.
     */
    override fun get(): Any? = this.target

    /**
     * Only UPC-A is accepted. The contents are prefixed with 0 and encoded as EAN-13, so
     * 12345678901 is passed on as 012345678901. Any other format throws IllegalArgumentException.
     * The target must be the EAN13Writer that tag 11 creates.
     */
    override fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: EnumMap<*, *>?,
    ): BitMatrix {
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        return (target as EAN13Writer).encode("0" + contents, BarcodeFormat.EAN_13, width, height, hints)
    }

    override fun onCancel() {
        when (tag) {}
    }

    /**
     * Counts the CountDownLatch target down once per completed task, whether it succeeded or
     * failed. A thread waiting on the latch is released when the count reaches zero.
     */
    override fun onComplete(p: Task<Any?>) {
        val t = target as CountDownLatch
        t.countDown()
    }

    companion object {
        @JvmStatic
        fun applyRequestHeaders(request: HttpRequest, settingsRequest: SettingsRequest) {
            val googleAppId = settingsRequest.googleAppId
            if (googleAppId != null) {
                request.header("X-CRASHLYTICS-GOOGLE-APP-ID", googleAppId)
            }
            request.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            request.header("X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.0")
            request.header("Accept", "application/json")
            val deviceModel = settingsRequest.deviceModel
            if (deviceModel != null) {
                request.header("X-CRASHLYTICS-DEVICE-MODEL", deviceModel)
            }
            val osBuildVersion = settingsRequest.osBuildVersion
            if (osBuildVersion != null) {
                request.header("X-CRASHLYTICS-OS-BUILD-VERSION", osBuildVersion)
            }
            val osDisplayVersion = settingsRequest.osDisplayVersion
            if (osDisplayVersion != null) {
                request.header("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplayVersion)
            }
            val installId = (settingsRequest.installIdProvider.fetch() as InstallIdResult).installId
            if (installId != null) {
                request.header("X-CRASHLYTICS-INSTALLATION-ID", installId)
            }
        }

        @JvmStatic
        fun buildQueryParams(settingsRequest: SettingsRequest): HashMap<String, String?> {
            val queryParams: HashMap<String, String?> = HashMap()
            queryParams["build_version"] = settingsRequest.buildVersion
            queryParams["display_version"] = settingsRequest.displayVersion
            queryParams["source"] = Integer.toString(settingsRequest.source)
            val instanceId = settingsRequest.instanceId
            if (!TextUtils.isEmpty(instanceId)) {
                queryParams["instance"] = instanceId
            }
            return queryParams
        }
    }
}
