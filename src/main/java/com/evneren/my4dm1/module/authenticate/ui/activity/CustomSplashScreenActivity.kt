/*
 * Runs a splash screen driven by QuickLoginViewModel. The activity's baseEvent and
 * permissionGrantedEvent are bound as the view model's input, and the activity reacts to its
 * version, currency, refresh, navigate and error outputs. At start-up it either asks for a
 * permission or emits baseEvent at once. A grant, or a denial that cannot or need not be asked
 * again, continues the flow through permissionGrantedEvent. A navigate opens the tabs screen and
 * an error opens the language screen, and both finish the splash.
 */
package com.evneren.my4dm1.module.authenticate.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.evneren.my4dm1.R
import compat.PermissionHelper
import app.core.BaseActivity
import app.ui.databinding.SplashScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.authenticate.account.QuickLoginViewModel
import app.callback.AppVersionDialog

@Suppress("PackageName")
class CustomSplashScreenActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val showsToolbar: Boolean get() = false
    override val screenTitle: String get() = ""

    lateinit var binding: SplashScreenBinding

    /**
     * Koin's lazy view-model delegate; the instance is created the first time value is read in
     * onCreate.
     */
    private val viewModelHolder = viewModel<QuickLoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashScreenBinding.inflate(layoutInflater)
        setBindingView(binding)

        val viewModel: QuickLoginViewModel = viewModelHolder.value
        // Handed to the base activity before any observer is set up and before any event is
        // emitted.
        setViewModel(viewModel)

        with(viewModel) {
            // Bound before either event is emitted, so the view model is already wired to the
            // activity's two streams when they fire.
            bindInput(input = Input(this@CustomSplashScreenActivity))
            observe(versionState) {
                AppVersionDialog.checkVersion(this@CustomSplashScreenActivity, it.data)
            }

            observe(currencyCodeState) { result ->
                result?.let { currencyCode ->
                    binding.splashLogo.setImageResource(currencyCode.getCurrencyIconRes())
                    binding.splashTitle.text = currencyCode.getPlatformName()
                }
            }
            observe(refreshEvent) {
                // A refresh goes through the same decision as start-up: ask for the permission, or
                // report it as already handled.
                if (shouldRequestPermission) {
                    requestPermission()
                } else {
                    permissionGrantedEvent.emit(Unit)
                }
            }
            observe(navigateEvent) {
                // finish() after each navigation removes the splash from the back stack, so Back
                // does not return to it.
                navigateToTabsActivity()
                finish()
            }
            observe(errorEvent) {
                navigateToLanguageActivity()
                finish()
            }
        }

        // When a request is needed, baseEvent is not emitted here. The permission result later
        // emits permissionGrantedEvent instead.
        if (shouldRequestPermission) {
            requestPermission()
        } else {
            baseEvent.emit(Unit)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty array, which Android delivers when the request is cancelled, emits
                // nothing and leaves the splash waiting.
                if (grantResults.isNotEmpty()) {
                    when {
                        // Only the first entry of grantResults is read.
                        grantResults.first() == PackageManager.PERMISSION_GRANTED -> {
                            permissionGrantedEvent.emit(Unit)
                        }

                        PackageManager.PERMISSION_DENIED == grantResults.first() -> {

                            // The -1 branch is PERMISSION_DENIED. No rationale after a denial
                            // means the system will not show the prompt again, so a guide message
                            // is shown and the flow goes on without notifications.
                            if (!PermissionHelper.shouldShowRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                                // denied with "don't ask again"
                                val errorMessage = getString(R.string.permission_denied_guide, getString(R.string.notification_permission))
                                showMessage(errorMessage)
                                permissionGrantedEvent.emit(Unit)
                            } else {
                                // Below API 33 the flow simply continues, because
                                // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU
                                // on.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // denied, but the permission may still be asked for again
                                    val errorMessage = getString(R.string.permission_denied_guide, getString(R.string.notification_permission))
                                    // Offers to ask for POST_NOTIFICATIONS again. This path emits
                                    // no permissionGrantedEvent here.
                                    showPermissionDialog(
                                        errorMessage,
                                        getString(R.string.proceed),
                                        arrayOf(
                                            Manifest.permission.POST_NOTIFICATIONS
                                        )
                                    )
                                } else {
                                    permissionGrantedEvent.emit(Unit)
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to the activity starts the branch manager again.
        branchManagerHolder.value.start(this)
    }

    /**
     * Exposes the activity's own event objects as QuickLoginViewModel.Input. Since the references
     * are shared, emits made on the activity reach the view model.
     */
    private inner class Input(activity: CustomSplashScreenActivity) : QuickLoginViewModel.Input {
        override val baseEvent = activity.baseEvent
        override val permissionGrantedEvent = activity.permissionGrantedEvent
    }

}
