package app.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** The commissions tab's inputs: 0 the to date typed, 1 the tab shown, 2 a row tapped (nothing), 3 a pull to refresh. */
class CommissionConsumer(private val viewModel: BonusViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.toDate.accept(t.toString())
            1 -> viewModel.refresh()
            3 -> { viewModel.isRefreshing.accept(true); viewModel.refresh() }
        }
    }
}

/** The commissions tab's inputs: 0 the from date typed, 2 reset, 3 a refresh request, 4 the next page. */
class CommissionCallback(private val viewModel: BonusViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.fromDate.accept(t.toString())
            2 -> viewModel.reset()
            3 -> viewModel.refresh()
            else -> viewModel.loadMore()
        }
    }
}

/** The commissions tab's taps: 0 the to-date field, 2 search, 3 retry, 4 the from-date field. */
class CommissionAction(private val viewModel: BonusViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.openToDatePicker.emit(viewModel.toDate.value.orEmpty())
            2 -> viewModel.search()
            3 -> viewModel.refresh()
            else -> viewModel.openFromDatePicker.emit(viewModel.fromDate.value.orEmpty())
        }
    }
}
