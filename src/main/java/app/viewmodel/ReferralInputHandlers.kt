package app.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** The downline tab's showing (0) and retry (1): both load the first page. */
class ViewModelConsumer(private val viewModel: ReferralViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) = viewModel.refresh()
}

/** The downline tab's row tap (0: the row's position) and empty view tap (1: load again). */
class ViewModelObserver(private val viewModel: ReferralViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        if (kind == 0) viewModel.selectUser(t as Int) else viewModel.refresh()
    }
}

/** The downline tab's swipe refresh (0) and scroll to the end (1: the next page). */
class ViewModelSubscriber(private val viewModel: ReferralViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        if (kind == 0) {
            viewModel.refreshing.accept(true)
            viewModel.refresh()
        } else viewModel.loadMore()
    }
}
