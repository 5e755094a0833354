/*
 * HistoryFragment observes one view model stream through each instance, and each kind casts the
 * value to the type that stream carries, so a value of the wrong type throws ClassCastException.
 */
package app.wallet.ui

import app.extension.DialogUtils
import app.util.FragmentAction
import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.server.response.HistoryData

// Handles the history screen's message, list and filter reset outputs, selected by kind.
class HistoryEventConsumer(
    val fragment: HistoryFragment,
    val kind: Int
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val message = value as String
                DialogUtils.showMessage(fragment.requireContext(), message, FragmentAction(fragment, 14), false)
            }
            1 -> {
                val list = value as ArrayList<HistoryData?>
                // Because of the ?. call, the list is not applied while historyAdapter holds no
                // adapter.
                fragment.historyAdapter.value?.setData(list)
            }
            else -> {
                value as Unit
                // Clearing these relays also reaches the view model, because HistoryFragment
                // subscribes it to fromDate and toDate.
                fragment.fromDate.accept("")
                fragment.toDate.accept("")
            }
        }
    }
}
