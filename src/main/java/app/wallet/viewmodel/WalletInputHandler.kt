package app.wallet.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** Wallet tab inputs: 0 resume (back from a money screen: fetch again), 1 the deposit card, 2 the history card. */
class WalletInputHandler(private val viewModel: WalletViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.refreshBalance()
            1 -> viewModel.openDeposit.accept(Unit)
            else -> viewModel.openHistory.accept(Unit)
        }
    }
}
