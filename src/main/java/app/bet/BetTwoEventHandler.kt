/*
 * Handles one user action, chosen by the kind fixed at construction: kind 0 loads the wallet
 * balance with the check-order amount reset, kind 2 reloads it with lighter loading, kind 1
 * validates the amount and places a 2D bet, and any other kind stores the received text as the bet
 * amount. Placing a bet reads betAmount, the rows, absThreePm and amountVisible from the view
 * model, so these must be set before kind 1 runs.
 */
package app.bet

import app.api.BetApi
import app.core.LoadingState
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.body.PlaceBetTwoParam
import app.network.ApiClientFactory
import io.reactivex.rxjava3.functions.Consumer

class BetTwoEventHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Load wallet balance
                viewModel.loadWalletBalance(true)
            }
            1 -> {
                // Place bet 2D
                if (viewModel.betAmount.value.isNullOrEmpty()) {
                    viewModel.errorMessageId.accept(R.string.please_enter_the_amount)
                } else {
                    val amount = viewModel.betAmount.value.orEmpty()
                    viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                    viewModel.buttonEnabled.accept(false)
                    // customRoundData joins the non-empty row labels with newlines, so rows "D",
                    // "#AB", "" give "D\n#AB".
                    val param = PlaceBetTwoParam(viewModel.customRoundData(), null, viewModel.absThreePm.value)
                    param.amount = amount
                    param.setDefaults()
                    param.amountVisible = viewModel.amountVisible.value

                    with(viewModel) {
                        val apiCall = ApiClientFactory.create(BetApi::class.java, 180L).placeBetTwo(param)
                        request(
                            api = apiCall,
                            onSuccess = BetSuccessCallback(this, param, 0),
                            onError = CheckOrderResponseHandler(this, 0),
                        )
                    }
                }
            }
            2 -> {
                // Reload wallet balance
                viewModel.loadWalletBalance(false)
            }
            else -> {
                // Set bet amount
                val amount = value as CharSequence
                viewModel.betAmount.accept(amount.toString())
            }
        }
    }
}
