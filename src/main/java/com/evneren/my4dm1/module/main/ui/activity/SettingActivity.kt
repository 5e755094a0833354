/*
 * Binds each settings row to its screen and mirrors view-model state: the current language label,
 * the log-out row's visibility from the login state, and the custom-name switch. The switch shows
 * or hides the three custom rows, which all open the same screen. Log-out goes through a confirm
 * dialog whose positive button emits dialogConfirmEvent, which is forwarded to the view model. The
 * view model's logoutEvent then shows a message, opens the tabs screen and closes this one.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.core.BaseActivity
import app.relay.MutableEvent
import app.ui.databinding.SettingActivityBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.viewmodel.SettingsViewModel
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The settings: language (with the current one), display font size, the custom app name and icon
 * rows behind their switch, change password, contact us, and log out (when signed in).
 */
class SettingActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.settings)

    private val viewModel: SettingsViewModel by viewModel()
    lateinit var binding: SettingActivityBinding

    /** The log-out confirm dialog's positive button. */
    val dialogConfirmEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingActivityBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        val rows = binding.content

        observe(viewModel.languageLabel) { rows.valueText.text = it }
        observe(viewModel.loggedIn) { ViewUtils.setVisible(rows.logoutLayout, it, false) }
        observe(viewModel.customAppNameChosen) { binding.switchView.isChecked = it }
        // This listener only sees later changes of the switch, so the rows are also set once below
        // from the switch's state at start.
        binding.switchView.setOnCheckedChangeListener { _, checked ->
            ViewUtils.setVisible(rows.customIconLayout, checked, false)
            ViewUtils.setVisible(rows.customNameLayout, checked, false)
            ViewUtils.setVisible(rows.customLogoLayout, checked, false)
        }
        ViewUtils.setVisible(rows.customIconLayout, binding.switchView.isChecked, false)
        ViewUtils.setVisible(rows.customNameLayout, binding.switchView.isChecked, false)
        ViewUtils.setVisible(rows.customLogoLayout, binding.switchView.isChecked, false)

        LiveDataFactory.bindClick(rows.languageLayout, disposables) { navigateToLanguageActivity() }
        LiveDataFactory.bindClick(rows.fontSizeLayout, disposables) {
            startActivity(Intent(this, ChangeDisplayFontSizeActivity::class.java))
        }
        for (row in listOf(rows.customIconLayout, rows.customNameLayout, rows.customLogoLayout)) {
            LiveDataFactory.bindClick(row, disposables) { openAppNameAndIcon() }
        }
        LiveDataFactory.bindClick(rows.changePasswordLayout, disposables) {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        LiveDataFactory.bindClick(rows.contactUsLayout, disposables) {
            startActivity(Intent(this, ContactUsActivity::class.java))
        }
        // Each tap builds a new dialog.
        LiveDataFactory.bindClick(rows.logoutLayout, disposables) {
            AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout) { _, _ -> dialogConfirmEvent.emit(Unit) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Cancel emits nothing, so the view model is told only on confirm.
        observe(dialogConfirmEvent) { viewModel.confirmEvent.emit(Unit) }
        observe(viewModel.logoutEvent) {
            showMessage(getString(R.string.logged_out))
            navigateToTabsActivity()
            // Finishing removes settings from the back stack once the tabs screen has been
            // started.
            finish()
        }
    }

    /** The app name and icon screen. */
    private fun openAppNameAndIcon() {
        // Named with its full package because it is not imported.
        startActivity(Intent(this, com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity::class.java))
    }
}
