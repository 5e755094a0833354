/*
 * Dispatches a value by the type fixed at construction. Type 0 ignores the value and calls
 * fetchVersion. Any other type reads it as an ActionEvent: either registration action requests
 * master data, FCM_FAILURE fires navigateEvent, LOGOUT requests logout, and other actions are
 * ignored. Both requests show loading first and build an AuthApi client with 60L.
 */
package app.authenticate.account

import app.network.ApiClientFactory
import app.api.AuthApi
import io.reactivex.rxjava3.functions.Consumer
import app.bluetooth.ActionType
import app.core.LoadingState
import com.evneren.my4dm1.manager.ActionEvent

class ActionEventHandler(
    private val viewModel: QuickLoginViewModel,
    private val type: Int
) : Consumer<Any> {

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                viewModel.fetchVersion()
            }

            else -> {
                // A value that is not an ActionEvent throws ClassCastException here.
                when ((t as ActionEvent).action) {
                    ActionType.FCM_REGISTRATION,
                    ActionType.REGISTRATION -> {
                        viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                        // Success goes to LoginResultHandler type 1, and failure goes to
                        // VersionResultHandler type 2, its error branch.
                        viewModel.request(
                            ApiClientFactory.create(AuthApi::class.java, 60L).getMasterData(),
                            onSuccess = LoginResultHandler(viewModel, 1),
                            onError = VersionResultHandler(viewModel, 2)
                        )
                    }

                    ActionType.FCM_FAILURE -> {
                        viewModel.navigateEvent.accept(Unit)
                    }

                    ActionType.LOGOUT -> {
                        viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                        // ErrorHandler serves both outcomes here: type 0 handles errors, and type
                        // 2 handles the response.
                        viewModel.request(
                            ApiClientFactory.create(AuthApi::class.java, 60L).logout(),
                            onError = ErrorHandler(viewModel, 0),
                            onSuccess = ErrorHandler(viewModel, 2)
                        )
                    }

                    else -> {}
                }
            }
        }
    }


}
