package app.wallet.ui

import app.core.LoadingState
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import io.reactivex.rxjava3.functions.Consumer

/** History page outputs: 0 the from date's error (a string resource), 1 the loading state (a failed load ends the refresh). */
class HistoryActionConsumer(private val fragment: HistoryFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val binding = fragment.binding as SwipeRecyclerSpinnerBinding
        when (kind) {
            0 -> binding.spinnerBinding.firstSpinner.setValidateError(fragment.getString(value as Int))
            else -> if (value != LoadingState.LOADING) binding.swipeRefresh.isRefreshing = false
        }
    }
}
