/*
 * Handles check-order and place-bet outcomes. Kind 0 turns a failed bet's ErrorInfo into one
 * message. Any other kind stores a successful check-order amount, formatted with the session
 * currency, in checkOrderAmount.
 */
package app.bet

import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonCheckOrder
import app.util.AmountFormatter

class CheckOrderResponseHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        when (kind) {
            0 -> {
                // Handle place bet error
                val errorInfo = data as ErrorInfo
                val result = viewModel.handleError(errorInfo, false)
                // The field message is built only when handleError returns true, and only the
                // first message of each list is used. For example, productId ["Bad id"] and
                // general ["Closed"] with no provider give "Bad id\nClosed".
                if (result) {
                    errorInfo.error?.apply {
                        val message = buildString {
                            productId?.firstOrNull()?.let { append("$it\n") }
                            provider?.firstOrNull()?.let { append("$it\n") }
                            general?.firstOrNull()?.let { append(it) }
                        }
                        viewModel.errorMessage.accept(message)
                    }
                }
            }
            else -> {
                // Check order success
                val response = data as JsonCheckOrder
                viewModel.apply {
                    // Non-success responses leave checkOrderAmount unchanged.
                    if (isSuccess(response)) {
                        checkOrderAmount.accept(
                            response.data?.doubleAmount?.let {
                                AmountFormatter.format(
                                    sessionManager.currency,
                                    14,
                                    it
                                )
                            }.toString()
                        )
                    }
                }
            }
        }
    }
}
