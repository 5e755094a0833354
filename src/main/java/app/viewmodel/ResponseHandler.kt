package app.viewmodel

import com.evneren.my4dm1.server.response.ErrorInfo

/** A failed call, by kind: 1 the change-password call (the server's message shown, also when it names the field at fault). */
class ResponseHandler(private val form: ChangePasswordViewModel, private val kind: Int) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        when (kind) {
            1 -> if (form.handleError(info, false)) info.errorMessage?.let { form.errorMessage.accept(it) }
        }
    }
}
