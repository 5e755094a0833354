package com.evneren.my4dm1.module.account.ui.activity

import android.os.Bundle
import app.core.BaseActivity
import com.evneren.my4dm1.R
import android.content.Intent
import app.ui.databinding.SpinnerFormBinding
import app.util.LiveDataFactory.throttledClicks
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ChangePasswordViewModel
import app.viewmodel.ConfirmPasswordObserver
import app.viewmodel.NewPasswordObserver
import app.viewmodel.PasswordFormObserver

class ChangePasswordActivity : BaseActivity() {

    private lateinit var binding: SpinnerFormBinding

    private val viewModel: ChangePasswordViewModel by viewModel()

    override val showsToolbar: Boolean get() {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before either apply block reads it.
        binding = SpinnerFormBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)

        binding.apply {
            viewModel.apply {
                // Lifecycle events reach the view model before any input stream is subscribed.
                lifecycleRelay.emit(lifecycleEvents())

                // Spinner order is not field order: second feeds the current password, third the
                // new password, first the confirmation.
                subscribe(
                    secondSpinner.textChanges(),
                    PasswordFormObserver(viewModel, 0)
                )

                subscribe(
                    thirdSpinner.textChanges(),
                    ConfirmPasswordObserver(viewModel, 0)
                )
                subscribe(
                    firstSpinner.textChanges(),
                    NewPasswordObserver(viewModel, 0)
                )

                // Taps within 500 ms of the previous one are dropped, so one update goes out per
                // burst.
                subscribe(
                    throttledClicks(submitButton, 500L), PasswordFormObserver(viewModel, 1)
                )

            }
        }

        binding.apply {
            viewModel.apply {
                // MultiCallback kind 16 (its SpinnerFormBinding branch): the current password's message
                observe(currentPasswordError) { secondSpinner.setValidateError(it) }
                // DispatchCallback kind 21: the new password's message
                observe(newPasswordError) { thirdSpinner.setValidateError(it) }
                // BindingCallback kind 12: the confirmation's message
                observe(confirmPasswordError) { firstSpinner.setValidateError(it) }
                // Dismissal goes to the activity itself rather than to the binding.
                // ResultHandler kind 2: back to the main screen
                observe(dismissEvent) { startActivity(Intent(this@ChangePasswordActivity, MainActivity::class.java)); finish() }
            }
        }

    }

    override val screenTitle: String get() {
        return getString(R.string.change_password)
    }
}
