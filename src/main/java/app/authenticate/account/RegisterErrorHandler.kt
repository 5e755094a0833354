package app.authenticate.account

import com.evneren.my4dm1.server.response.ErrorInfo

/** A refused register call (kind 0 the OTP request, 1 the register call): the server's message shown. */
class RegisterErrorHandler(private val viewModel: RegisterViewModel, private val kind: Int) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        if (viewModel.handleError(info, false)) info.errorMessage?.let { viewModel.errorMessage.accept(it) }
    }
}
