/*
 * Handles the results of bet and wallet requests. Kind 0 takes a successful placed 2D bet
 * response. Any other kind passes an ErrorInfo to the view model's error handling with true, which
 * is how loadWalletBalance uses it for failures.
 */
package app.bet

import app.bluetooth.ActionType
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonBetTwo
import app.util.AmountFormatter

class BetTwoResponseHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                // Place bet 2D success
                val response = result as JsonBetTwo
                viewModel.apply {
                    // A response that is not a success leaves the balance, the events and betData
                    // untouched.
                    if (isSuccess(response)) {
                        // The session balance is updated first, so the text below reads the new
                        // value. A null balance shows as empty text.
                        sessionManager.userCover?.balance = response.data?.balance
                        balanceText.accept(
                            sessionManager.userCover?.balance?.let {
                                AmountFormatter.format(
                                    sessionManager.currency,
                                    14,
                                    it
                                )
                            }.orEmpty()
                        )
                        // Other listeners learn of the placed bet through this event. betData then
                        // gets the inner data only when both data levels are non-null.
                        eventSubscribeManager.post(ActionEvent(ActionType.BET_TWO_PLACE_BET))
                        response.data?.data?.let { betData.accept(it) }
                    }
                }
            }
            else -> {
                // Error handling
                val errorInfo = result as ErrorInfo
                viewModel.handleError(errorInfo, true)
            }
        }
    }
}
