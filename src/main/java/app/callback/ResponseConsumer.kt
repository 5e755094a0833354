package app.callback

import app.authenticate.account.LoginViewModel
import app.core.LoadingState
import com.evneren.my4dm1.server.response.JsonLogin

/** A successful call's answer, by kind: 2 the login answer (the session saved, the screen dismissed). */
class ResponseConsumer(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (kind) {
            2 -> {
                val vm = target as LoginViewModel
                val json = res as JsonLogin
                if (!vm.isSuccess(json)) return
                vm.sessionManager.saveUserCover(json.data)
                vm.sessionManager.currencyCode = json.data?.currency ?: vm.sessionManager.currencyCode
                vm.loadingState.accept(LoadingState.SUCCESS)
                vm.dismissEvent.accept(Unit)
            }
        }
    }
}
