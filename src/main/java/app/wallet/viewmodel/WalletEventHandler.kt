package app.wallet.viewmodel

import app.bluetooth.ActionType
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.functions.Consumer

/** Wallet tab inputs: 0 refresh, 1 an app event (a new balance), 2 pause, 3 the withdraw card. */
class WalletEventHandler(private val viewModel: WalletViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.refreshBalance()
            1 -> if ((value as ActionEvent).action == ActionType.WALLET_BALANCE) viewModel.showBalance()
            2 -> viewModel.refreshState.accept(false)
            else -> viewModel.openWithdraw.accept(Unit)
        }
    }
}
