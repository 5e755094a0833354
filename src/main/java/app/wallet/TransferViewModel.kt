/*
 * Checks and sends a transfer from the signed-in user to another user's wallet, then keeps the
 * session's stored balance in step. loadBalance stores the balance in the session's user cover,
 * and submit compares the amount with it; when no balance is stored, any positive amount passes.
 * submit reports both field errors, builds the receiver's username from the country code and the
 * typed number, and after success subtracts the amount from the stored balance.
 */
package app.wallet

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.WalletRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.body.TransferUserWalletParams
import com.jakewharton.rxrelay3.BehaviorRelay

/** Transfer to another user: country code, receiver, amount, their checks, then transfer-user-wallet. */
class TransferViewModel(
    application: Application,
    private val walletRepository: WalletRepository,
    val sessionManager: SessionManager,
) : BaseViewModel(application) {

    /**
     * The mobile code of the currency-list entry whose currency matches the session's currency;
     * "+60" when the master data, the list, a match or its code is missing.
     */
    val countryCode: BehaviorRelay<String> = LiveDataFactory.behaviorRelay(
        sessionManager.masterData?.currencyList?.firstOrNull { it?.currency == sessionManager.currency }?.mobileCode ?: "+60"
    )
    /** A string resource naming what is wrong with the receiver / the amount (0: nothing). */
    val receiverError: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    val amountError: MutableEvent<Int> = LiveDataFactory.mutableEvent()
    /** The server's message after a transfer went through. */
    val transferDone: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Fetches the balance the amount is checked against (transfer-wallet) into the session. */
    fun loadBalance() {
        request(walletRepository.getWalletBalance(), { res ->
            if (isSuccess(res)) sessionManager.userCover?.let { it.balance = res.data?.balance; sessionManager.saveUserCover(it) }
        }, { handleError(it, false) })
    }

    fun submit(receiver: String, amountText: String) {
        val amount = amountText.toDoubleOrNull()
        val receiverProblem = if (receiver.isBlank()) R.string.transfer_receiver_required else 0
        val amountProblem = when {
            amountText.isBlank() -> R.string.wallet_amount_required
            amount == null || amount <= 0 -> R.string.wallet_amount_invalid
            // A null stored balance compares against Double.MAX_VALUE, so the balance check
            // passes.
            amount > (sessionManager.userCover?.balance ?: Double.MAX_VALUE) -> R.string.wallet_balance_too_low
            else -> 0
        }
        // Both results are emitted even when they are 0, so the screen can clear an earlier error
        // on either field.
        receiverError.accept(receiverProblem)
        amountError.accept(amountProblem)
        if (receiverProblem != 0 || amountProblem != 0) return
        loadingState.accept(LoadingState.LOADING)
        // Leading zeros of the typed number are dropped after trimming: "+60" and " 0123456789 "
        // give "+60123456789".
        val username = countryCode.value + receiver.trim().trimStart('0')
        request(walletRepository.api.transferUserWallet(TransferUserWalletParams(username, amountText.trim())), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                // amount is non-null here because a null amount returned earlier; a null stored
                // balance counts as 0.0, and for example 100.0 minus 30 saves 70.0.
                sessionManager.userCover?.let { it.balance = (it.balance ?: 0.0) - amount!!; sessionManager.saveUserCover(it) }
                transferDone.accept(res.message ?: "")
            }
        }, { handleErrorAsMessage(it) })
    }
}
