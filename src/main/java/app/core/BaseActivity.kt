package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.bluetooth.BranchManager
import app.bluetooth.EventSubscribeManager
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.koin.android.ext.android.inject

/**
 * The base of the app's screens: the view binding as content, the screen's view model with its
 * loading state and messages, streams observed for the screen's life, and the notification
 * permission.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Whether the screen shows a toolbar with [screenTitle]. */
    abstract val showsToolbar: Boolean
    abstract val screenTitle: String

    val disposables = CompositeDisposable()

    /** The screen's start: emitted once the screen may load its data. */
    val baseEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** Emitted when the notification permission is granted (or not needed). */
    val permissionGrantedEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    val branchManagerHolder: Lazy<BranchManager> = inject()
    val eventManagerHolder: Lazy<EventSubscribeManager> = inject()

    /** True between onResume and onPause: only then are bus events shown. */
    var isForeground = false
        private set

    /** The notification permission exists from Android 13 on and is asked for while not granted. */
    val shouldRequestPermission: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED

    /** The binding as content; the frame's action bar shows [screenTitle], a back arrow and the screen's menu, or is hidden. */
    fun setBindingView(binding: ViewBinding) {
        setContentView(binding.root)
        if (showsToolbar) {
            title = screenTitle
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else supportActionBar?.hide()
    }

    /** The action bar's back arrow closes the screen. */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Follows the view model's messages while this screen lives. */
    fun setViewModel(viewModel: BaseViewModel) {
        observe(viewModel.errorMessage) { showMessage(it) }
        observe(viewModel.errorMessageId) { showMessage(getString(it)) }
    }

    /** Hands every value of [source] to [consumer] on the main thread until the screen is destroyed. */
    fun <T : Any> observe(source: Observable<T>, consumer: Consumer<in T>) {
        disposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
    }

    fun lifecycleOwner(): LifecycleOwner = this

    fun getActivityContext(): Context = this

    fun eventManager(): EventSubscribeManager = eventManagerHolder.value

    fun showMessage(message: String) {
        if (message.isNotEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun requestPermission() {
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_REQUEST_CODE)
    }

    /** Explains a denied permission, and asks for [permissions] again when the user proceeds. */
    fun showPermissionDialog(message: String, buttonText: String, permissions: Array<String>) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> requestPermissions(permissions, PERMISSION_REQUEST_CODE) }
            .show()
    }

    fun navigateToLanguageActivity() {
        startActivity(Intent(this, ChangeLanguageActivity::class.java))
    }

    /** Opens the main screen's tabs as the only screen of the task. */
    fun navigateToTabsActivity() {
        startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Applies the saved font scale ("FONT_SIZE") and display scale ("DISPLAY_METRICS") to every screen. */
    override fun attachBaseContext(newBase: Context) {
        val preferences = app.bluetooth.SessionManager(newBase).preferences
        val fontScale = preferences.get(1.0f, "FONT_SIZE") as Float
        val displayScale = preferences.get(1.0f, "DISPLAY_METRICS") as Float
        if (fontScale == 1.0f && displayScale == 1.0f) return super.attachBaseContext(newBase)
        val configuration = android.content.res.Configuration(newBase.resources.configuration)
        configuration.fontScale = fontScale
        configuration.densityDpi = (configuration.densityDpi * displayScale).toInt()
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    /** Shows the bus events meant for the screen in front (push messages) through [EventConsumer]. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(eventManager().events, EventConsumer(this, 3))
    }

    /** Shows a finished action's [message] (the server's answer) and closes the screen. */
    fun showSuccessView(message: String) {
        showMessage(message)
        finish()
    }

    /** The screen's start events ([baseEvent]), for view models that follow them. */
    fun lifecycleEvents(): Observable<Unit> = baseEvent

    companion object {
        const val PERMISSION_REQUEST_CODE = 1
    }
}
