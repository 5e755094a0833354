/*
 * Handles version-check outcomes by fixed type. Type 0 ignores the value and fires navigateEvent.
 * Type 1 publishes a JsonGetVersion to versionState when isSuccess accepts it. Any other type
 * takes an ErrorInfo, sets NO_INTERNET for the no-internet code or FAIL otherwise, and forwards
 * whichever of its message and message id is non-null.
 */
package app.authenticate.account

import app.core.BaseViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonGetVersion

class VersionResultHandler(
    private val viewModel: QuickLoginViewModel,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (type) {
            0 -> {
                viewModel.navigateEvent.accept(Unit)
            }

            1 -> {
                res as JsonGetVersion
                if (viewModel.isSuccess(res)) {
                    viewModel.versionState.accept(res)
                }
            }

            else -> {
                res as ErrorInfo
                viewModel.loadingState.accept(
                    when (res.code) {
                        BaseViewModel.NO_INTERNET_CODE -> LoadingState.NO_INTERNET
                        else -> LoadingState.FAIL
                    }
                )
                res.errorMessage?.let {
                    viewModel.errorMessage.accept(it)
                }

                res.errorMessageId?.let {
                    viewModel.errorMessageId.accept(it)
                }
            }
        }
    }
}
