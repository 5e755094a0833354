package app.wallet.ui

import io.reactivex.rxjava3.functions.Consumer

/** History page outputs: 0 the from date's text, 1 the to date's text, 2 whether a next page may follow (the loading row). */
class HistoryStateConsumer(private val fragment: HistoryFragment, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val filter = (fragment.binding as app.ui.databinding.SwipeRecyclerSpinnerBinding).spinnerBinding
        when (kind) {
            0 -> { filter.firstSpinner.setEditTextText(value as String); filter.firstSpinner.setValidateError(null as String?) }
            1 -> filter.secondSpinner.setEditTextText(value as String)
            else -> fragment.historyAdapter.value?.showLoading = value as Boolean
        }
    }
}
