/*
 * Changes row selection, expansion and progress on the view model, with each kind ending in a
 * redraw or a progress change. Kind 0 redraws without animation, while kinds 2, 3 and the rest
 * pass true.
 */
package app.bet

import io.reactivex.rxjava3.functions.Consumer

class BetTwoStateHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Clear selected index
                viewModel.setSelectedIndex(-1)
                viewModel.refreshView(false)
            }
            1 -> {
                // Hide progress
                viewModel.showProgress(false)
            }
            2 -> {
                // Set expanded state
                val expandedState = value as Boolean
                viewModel.expandedState.accept(expandedState)
                // Expanding selects row 1, the "#" row that fillRows builds; collapsing keeps
                // whatever selection there was.
                if (expandedState) viewModel.setSelectedIndex(1)
                viewModel.refreshView(true)
            }
            3 -> {
                // Set selected index
                val position = value as Int
                viewModel.setSelectedIndex(position)
                viewModel.refreshView(true)
            }
            else -> {
                // Set selected index and clear balance text
                val position = value as Int
                viewModel.setSelectedIndex(position)
                // Unlike kind 3, this also empties the balance text.
                viewModel.setBalanceText("")
                viewModel.refreshView(true)
            }
        }
    }
}
