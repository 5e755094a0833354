package app.wallet.viewmodel

import app.wallet.HistoryViewModel
import io.reactivex.rxjava3.functions.Consumer

/** History page inputs: 0 a row tapped (rows open nothing), 1 a picked to date, 2 reset, 3 start, 4 the next page. */
class DashboardActionHandler(private val viewModel: HistoryViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> viewModel.setToDate(value as String)
            2 -> viewModel.reset()
            4 -> viewModel.loadMore()
            else -> {}
        }
    }
}
