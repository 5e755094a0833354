package app.bet

import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 0 relabels all items, 1 and 2 turn the enabled state off and on, and 3 sets the search
 * text. Any other kind fires resetSignal.
 */
class BetTwoLoopHandler(
    private val listViewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Loop through items
                listViewModel.betList.value!!.forEachIndexed { index, _ ->
                    listViewModel.setSelectedIndex(-1)
                    when (index) {
                        0 -> listViewModel.setItemLabel("D", index, true)
                        1 -> listViewModel.setItemLabel("#", index, true)
                        else -> listViewModel.setItemLabel("", index, true)
                    }
                    listViewModel.refreshView(false)
                }
                listViewModel.selectedPools.accept(arrayListOf()) // the next bet's pools are picked anew
            }
            1 -> {
                // Set enabled state off
                listViewModel.setEnabledState(false)
            }
            2 -> {
                // Set enabled state on
                listViewModel.setEnabledState(true)
            }
            3 -> {
                // Set search text
                val text = value as String
                listViewModel.searchText.accept(text)
            }
            else -> {
                // Reset signal
                listViewModel.resetSignal.accept(Unit)
            }
        }
    }
}
