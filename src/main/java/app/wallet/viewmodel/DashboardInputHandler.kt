package app.wallet.viewmodel

import app.wallet.HistoryViewModel
import io.reactivex.rxjava3.functions.Consumer

/** History page inputs: 0 the from-date field tapped, 2 search, 3 resume, 4 the page's history type. */
class DashboardInputHandler(private val viewModel: HistoryViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.startDateDialog.accept(viewModel.fromDate.value.orEmpty())
            2 -> viewModel.refresh()
            4 -> viewModel.selectView(value as String)
            else -> {}
        }
    }
}
