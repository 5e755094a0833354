/*
 * Takes the receiver's mobile and the amount as typed and hands both, unchecked, to
 * TransferViewModel.submit. It shows the view model's field errors beside their fields. On
 * transferDone it shows the message, starts the history screen and closes itself.
 */
package com.evneren.my4dm1.module.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import app.core.BaseActivity
import app.ui.databinding.TransferBinding
import app.util.LiveDataFactory
import app.wallet.TransferViewModel
import com.evneren.my4dm1.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Sends money to another user by mobile number; after it went through, the user-transfer history opens. */
class TransferActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_transfer)

    private val viewModel: TransferViewModel by viewModel()
    lateinit var binding: TransferBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransferBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        // getStringExtra gives null when the extra is absent, and setText(null) leaves the field
        // empty.
        binding.mobileInput.setText(intent.getStringExtra("STRING")) // the user the downline dialog's Transfer chose, if any

        observe(viewModel.countryCode) { binding.countryCodeView.text = it }
        // An error of 0 clears the field's error; any other value is read as a string resource id.
        observe(viewModel.receiverError) { binding.mobileInput.error = if (it == 0) null else getString(it) }
        observe(viewModel.amountError) { binding.amountEditText.error = if (it == 0) null else getString(it) }
        observe(viewModel.transferDone) {
            showMessage(it)
            startActivity(Intent(getActivityContext(), HistoryActivity::class.java).putExtra("OPEN_TYPE", "USER_TRANSFER_ORDER"))
            // Closing the form after starting history keeps it out of the back stack.
            finish()
        }
        LiveDataFactory.bindClick(binding.submitButton, disposables) {
            viewModel.submit(binding.mobileInput.text.toString(), binding.amountEditText.text.toString())
        }
        // Runs only after every observer above is attached.
        viewModel.loadBalance()
    }
}
