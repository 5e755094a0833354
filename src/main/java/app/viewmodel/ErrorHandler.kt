package app.viewmodel

import app.authenticate.account.ForgotPasswordViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.RootResponse

/** A call's answer, by kind: 6 the forgot-password answer (its message handed to the screen). */
class ErrorHandler(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (kind) {
            6 -> {
                val viewModel = target as ForgotPasswordViewModel
                val json = res as RootResponse
                if (!viewModel.isSuccess(json)) return
                viewModel.loadingState.accept(LoadingState.SUCCESS)
                viewModel.successEvent.accept(json.message ?: "")
            }
        }
    }
}
