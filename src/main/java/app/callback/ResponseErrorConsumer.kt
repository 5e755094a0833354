package app.callback

import app.authenticate.account.LoginViewModel
import com.evneren.my4dm1.server.response.ErrorInfo

/** A failed call, by kind: 5 the login (the server's message shown, also when it names the field at fault). */
class ResponseErrorConsumer(private val target: Any, private val kind: Int) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        when (kind) {
            5 -> {
                val viewModel = target as LoginViewModel
                if (viewModel.handleError(info, false)) info.errorMessage?.let { viewModel.errorMessage.accept(it) }
            }
        }
    }
}
