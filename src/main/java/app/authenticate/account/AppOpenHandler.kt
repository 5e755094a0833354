/*
 * Handles a Unit signal by its fixed type. Type 0 pushes the session's currency code to
 * currencyCodeState, tracks the open_app event and then fires refreshEvent. Any other type only
 * calls fetchVersion.
 */
package app.authenticate.account

import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.common.model.AppsFlyerData

class AppOpenHandler(
    private val viewModel: QuickLoginViewModel,
    private val type: Int
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        when (type) {
            0 -> {
                viewModel.sessionManager.currencyCode.also {
                    viewModel.currencyCodeState.accept(it)
                }
                // The open_app event carries the app's version label.
                viewModel.appsFlyerManager.trackEvent(
                    AppsFlyerData(
                        "open_app", hashMapOf(
                            "my4dm1_version_code" to "v1.9.0 (41)"
                        )
                    )
                )
                // Fired last, after the currency state is pushed and the event is tracked.
                viewModel.refreshEvent.accept(Unit)
            }

            else -> {
                viewModel.fetchVersion()
            }
        }
    }
}
