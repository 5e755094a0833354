package app.screen

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.body.AddBankParams
import com.evneren.my4dm1.server.body.RemoveBankParam
import com.evneren.my4dm1.server.body.SubmitWithdrawalParams
import com.evneren.my4dm1.server.response.UserBank
import com.evneren.my4dm1.server.response.WithdrawalMasterDataCover
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The withdraw screen's state (the DI's and WalletResponseHandler's EditorViewModel): the withdrawal
 * master data (balance, the user's banks), the chosen bank, adding and removing a bank, and the
 * withdrawal with its checks and confirmation.
 */
class EditorViewModel(
    application: Application,
    private val walletRepository: WalletRepository,
    val sessionManager: SessionManager,
    val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {

    val withdrawalMasterData: BehaviorRelay<WithdrawalMasterDataCover> = LiveDataFactory.behaviorRelay()
    /** The chosen bank's id ("" for none). */
    val bankId: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")
    /** A string resource naming what is wrong with the amount (0: nothing). */
    val amountError: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    /** Asks the screen to confirm the withdrawal of the amount given. */
    val confirmWithdrawal: MutableEvent<String> = LiveDataFactory.mutableEvent()
    /** The new balance after a withdrawal went through. */
    val withdrawalDone: MutableEvent<Double> = LiveDataFactory.mutableEvent()
    /** A bank was added (the add-bank sheet closes). */
    val bankAdded: MutableEvent<UserBank> = LiveDataFactory.mutableEvent()

    /** GET withdrawal: balance and banks; the first bank is chosen when none is. */
    fun loadMasterData() {
        loadingState.accept(LoadingState.LOADING)
        request(walletRepository.api.getWithdrawalMasterData(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                val data = res.data ?: return@request
                sessionManager.userCover?.let { it.balance = data.balance; sessionManager.saveUserCover(it) }
                val banks = data.banks.orEmpty().filterNotNull()
                if (banks.none { it.id.toString() == bankId.value }) bankId.accept(banks.firstOrNull()?.id?.toString() ?: "")
                withdrawalMasterData.accept(data)
            }
        }, { handleError(it, false) })
    }

    fun addBank(bankName: String, holderName: String, accountNo: String) {
        if (bankName.isBlank() || holderName.isBlank() || accountNo.isBlank()) return errorMessageId.accept(R.string.withdraw_bank_fields_required)
        request(walletRepository.api.addBank(AddBankParams(bankName.trim(), holderName.trim(), accountNo.trim())), { res ->
            if (isSuccess(res)) {
                res.data?.let { bankId.accept(it.id.toString()); bankAdded.accept(it) }
                loadMasterData()
            }
        }, { handleErrorAsMessage(it) })
    }

    fun removeBank() {
        val id = bankId.value?.toIntOrNull() ?: return
        request(walletRepository.api.removeBank(RemoveBankParam(id)), { res ->
            if (isSuccess(res)) { bankId.accept(""); loadMasterData() }
        }, { handleError(it, false) })
    }

    /** Checks the amount and the bank; when they pass, asks for the confirmation. */
    fun checkWithdrawal(amountText: String) {
        val amount = amountText.toDoubleOrNull()
        val problem = when {
            amountText.isBlank() -> R.string.wallet_amount_required
            amount == null || amount <= 0 -> R.string.wallet_amount_invalid
            amount > (withdrawalMasterData.value?.balance ?: 0.0) -> R.string.wallet_balance_too_low
            else -> 0
        }
        amountError.accept(problem)
        if (problem != 0) return
        if (bankId.value.isNullOrEmpty()) return errorMessageId.accept(R.string.withdraw_bank_required)
        confirmWithdrawal.accept(amountText.trim())
    }

    /** POST withdrawal, after the user confirmed. */
    fun submitWithdrawal(amountText: String) {
        loadingState.accept(LoadingState.LOADING)
        request(walletRepository.api.submitWithdrawal(SubmitWithdrawalParams(amountText, bankId.value?.toIntOrNull())), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                val balance = res.data?.balance ?: 0.0
                sessionManager.userCover?.let { it.balance = balance; sessionManager.saveUserCover(it) }
                withdrawalDone.accept(balance)
                loadMasterData()
            }
        }, { handleErrorAsMessage(it) })
    }

    /** The profile was saved (withdrawal master data read for the profile page). */
    val profileSaved: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()
    /** The account shown masked ("MYR *****"). */
    val maskedAccount: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    /** Which page opened the screen. */
    val pageType: BehaviorRelay<app.constant.PageType> = LiveDataFactory.behaviorRelay()
    /** The master data kept while the profile page has no bank yet. */
    val cachedMasterData: BehaviorRelay<WithdrawalMasterDataCover> = LiveDataFactory.behaviorRelay()
}
