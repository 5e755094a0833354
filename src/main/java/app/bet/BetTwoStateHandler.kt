package app.bet

import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 2 expects a Boolean and kinds 3 and above an Int position. Any other argument type throws
 * ClassCastException.
 */
class BetTwoStateHandler(
    private val listViewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Clear selected index
                listViewModel.setSelectedIndex(-1)
                // Clearing the selection is the only case here that passes false to refreshView.
                listViewModel.refreshView(false)
            }
            1 -> {
                // Hide progress
                listViewModel.showProgress(false)
            }
            2 -> {
                // Set expanded state
                val expandedState = value as Boolean
                listViewModel.expandedState.accept(expandedState)
                // Expanding selects index 1. Collapsing keeps whatever selection was there.
                if (expandedState) listViewModel.setSelectedIndex(1)
                listViewModel.refreshView(true)
            }
            3 -> {
                // Set selected index
                val position = value as Int
                listViewModel.setSelectedIndex(position)
                listViewModel.refreshView(true)
            }
            else -> {
                // Set selected index and clear balance text
                val position = value as Int
                listViewModel.setSelectedIndex(position)
                // Kinds above 3 also blank the balance text after selecting.
                listViewModel.setBalanceText("")
                listViewModel.refreshView(true)
            }
        }
    }
}
