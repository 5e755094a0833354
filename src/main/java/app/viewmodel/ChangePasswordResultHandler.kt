package app.viewmodel

import app.core.LoadingState
import com.evneren.my4dm1.server.response.RootResponse

/** The change-password answer, by kind: 0 a change that went through (its message shown, then back to the main screen). */
class ChangePasswordResultHandler(private val form: ChangePasswordViewModel, private val kind: Int) : (RootResponse) -> Unit {
    override fun invoke(res: RootResponse) {
        when (kind) {
            0 -> if (form.isSuccess(res)) {
                form.loadingState.accept(LoadingState.SUCCESS)
                form.errorMessage.accept(res.message ?: "")
                form.dismissEvent.emit(Unit)
            }
        }
    }
}
