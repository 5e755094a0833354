/*
 * Bundles several unrelated callback interfaces into one class. The integer tag, fixed at
 * construction, chooses the branch that runs, and the shared target field holds the object that
 * branch casts and acts on. Convenience constructors set both fields for particular uses. For
 * example, tag 15 points target at the cached settings file that readCachedSettings opens.
 * createBinding wires a transport component from a Context target and creates further hubs with
 * tags 6 and 13, whose get() builds a ContextFactory or returns a package name. Several overrides
 * ignore the tag and assume one target type, so a hub must be built with a target that matches the
 * callback its caller invokes.
 */
package app.bonus.commission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import appcheck.TokenResult
import backend.BackendRegistryFactory
import backend.BackendTaggedFactory
import banner.BannerAutoScroller
import clock.ClockImpl
import common.DateFormatter
import common.DateSelectedListener
import common.DialogActionListener
import crashcommon.IoUtils
import creation.ContextFactory
import dispatch.DispatcherFactory
import app.bluetooth.ActionType
import files.FileStore
import form.FormViewModel
import history.HistoryViewModel
import inject.CachedProvider
import inject.ValueFactory
import progress.ProgressViewModel
import provider.ValueProvider
import reactive.ActionCallback
import reactive.ConsumerCallback
import reactive.MapperCallback
import runtime.InitializerFactory
import scheduler.SchedulerFactory
import sdk.SdkException
import settings.DefaultSettingsTransform
import settings.SettingsData
import settings.SettingsTransform
import settings.VersionThreeSettingsTransform
import state.StateHolder
import store.StoreFactory
import time.CurrentTimeProvider
import timing.TaggedClock
import transport.ExecutorModule
import transport.TransportComponent
import transport.TransportRuntimeFactory
import upload.UploaderFactory
import view.DateRangeDialog
import view.TransferContent
import webdialog.WebDialogFragment
import webdialog.WebDialogView

/**
 * Multi-purpose callback: [tag] selects the behaviour and [target] holds the
 * object it acts on.
 */
