package app.wallet

import android.app.Application
import app.bluetooth.AppsFlyerManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.model.AppsFlyerData
import com.evneren.my4dm1.server.body.AddDepositParams
import com.evneren.my4dm1.server.response.Bank
import com.evneren.my4dm1.server.response.DepositMasterDataCover
import com.evneren.my4dm1.server.response.PaymentGateway
import com.evneren.my4dm1.server.response.PaymentGatewayDeposit
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * A deposit: the company banks and payment gateways of deposit-master-data; by bank transfer (the
 * chosen bank's details and QR, the amount within its min/max, a receipt image) through add-deposit,
 * or through a gateway's web page (add-payment-gateway-deposit).
 */
class DepositViewModel(
    application: Application,
    private val walletRepository: WalletRepository,
    val sessionManager: SessionManager,
    val appsFlyerManager: AppsFlyerManager,
) : BaseViewModel(application) {

    val masterData: BehaviorRelay<DepositMasterDataCover> = LiveDataFactory.behaviorRelay()
    val selectedBank: BehaviorRelay<Bank> = LiveDataFactory.behaviorRelay()
    val selectedGateway: BehaviorRelay<PaymentGateway> = LiveDataFactory.behaviorRelay()
    /** The receipt image, Base64 ("" for none). */
    val receipt: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    /** A string resource naming what is wrong with the amount (0: nothing). */
    val amountError: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    /** The server's message after a bank deposit was recorded. */
    val depositSuccessMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** The gateway page to continue on. */
    val openGateway: MutableEvent<PaymentGatewayDeposit> = LiveDataFactory.mutableEvent()

    fun loadMasterData() {
        loadingState.accept(LoadingState.LOADING)
        request(walletRepository.api.getDepositMasterData(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { masterData.accept(it) }
            }
        }, { handleError(it, true) })
    }

    /** add-deposit into the chosen bank, or add-payment-gateway-deposit through the chosen gateway. */
    fun submit(amountText: String) {
        val bank = selectedBank.value
        val gateway = selectedGateway.value
        val amount = amountText.toDoubleOrNull()
        val min = bank?.minAmount ?: masterData.value?.minMax?.min ?: 0.0
        val max = bank?.maxAmount ?: masterData.value?.minMax?.max ?: Double.MAX_VALUE
        val problem = when {
            amountText.isBlank() -> R.string.wallet_amount_required
            amount == null || amount <= 0 -> R.string.wallet_amount_invalid
            amount < min || amount > max -> R.string.deposit_amount_range
            else -> 0
        }
        amountError.accept(problem)
        if (problem != 0) return
        if (bank == null && gateway == null) return errorMessageId.accept(R.string.deposit_choose_method)
        if (bank != null && receipt.value.isNullOrEmpty()) return errorMessageId.accept(R.string.deposit_receipt_required)
        loadingState.accept(LoadingState.LOADING)
        if (bank != null) {
            request(walletRepository.api.addDeposit(AddDepositParams(amountText.trim(), bankId = bank.id, receipt = receipt.value)), { res ->
                if (isSuccess(res)) {
                    loadingState.accept(LoadingState.SUCCESS)
                    appsFlyerManager.trackEvent(AppsFlyerData("deposit_success", mapOf(
                        "my4dm1_currency" to (sessionManager.currency ?: ""),
                        "my4dm1_username" to (sessionManager.userCover?.username ?: ""),
                        "my4dm1_amount" to amountText.trim())))
                    depositSuccessMessage.accept(res.message ?: "")
                }
            }, { if (handleError(it, false)) it.errorMessage?.let { m -> errorMessage.accept(m) } })
        } else {
            request(walletRepository.api.addPaymentGatewayDeposit(AddDepositParams(amountText.trim(), gatewayId = gateway!!.id)), { res ->
                if (isSuccess(res)) {
                    loadingState.accept(LoadingState.SUCCESS)
                    res.data?.let { openGateway.accept(it) }
                }
            }, { if (handleError(it, false)) it.errorMessage?.let { m -> errorMessage.accept(m) } })
        }
    }
}
