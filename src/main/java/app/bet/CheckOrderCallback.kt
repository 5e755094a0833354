package app.bet

import app.util.AmountFormatter
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonCheckOrder

/**
 * Variant 0 applies a check-order response, pushing the formatted double amount to
 * [BetTwoViewModel.checkOrderAmount]. Any other variant hands an [ErrorInfo] to the view
 * model's error handling.
 */
class CheckOrderCallback(
    val viewModel: BetTwoViewModel,
    val variant: Int,
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        // Variant 0 is the success path here, the reverse of LotteryPoolCallback.
        when (variant) {
            0 -> {
                val order = data as JsonCheckOrder
                if (viewModel.isSuccess(order)) {
                    // If doubleAmount is null, the let is skipped and toString() pushes the text
                    // "null".
                    viewModel.checkOrderAmount.accept(
                        order.data?.doubleAmount?.let {
                            // Formatting keeps at most 14 decimal places.
                            AmountFormatter.format(
                                viewModel.sessionManager.currency,
                                maxDecimalLength = 14,
                                amount = it,
                            )
                        }.toString(),
                    )
                }
            }

            else -> viewModel.handleError(data as ErrorInfo, true)
        }
    }
}
