/*
 * Handles successful responses by fixed type, and does nothing when isSuccess rejects one. Type 0
 * reads a quick-login result: it pushes the user data, then calls saveCurrencyAndNavigate if the
 * session holds a non-empty access token, or fires errorEvent otherwise. Any other type reads
 * master data and stores it as JSON under MASTER_DATA_COVER. Without a login token it then
 * navigates. With a login token but no FCM token it shows loading and fetches the FCM token, and
 * FcmTokenListener then calls quickLogin. With both tokens it calls quickLogin directly.
 */
package app.authenticate.account

import app.core.LoadingState
import com.evneren.my4dm1.server.response.JsonMasterData
import com.evneren.my4dm1.server.response.JsonQuickLogin
import com.evneren.my4dm1.server.response.RootResponse
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

class LoginResultHandler(
    private val viewModel: QuickLoginViewModel,
    private val type: Int
) : (RootResponse) -> Unit {
    override fun invoke(res: RootResponse) {
        when (type) {
            0 -> {
                res as JsonQuickLogin
                if (viewModel.isSuccess(res)) {
                    res.data?.let { viewModel.userCoverState.accept(it) }
                    // The token is read back from the session after userCoverState accepts the
                    // data, not from res.data.
                    val accessToken = viewModel.sessionManager.userCover?.accessToken
                    val isLogin = !accessToken.isNullOrEmpty()
                    when (isLogin) {
                        true -> {
                            viewModel.saveCurrencyAndNavigate()
                        }

                        else -> {
                            viewModel.errorEvent.accept(Unit)
                        }
                    }
                }
            }

            else -> {
                res as JsonMasterData
                if (viewModel.isSuccess(res)) {
                    res.data?.let { data ->
                        viewModel.sessionManager.preferences.save(
                        Gson().toJson(data), "MASTER_DATA_COVER")
                    }
                    when (viewModel.sessionManager.loginToken.isNullOrEmpty()) {
                        true -> viewModel.navigateEvent.accept(Unit)
                        else -> {
                            val fcmToken = viewModel.sessionManager.fcmToken
                            if (fcmToken.isNullOrEmpty()) {
                                viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                                FirebaseMessaging.getInstance().getToken()
                                    .addOnCompleteListener(
                                        FcmTokenListener(viewModel)
                                    )
                            } else {
                                viewModel.quickLogin()
                            }
                        }
                    }
                }
            }
        }
    }

}
