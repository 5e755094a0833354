/*
 * Handles a successful call's answer by kind. Only kind 2, the login answer, does anything; every
 * other kind is ignored.
 */
package app.callback

import app.authenticate.account.LoginViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.JsonLogin

/** A successful call's answer, by kind: 2 the login answer (the session saved, the screen dismissed). */
class ResponseConsumer(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (kind) {
            2 -> {
                val viewModel = target as LoginViewModel
                val json = res as JsonLogin
                // An answer refused by isSuccess stops here, before the session is touched.
                if (!viewModel.isSuccess(json)) return
                viewModel.sessionManager.saveUserCover(json.data)
                // A null currency in the answer keeps the stored currency code; otherwise the new
                // one replaces it.
                viewModel.sessionManager.currencyCode = json.data?.currency ?: viewModel.sessionManager.currencyCode
                viewModel.loadingState.accept(LoadingState.SUCCESS)
                viewModel.dismissEvent.accept(Unit)
            }
        }
    }
}
