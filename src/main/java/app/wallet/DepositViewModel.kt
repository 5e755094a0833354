package app.wallet

import android.app.Application
import app.bet.BetSuccessCallback
import app.bluetooth.AppsFlyerManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.model.PaymentGatewayModel
import com.evneren.my4dm1.server.body.AddDepositParams
import com.evneren.my4dm1.server.response.Bank
import com.evneren.my4dm1.server.response.DepositMasterDataCover
import com.evneren.my4dm1.server.response.PaymentGateway
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.subjects.BehaviorSubject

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
    /** The chosen bank's id; "" while no bank is chosen (a gateway or nothing). */
    val selectedBankId: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val selectedGateway: BehaviorRelay<PaymentGateway> = LiveDataFactory.behaviorRelay()
    /** The receipt image, Base64 ("" for none). */
    val receipt: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    /** The amount's check. */
    val amountError: MutableEvent<ValidateModel> = LiveDataFactory.mutableEvent()
    /** The server's message after a bank deposit was recorded. */
    val depositSuccessMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** The gateway page to continue on. */
    val openGateway: MutableEvent<PaymentGatewayModel> = LiveDataFactory.mutableEvent()

    fun loadMasterData() {
        loadingState.accept(LoadingState.LOADING)
        request(walletRepository.api.getDepositMasterData(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { masterData.accept(it) }
            }
        }, { handleError(it, true) })
    }

    fun chooseBank(bank: Bank) {
        selectedBank.accept(bank)
        selectedBankId.onNext(bank.id.toString())
    }

    /** add-deposit into the chosen bank, or add-payment-gateway-deposit through the chosen gateway. */
    fun submit(amountText: String) {
        val bank = selectedBank.value?.takeIf { !selectedBankId.value.isNullOrEmpty() }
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
        amountError.accept(ValidateModel(problem == 0, problem))
        if (problem != 0) return
        if (bank == null && gateway == null) return errorMessageId.accept(R.string.deposit_choose_method)
        if (bank != null && receipt.value.isNullOrEmpty()) return errorMessageId.accept(R.string.deposit_receipt_required)
        loadingState.accept(LoadingState.LOADING)
        if (bank != null) {
            val params = AddDepositParams(amountText.trim(), bankId = bank.id, receipt = receipt.value)
            // Tracks deposit_success and hands on the server's message (the callback's deposit variant).
            request(walletRepository.api.addDeposit(params), BetSuccessCallback(this, params, 1),
                { handleErrorAsMessage(it) })
        } else {
            request(walletRepository.api.addPaymentGatewayDeposit(AddDepositParams(amountText.trim(), gatewayId = gateway!!.id)), { res ->
                if (isSuccess(res)) {
                    loadingState.accept(LoadingState.SUCCESS)
                    res.data?.let { openGateway.accept(it) }
                }
            }, { handleErrorAsMessage(it) })
        }
    }
}
