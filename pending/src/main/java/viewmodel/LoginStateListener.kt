package viewmodel

import app.model.NavigationTarget

class LoginStateListener(
    val viewModel: MainViewModel,
    val kind: Int,
) : z6.c_2<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                val vm = viewModel
                // A missing user or an empty token both count as logged out.
                val nowLoggedIn = !vm.sessionManager.getUserCover()?.accessToken.isNullOrEmpty()
                vm.loggedIn.f(nowLoggedIn)
                // Registration defaults to enabled when master data or its flag is absent; "==
                // false" also treats a null loggedIn as not eligible.
                val isRegularRegisterEnable = vm.sessionManager.getMasterDataCover()?.regularRegister ?: true
                vm.regularRegisterEnabled.f(isRegularRegisterEnable && vm.loggedIn.j() == false)
                vm.refreshState()
            }
            1 -> viewModel.refreshState()
            2 -> {
                // The check skips a repeat onNavigationTargetChanged() when LOGIN is already the
                // target.
                if (viewModel.navigationTarget.j() != NavigationTarget.LOGIN) {
                    viewModel.navigationTarget.f(NavigationTarget.LOGIN)
                    viewModel.onNavigationTargetChanged()
                }
            }
            else -> {
                if (viewModel.navigationTarget.j() != NavigationTarget.LIVECHAT) {
                    viewModel.navigationTarget.f(NavigationTarget.LIVECHAT)
                    viewModel.onNavigationTargetChanged()
                }
            }
        }
    }
}
