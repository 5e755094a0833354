/*
 * Runs the forgot-password screen. It binds a mobile-number field and a reset button by hand, then
 * wires them to ForgotPasswordViewModel in both directions. Typed text, prefix taps, throttled
 * button clicks and subscription-manager events are subscribed into view-model calls. The selected
 * currency, spinner request, validation error and success result are observed back into the views.
 * baseEvent is emitted last, so loadData runs only after every subscription and observer is in
 * place.
 */
package com.evneren.my4dm1.module.authenticate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.common.view.CustomSpinnerEditText
import com.google.android.material.button.MaterialButton
import app.core.BaseActivity
import app.ui.databinding.ResetPasswordBinding
import app.util.LiveDataFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.authenticate.account.ForgotPasswordViewModel
import views.ViewFinder

@Suppress("PackageName")
class ResetPasswordActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.forgot_password)

    lateinit var binding: ResetPasswordBinding

    private val viewModelHolder = viewModel<ForgotPasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131427378, null, false)

        // Bind the layout's views by hand; a missing view is reported by its resource name
        var missingId = 2131231359
        val mobileEditText = ViewFinder.findChildViewById(view, 2131231359) as CustomSpinnerEditText?
        if (mobileEditText != null) {
            // missingId tracks the lookup in progress, so the exception can name the view that was
            // absent.
            missingId = 2131231569
            val resetPasswordButton = ViewFinder.findChildViewById(view, 2131231569) as MaterialButton?
            if (resetPasswordButton != null) {
                binding = ResetPasswordBinding(view as RelativeLayout, mobileEditText, resetPasswordButton)
                setBindingView(binding)
                // The holder resolves one instance, which is the same object read again on the
                // next line.
                setViewModel(viewModelHolder.value)

                val viewModel = viewModelHolder.value
                // loadData runs on baseEvent, which fires only at the end of this method, after
                // the observers below exist.
                viewModel.subscribe(baseEvent) { viewModel.loadData() }
                viewModel.subscribe(binding.mobileEditText.textChanges()) { viewModel.updateMobile(it) }
                viewModel.subscribe(binding.mobileEditText.mobilePrefixThrottleClick) { viewModel.showMobilePrefixPicker() }
                // Button clicks pass through a 500 ms throttle before each resetPassword call.
                viewModel.subscribe(LiveDataFactory.throttledClicks(binding.resetPasswordButton, 500L)) { viewModel.resetPassword() }
                // Each event from eventSubscribeManager is passed to updateCountry.
                viewModel.subscribe(viewModel.eventSubscribeManager.events) { viewModel.updateCountry(it) }

                // UiEventConsumer kind 8: the prefix shows the selected country's code.
                observe(viewModel.selectedCurrency) { currency ->
                    binding.mobileEditText.setMobileCode(currency.mobileCode)
                }
                // ActionDispatcher kind 11: the prefix tap opens the picker
                observe(viewModel.spinnerEvent) { startActivity(Intent(this, SpinnerPickerActivity::class.java).putExtra("OBJECT", it)) }

                // A validation error from the view model is shown on the mobile field itself.
                observe(viewModel.resetValidation) { error ->
                    binding.mobileEditText.setValidateError(error)
                }

                // The success result is handed to the base class's success view.
                observe(viewModel.successEvent) { result ->
                    showSuccessView(result)
                }
                baseEvent.emit(Unit)
                return
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the kept id into a
        // readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
