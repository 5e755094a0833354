/*
 * Reacts to a Unit signal on MainViewModel by kind: 0 recomputes the login and registration flags,
 * 1 only calls refreshState, 2 moves to LOGIN and any other value moves to LIVECHAT.
 */
package viewmodel

import app.model.NavigationTarget

class LoginStateListener(
    val viewModel: MainViewModel,
    val kind: Int,
) : io.reactivex.rxjava3.functions.Consumer<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                val nowLoggedIn = !viewModel.sessionManager.userCover?.accessToken.isNullOrEmpty()
                viewModel.loggedIn.accept(nowLoggedIn)
                val isRegularRegisterEnable = viewModel.sessionManager.masterData?.regularRegister ?: true
                // Reads loggedIn right after setting it; e.g. a non-empty token with
                // regularRegister true gives loggedIn true and regularRegisterEnabled false, and
                // missing masterData counts as enabled.
                viewModel.regularRegisterEnabled.accept(isRegularRegisterEnable && viewModel.loggedIn.value == false)
                viewModel.refreshState()
            }
            1 -> viewModel.refreshState()
            2 -> {
                if (viewModel.navigationTarget.value != NavigationTarget.LOGIN) {
                    viewModel.navigationTarget.accept(NavigationTarget.LOGIN)
                    viewModel.onNavigationTargetChanged()
                }
            }
            else -> {
                if (viewModel.navigationTarget.value != NavigationTarget.LIVECHAT) {
                    viewModel.navigationTarget.accept(NavigationTarget.LIVECHAT)
                    viewModel.onNavigationTargetChanged()
                }
            }
        }
    }
}
