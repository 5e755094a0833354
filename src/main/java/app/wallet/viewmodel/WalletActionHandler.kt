package app.wallet.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** Wallet tab inputs: 0 the refresh icon, 1 start (the kept balance), 2 the show/hide icon, 3 the transfer card. */
class WalletActionHandler(private val viewModel: WalletViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.refreshBalance()
            1 -> viewModel.showBalance()
            2 -> viewModel.toggleBalance()
            else -> viewModel.openTransfer.accept(Unit)
        }
    }
}
