/*
 * Runs the actions that a Unit signal can trigger: kind 0 clears placingBet, kind 1 sets the bet
 * type to "D", and other kinds ask the server to check an order for the entered amount.
 */
package app.bet

import app.api.BetApi
import app.core.LoadingState
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.body.CheckOrderParam
import app.network.ApiClientFactory
import io.reactivex.rxjava3.functions.Consumer

class CheckOrderTrigger(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                // Unlock placing bet
                viewModel.placingBet.accept(false)
            }
            1 -> {
                // Set bet type 2D
                viewModel.betType.accept("D")
            }
            else -> {
                // Check order
                if (viewModel.betAmount.value.isNullOrEmpty()) {
                    viewModel.errorMessageId.accept(R.string.please_enter_the_amount)
                } else {
                    val amount = viewModel.betAmount.value.orEmpty()
                    viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                    val param = CheckOrderParam(null)
                    param.amount = amount

                    with(viewModel) {
                        // A failure goes to ErrorMessageCallback kind 1, not to the place-bet failure
                        // handler.
                        val apiCall = ApiClientFactory.create(BetApi::class.java, 60L).checkOrder(param)
                        request(
                            api = apiCall,
                            onSuccess = CheckOrderResponseHandler(this, 1),
                            onError = ErrorMessageCallback(this, 1), // the check-order refusal's field messages
                        )
                    }
                }
            }
        }
    }
}
