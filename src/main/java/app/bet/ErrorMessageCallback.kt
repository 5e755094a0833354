package app.bet

import com.evneren.my4dm1.server.response.ErrorInfo

/**
 * Variant 0 hands the [ErrorInfo] to the view model's error handling. Any other variant, when the
 * error handling reports true and [ErrorInfo.error] exists, joins the first product-id, provider
 * and general error into one newline-separated message and pushes it to the message relay.
 */
class ErrorMessageCallback(
    val viewModel: BetTwoViewModel,
    val variant: Int,
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        // The cast happens before branching, so both variants need an ErrorInfo.
        val info = data as ErrorInfo
        when (variant) {
            0 -> viewModel.handleError(info, true)

            else -> {
                // Passing false means the message is shown only through the relay below, and only
                // when handleError returns true.
                if (viewModel.handleError(info, false)) {
                    val error = info.error
                    if (error != null) {
                        val errorList = StringBuilder()
                        // Only the first entry of each list is used, in the order product id,
                        // provider, general.
                        error.productId?.firstOrNull()?.let { productId ->
                            errorList.append("${productId}\n")
                        }

                        error.provider?.firstOrNull()?.let { provider ->
                            errorList.append("${provider}\n")
                        }

                        error.general?.firstOrNull()?.let { general ->
                            errorList.append(general)
                        }
                        // If every list is null or empty, an empty string is still pushed.
                        viewModel.errorMessage.accept(errorList.toString())
                    }
                }
            }
        }
    }
}
