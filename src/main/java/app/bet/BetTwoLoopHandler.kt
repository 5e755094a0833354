/*
 * Resets and toggles the bet rows' shared state in the view model. The kind picked at construction
 * chooses between clearing the rows' labels and selected pools, turning editing off or on, storing
 * the search text, or emitting a reset signal.
 */
package app.bet

import io.reactivex.rxjava3.functions.Consumer

class BetTwoLoopHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Loop through items
                viewModel.betList.value!!.forEachIndexed { index, _ ->
                    viewModel.setSelectedIndex(-1)
                    when (index) {
                        0 -> viewModel.setItemLabel("D", index, true)
                        1 -> viewModel.setItemLabel("#", index, true)
                        else -> viewModel.setItemLabel("", index, true)
                    }
                    viewModel.refreshView(false)
                }
                viewModel.selectedPools.accept(arrayListOf()) // the next bet's pools are picked anew
            }
            1 -> {
                // Set enabled state off
                viewModel.setEnabledState(false)
            }
            2 -> {
                // Set enabled state on
                viewModel.setEnabledState(true)
            }
            3 -> {
                // Set search text
                val text = value as String
                viewModel.searchText.accept(text)
            }
            else -> {
                // Reset signal
                viewModel.resetSignal.accept(Unit)
            }
        }
    }
}