class TaggedCallbackHub :
    DateSelectedListener,
    DialogActionListener,
    ActionCallback,
    MapperCallback<Any?, Any?>,
    ValueFactory<Any?>,
    Continuation<Any?, Any?>,
    ConsumerCallback<Any?>,
    WebDialogView.CompletionListener {

    /**
     * Set once by a constructor and never changed. Every multi-branch override switches on it, and
     * a tag that a method does not list falls to that method's else branch.
     */
    val tag: Int
    /**
     * Untyped and mutable. Each method casts it to the type its branch expects, so a mismatched
     * target fails with ClassCastException when the callback fires, not when the hub is built.
     */
    var target: Any? = null

    constructor(tag: Int) {
        this.tag = tag
    }

    /**
     * General form that createBinding uses for tags 6 and 13; it stores the target without any
     * check.
     */
    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Tag 7, with an empty HashMap as the target.
     */
    constructor() {
        tag = 7
        target = HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
    }

    /**
     * Tag 15 points target at the settings JSON file inside the store's files directory, the same
     * file readCachedSettings opens; the FileStore itself is not stored.
     */
    constructor(f: FileStore) {
        tag = 15
        target = File(f.filesDir, "com.crashlytics.settings.json")
    }

    /**
     * Tag 11, with the transfer content as the target.
     */
    constructor(f: TransferActivity, b0: TransferContent) {
        tag = 11
        target = b0
    }

    private fun createComponent() {}

    private fun emptyHook() {}

    private fun emptyHandler() {}

    private fun emptyCallback() {}

    /**
     * Tag 0 writes the picked epoch-millisecond value into the dialog's from-date field. Any other
     * tag emits the same text to a HistoryViewModel. Both format with the yyyy-MM-dd pattern.
     */
    override fun onDateSelected(l: Long) {
        when (tag) {
            0 -> (target as DateRangeDialog).binding.fromDateInput.setEditTextText(DateFormatter.format(l, "yyyy-MM-dd"))
            else -> (target as HistoryViewModel).dateInput.emit(DateFormatter.format(l, "yyyy-MM-dd"))
        }
    }

    override fun accept(c: Any?) {
        when (tag) {
            // Tag 10 resets a ProgressViewModel: it emits an error string resource id, clears the
            // loading flag and sets progress back to zero. The consumed value c is not read.
            10 -> {
                val context = target as ProgressViewModel
                context.errorMessage.emit(2131821133)
                context.isLoading.emit(false)
                context.progress.emit(0.0f)
            }
            // advances to the next page, wrapping back to the first one
            else -> (target as BannerAutoScroller).apply {
                // With 3 items the index goes 0, 1, 2, then back to 0. When items is null its size
                // counts as 0, the bound becomes -1, and the pager is always set to 0.
                viewPager.apply {
                    setCurrentItem(
                        if ((currentItem < ((items?.size ?: 0) - 1))) currentItem + 1 else 0,
                    )
                }
            }
        }
    }

    /**
     * Validation mapper. A non-empty string passes. An empty string passes only when isRequired
     * currently holds exactly false, so a null required value makes an empty string fail. A
     * non-String input throws ClassCastException.
     */
    override fun apply(s: Any?): Any {
        val s = s as String
        return ((s.isNotEmpty())) ||
            ((target as FormViewModel).isRequired.currentValue() == false)
    }

    /**
     * Builds a TransportComponent from a Context target and throws IllegalStateException when
     * target is null. Providers are filled in dependency order: executor, context factory,
     * registry, schema, store, then the runtime that needs all of them. Later steps read back
     * component fields assigned in earlier steps, so the order of these assignments matters.
     */
    fun createBinding(): TransportComponent {
        val context = target as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = TransportComponent()
        component.executorProvider = CachedProvider.of(ExecutorModule.Holder.INSTANCE)
        // Tag-6 TaggedReferrerHub that only wraps the context. The tag-6 branch of get() in this
        // class unwraps its target to build a ContextFactory.
        val contextFactory = TaggedReferrerHub(context, 6)
        component.contextFactory = contextFactory
        val creationContextFactory = TaggedCallbackHub(contextFactory, 6)
        component.registryProvider = CachedProvider.of(BackendRegistryFactory(contextFactory, creationContextFactory))
        val storedContextFactory = component.contextFactory
        component.schemaFactory = BackendTaggedFactory(storedContextFactory, 13)
        // Tag-13 hub: its get() takes the else branch, reads a Context from the stored context
        // factory and returns the package name. CachedProvider wraps it.
        val packageNameProvider = CachedProvider.of(TaggedCallbackHub(storedContextFactory, 13))
        val schemaFactory = component.schemaFactory
        // This single store provider instance is passed in several roles below, including the
        // guard slot, so all of them share one cached store.
        val storeProvider = CachedProvider.of(StoreFactory(schemaFactory, packageNameProvider))
        component.storeProvider = storeProvider
        val schedulerClock = TaggedClock(21)
        val schedulerContextFactory = component.contextFactory
        val schedulerFactory = SchedulerFactory(schedulerContextFactory, storeProvider, schedulerClock)
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        val dispatcherFactory =
            DispatcherFactory(executorProvider, registryProvider, schedulerFactory, storeProvider, storeProvider)
        val uploaderFactory = UploaderFactory(
            schedulerContextFactory,
            registryProvider,
            storeProvider,
            schedulerFactory,
            executorProvider,
            storeProvider,
            storeProvider,
        )
        // Its four dependencies are assigned as fields before it is handed to
        // TransportRuntimeFactory.
        val initializerFactory = InitializerFactory()
        initializerFactory.executorProvider = executorProvider
        initializerFactory.storeProvider = storeProvider
        initializerFactory.schedulerFactory = schedulerFactory
        initializerFactory.guardProvider = storeProvider
        component.runtimeProvider =
            CachedProvider.of(TransportRuntimeFactory(dispatcherFactory, uploaderFactory, initializerFactory))
        return component
    }

    /**
     * Tag 1 posts a logout action. Tags 4, 8 and 12 emit on the confirm flow of their activity.
     * Any other tag emits on CustomAppNameAndIconActivity.
     */
    override fun onConfirm() {
        when (tag) {
            1 -> (target as SplashScreenActivity).eventManager().post(ActionEvent(ActionType.LOGOUT))
            4 -> (target as BetOneActivity).alternateDialogConfirmEvent.emit(Unit)
            8 -> (target as SettingActivity).dialogConfirmEvent.emit(Unit)
            12 -> (target as WithdrawActivity).dialogConfirmEvent.emit(Unit)
            else -> (target as CustomAppNameAndIconActivity).dialogConfirmEvent.emit(Unit)
        }
    }

    /**
     * The result code is RESULT_OK whatever error holds, and a null bundle becomes empty extras.
     * When the fragment has no activity, nothing is set or finished.
     */
    override fun onComplete(bundle: Bundle?, error: SdkException?) {
        val output = Intent().apply { putExtras(bundle ?: Bundle()) }
        val activity = (target as WebDialogFragment).activity
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, output)
            activity.finish()
        }
    }

    /**
     * Tag 6 expects a TaggedReferrerHub target that wraps a Context, and builds a new
     * ContextFactory on every call. Any other tag reads a Context from a ValueProvider target and
     * returns its package name, throwing NullPointerException when that is null.
     */
    override fun get(): Any {
        return when (tag) {
            6 -> {
                val unidirectionalRouter =
                    ContextFactory(((target as TaggedReferrerHub).target as Context), TaggedClock(27), ClockImpl())
                unidirectionalRouter
            }
            else -> {
                val packageName = ((target as ValueProvider<*>).get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                packageName
            }
        }
    }

    /**
     * Only tag 1 reacts, posting a skip-logout action; a cancel under any other tag does nothing.
     */
    override fun onCancel() {
        when (tag) {
            1 -> (target as SplashScreenActivity).eventManager().post(ActionEvent(ActionType.SKIP_LOGOUT))
        }
    }

    /**
     * A settings_version of 3 selects the version-three transform; any other value logs an error
     * and falls back to defaults. A missing or non-integer settings_version throws JSONException.
     * The target must be a CurrentTimeProvider, which is passed to the transform along with the
     * JSON.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData? {
        val settingsVersion = json.getInt("settings_version")
        val jsonTransform: SettingsTransform =
            when (settingsVersion) {
                3 -> VersionThreeSettingsTransform()
                else -> {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                        null,
                    )
                    DefaultSettingsTransform()
                }
            }

        return jsonTransform.parse(target as CurrentTimeProvider, json)
    }

    /**
     * Returns the cached settings JSON from the File target. It returns null when the file is
     * absent, unreadable or not valid JSON, and it logs exceptions instead of throwing them.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        // Declared outside the try so that the finally block can close it on every path.
        var fis: FileInputStream? = null
        return try {
            val settingsFile = target as File
            if (settingsFile.exists()) {
                fis = FileInputStream(settingsFile)
                JSONObject(IoUtils.readStream(fis))
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            IoUtils.closeQuietly(fis, "Error while closing settings cache file.")
        }
    }

    /**
     * Resets a StateHolder target by copying its initial value into current; the tag is not
     * checked.
     */
    override fun run() {
        val d = target as StateHolder
        d.current = d.initial
    }

    override fun then(task: Task<Any?>): Any? =
        when (tag) {
            // Tag 9 builds on a Uri target. On success it sets the fragment to fac=<token>; on
            // failure it logs the error and returns the Uri unchanged. An error inside the token
            // result only adds a warning, and its token is still used.
            9 -> {
                val builder = (target as Uri).buildUpon()
                if (task.isSuccessful) {
                    val token = task.result as TokenResult
                    if (token.getError() != null) {
                        Log.w(
                            "GenericIdpActivity",
                            "Error getting App Check token; using placeholder token instead. Error: " +
                                token.getError(),
                        )
                    }
                    builder.fragment("fac=${token.getToken()}")
                } else {
                    Log.e(
                        "GenericIdpActivity",
                        "Unexpected error getting App Check token: ${task.exception!!.message}",
                    )
                }
                builder.build()
            }
            else -> {
                // Any other tag reads a registration Bundle; getResult rethrows an IOException
                // that the task failed with. It returns registration_id, or else unregistered.
                // Otherwise an error of RST becomes INSTANCE_ID_RESET and any other error text is
                // thrown as is. A null bundle, or one with none of these keys, throws
                // SERVICE_NOT_AVAILABLE.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        val response = result.toString()
                        Log.w(
                            "FirebaseInstanceId",
                            "Unexpected response: $response",
                            Throwable(),
                        )
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
        }
}
