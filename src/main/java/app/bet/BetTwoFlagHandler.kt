/*
 * Updates the bet button and amount-visibility flags on the view model, with the kind chosen at
 * construction picking which one.
 */
package app.bet

import io.reactivex.rxjava3.functions.Consumer

class BetTwoFlagHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Set button enabled/disabled
                val enabled = value as Boolean
                viewModel.buttonEnabled.accept(enabled)
            }
            1 -> {
                // Disable button
                viewModel.buttonEnabled.accept(false)
            }
            else -> {
                // Toggle amount visibility
                viewModel.amountVisible.accept(viewModel.amountVisible.value == false)
            }
        }
    }
}
