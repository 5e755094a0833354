/*
 * Handles request outcomes by fixed type. Type 0 passes an ErrorInfo to handleError with a
 * full-screen error. Type 1 maps an ErrorInfo's code to NO_INTERNET or FAIL and forwards its
 * message or message id. Any other type treats the value as a RootResponse, sets SUCCESS and calls
 * saveCurrencyAndNavigate only if isSuccess accepts it.
 */
package app.authenticate.account

import app.core.BaseViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.RootResponse

class ErrorHandler(
    private val viewModel: QuickLoginViewModel,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (type) {
            0 -> {
                viewModel.handleError(res as ErrorInfo, displayFullScreenError = true)
            }

            1 -> {
                val info = res as ErrorInfo
                viewModel.loadingState.accept(
                    when (info.code) {
                        BaseViewModel.NO_INTERNET_CODE -> LoadingState.NO_INTERNET
                        else -> LoadingState.FAIL
                    }
                )
                // The message and the id are each forwarded only when non-null, so both, one or
                // neither may be sent.
                info.errorMessage?.let {
                    viewModel.errorMessage.accept(it)
                }

                info.errorMessageId?.let {
                    viewModel.errorMessageId.accept(it)
                }
            }

            else -> {
                res as RootResponse
                viewModel.loadingState.accept(LoadingState.SUCCESS)
                if (viewModel.isSuccess(res)) {
                    viewModel.saveCurrencyAndNavigate()
                }
            }
        }
    }

}
