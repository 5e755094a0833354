/*
 * Loads the deposit master data, fills the bank and gateway lists from it and lets the user pick
 * one method at a time. Choosing a bank shows its details and the bank-transfer part; choosing a
 * gateway clears the bank list's selection and hides that part. Many outputs go to
 * DepositEventHandler and DepositUiHandler objects built with this activity and a kind number.
 * getContext, showToast and copyToClipboard are public methods those objects can call. Submitting
 * sends the typed amount, and a picked receipt is held in the view model as Base64.
 */
package com.evneren.my4dm1.module.wallet.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseActivity
import app.ui.adapter3.BankAdapter
import app.ui.adapter3.GatewayAdapter
import app.ui.databinding.DepositBinding
import app.util.LiveDataFactory
import app.wallet.DepositViewModel
import com.evneren.my4dm1.R
import deposit.DepositEventHandler
import deposit.DepositUiHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Deposits by bank transfer (the bank list, the chosen bank's details and QR, copy, min/max, a
 * receipt image, add-deposit) or through a payment gateway's page; the notice, live chat, and the
 * history after a deposit. [DepositEventHandler] and [DepositUiHandler] draw each output.
 */
class DepositActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_deposit)

    private val viewModel: DepositViewModel by viewModel()
    lateinit var binding: DepositBinding
    /**
     * Lazy, so each adapter is built on its first value read, which happens in onCreate.
     */
    val bankAdapter = lazy { BankAdapter() }
    val gatewayAdapter = lazy { GatewayAdapter() }
    /** The chosen bank's id ("" for none): the view model's. */
    val selectedBankId get() = viewModel.selectedBankId

    /**
     * Registered in a field initializer, before the activity starts, as the activity result API
     * requires.
     */
    private val pickReceipt = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@registerForActivityResult
        binding.receiptImageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        // NO_WRAP gives one line of Base64 with no line breaks; the same bytes are decoded above
        // for the on-screen preview.
        viewModel.receipt.accept(Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DepositBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        binding.bankRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.bankRecyclerView.adapter = bankAdapter.value
        binding.gatewayRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.gatewayRecyclerView.adapter = gatewayAdapter.value

        observe(viewModel.masterData) { data ->
            data.minMax?.let { DepositEventHandler(this, 0).accept(it) }
            // Missing lists are passed as empty lists, so the handlers always receive a list.
            DepositEventHandler(this, 8).accept(data.banks ?: ArrayList<Any>())
            DepositUiHandler(this, 0).accept(data.paymentGateways ?: ArrayList<Any>())
        }
        observe(bankAdapter.value.itemClickEvent) { position ->
            bankAdapter.value.items[position]?.let { viewModel.chooseBank(it) }
        }
        observe(viewModel.selectedBank) { bank ->
            DepositUiHandler(this, 1).accept(bank)
            DepositEventHandler(this, 1).accept(-1)
            binding.selectedBankLayout.visibility = View.VISIBLE
            // The bank branch of chooseMethod also hides the gateway detail.
            chooseMethod(bank = true)
        }
        observe(gatewayAdapter.value.itemClickEvent) { position ->
            gatewayAdapter.value.items[position]?.let { viewModel.selectedGateway.accept(it) }
            // -1 is passed as "no position" for the bank list's selection.
            bankAdapter.value.updateSelection(-1)
            DepositEventHandler(this, 6).accept(Unit)
            chooseMethod(bank = false)
            // Shown after chooseMethod(false), which leaves the gateway detail's visibility
            // unchanged.
            binding.gatewayDetailLayout.visibility = View.VISIBLE
        }
        observe(viewModel.amountError) { DepositUiHandler(this, 5).accept(it) }
        observe(viewModel.depositSuccessMessage) { DepositEventHandler(this, 3).accept(it) }
        observe(viewModel.openGateway) { DepositUiHandler(this, 3).accept(it) }
        LiveDataFactory.bindClick(binding.copyButton, disposables) {
            DepositUiHandler(this, 2).accept(binding.bankAccNoView.text.toString())
            showMessage(getString(R.string.deposit_copied))
        }
        LiveDataFactory.bindClick(binding.qrButton, disposables) { DepositEventHandler(this, 2).accept(Unit) }
        LiveDataFactory.bindClick(binding.receiptButton, disposables) { pickReceipt.launch("image/*") }
        // A null text from the amount field is sent as an empty string.
        LiveDataFactory.bindClick(binding.submitButton, disposables) { viewModel.submit(binding.amountInputView.getEditTextText().orEmpty()) }
        LiveDataFactory.bindClick(binding.noticeButton, disposables) { DepositUiHandler(this, 4).accept(Unit) }
        LiveDataFactory.bindClick(binding.liveChatButton, disposables) { DepositEventHandler(this, 4).accept(Unit) }
        // The screen starts in the gateway state until a bank is chosen.
        DepositEventHandler(this, 6).accept(Unit)
        chooseMethod(bank = false)
        viewModel.loadMasterData()
    }

    /** Shows the bank-transfer part (the chosen bank and the receipt) for a bank, hides it otherwise. */
    private fun chooseMethod(bank: Boolean) {
        DepositEventHandler(this, 7).accept(bank)
        DepositUiHandler(this, 6).accept(bank)
        if (bank) binding.gatewayDetailLayout.visibility = View.GONE
    }

    fun getContext(): Context = this

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    fun copyToClipboard(label: String, text: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
