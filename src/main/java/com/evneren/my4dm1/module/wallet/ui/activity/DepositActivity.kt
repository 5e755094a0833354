package com.evneren.my4dm1.module.wallet.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import app.core.BaseActivity
import app.ui.databinding.DepositBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.wallet.DepositViewModel
import app.wallet.ui.MessageDialogFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Deposits by bank transfer (bank details, QR code, copy, min/max, a receipt image, add-deposit) or
 * through a payment gateway's page; the notice, live chat, and the history after a deposit.
 */
class DepositActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_deposit)

    private val viewModel: DepositViewModel by viewModel()
    lateinit var binding: DepositBinding

    private val pickReceipt = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@registerForActivityResult
        binding.receiptImageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        viewModel.receipt.accept(Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DepositBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)

        observe(viewModel.masterData) { data ->
            binding.bankGroup.removeAllViews()
            data.banks.orEmpty().filterNotNull().forEach { bank ->
                binding.bankGroup.addView(RadioButton(this).apply {
                    text = bank.name
                    setOnClickListener { binding.gatewayGroup.clearCheck(); viewModel.selectedBank.accept(bank) }
                })
            }
            binding.gatewayGroup.removeAllViews()
            data.paymentGateways.orEmpty().filterNotNull().forEach { gateway ->
                binding.gatewayGroup.addView(RadioButton(this).apply {
                    text = gateway.name
                    setOnClickListener { binding.bankGroup.clearCheck(); viewModel.selectedGateway.accept(gateway); showBankDetail(false) }
                })
            }
            binding.minMaxAmountTextView.text = getString(R.string.hint_min, data.minMax?.min.toString(), data.minMax?.max.toString())
        }
        observe(viewModel.selectedBank) { bank ->
            binding.bankNameView.text = bank.name
            binding.bankHolderNameView.text = bank.bankHolderName
            binding.bankAccNoView.text = bank.bankAccNo
            binding.qrCodeImageView.setImageBitmap(qrCode(bank.qrCode ?: bank.bankAccNo.orEmpty()))
            binding.minMaxAmountTextView.text = getString(R.string.hint_min, bank.minAmount.toString(), bank.maxAmount.toString())
            showBankDetail(true)
        }
        observe(viewModel.amountError) { binding.amountInputView.error = if (it == 0) null else getString(it) }
        observe(viewModel.depositSuccessMessage) {
            showMessage(it)
            finish()
            startActivity(Intent(getActivityContext(), HistoryActivity::class.java))
        }
        // The gateway's page opens in the in-app web view, titled with the gateway's title (DepositUiHandler kind 3's work)
        observe(viewModel.openGateway) {
            startActivity(Intent(getActivityContext(), BaseWebViewActivity::class.java).putExtra("URL", it.url).putExtra("TITLE", it.title))
        }
        LiveDataFactory.bindClick(binding.copyButton, disposables) {
            val text = binding.bankAccNoView.text.toString()
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
            showMessage(getString(R.string.deposit_copied))
        }
        LiveDataFactory.bindClick(binding.receiptButton, disposables) { pickReceipt.launch("image/*") }
        LiveDataFactory.bindClick(binding.submitButton, disposables) { viewModel.submit(binding.amountInputView.text.toString()) }
        LiveDataFactory.bindClick(binding.noticeButton, disposables) {
            MessageDialogFragment().show(supportFragmentManager, MessageDialogFragment::class.java.simpleName)
        }
        LiveDataFactory.bindClick(binding.liveChatButton, disposables) {
            startActivity(Intent(getActivityContext(), MainActivity::class.java).putExtra("OPEN_TYPE", "LIVECHAT"))
            finish()
        }
        showBankDetail(false)
        viewModel.loadMasterData()
    }

    private fun showBankDetail(visible: Boolean) {
        ViewUtils.setVisible(binding.bankDetailLayout, visible, false)
        ViewUtils.setVisible(binding.fileUploadLayout, visible, false)
    }

    /** The QR code of [text] (ZXing), black on white. */
    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
