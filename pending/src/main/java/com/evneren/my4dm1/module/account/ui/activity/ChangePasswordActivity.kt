package com.evneren.my4dm1.module.account.ui.activity

import android.os.Bundle
import app.core.BaseActivity
import com.evneren.my4dm1.R
import consumer.OutputConsumer
import app.ui.databinding.SpinnerFormBinding
import extension.throttledClicks
import helper.BindingCallback
import helper.BindingConsumer
import helper.BindingObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ChangePasswordViewModel
import app.viewmodel.ConfirmPasswordObserver
import app.viewmodel.NewPasswordObserver
import app.viewmodel.PasswordFormObserver

class ChangePasswordActivity : BaseActivity() {

    private lateinit var binding: SpinnerFormBinding

    private val viewModel: ChangePasswordViewModel by viewModel()

    override fun showsBackButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before either apply block reads it.
        binding = SpinnerFormBinding.inflate(layoutInflater)
        bindRootView(binding)
        bindViewModel(viewModel)

        binding.apply {
            viewModel.apply {
                // Lifecycle events reach the view model before any input stream is subscribed.
                lifecycleRelay.emit(lifecycleEvents())

                // Spinner order is not field order: second feeds the password, third the
                // confirmation, first the new password.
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
                    throttledClicks(updateButton, 500L), PasswordFormObserver(viewModel, 1)
                )

            }
        }

        binding.apply {
            viewModel.apply {
                observe(passwordErrorEvent, BindingObserver(16, binding, this@ChangePasswordActivity))
                observe(passwordSuccessEvent, BindingConsumer(21, binding, this@ChangePasswordActivity))
                observe(loadingEvent, BindingCallback(12, binding, this@ChangePasswordActivity))
                // Dismissal goes to the activity itself rather than to the binding.
                observe(dismissEvent, OutputConsumer(this@ChangePasswordActivity, 2))
            }
        }

    }

    override fun getScreenTitle(): String {
        return getString(R.string.change_password)
    }
}
