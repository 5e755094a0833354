package app.wallet.viewmodel

import app.bluetooth.ActionType
import app.wallet.HistoryViewModel
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.functions.Consumer

/** History page inputs: 0 refresh, 1 the to-date field tapped, 3 a picked from date, 4 an app event (a new balance), 5 pause. */
class DashboardEventHandler(private val viewModel: HistoryViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.refresh()
            1 -> viewModel.endDateDialog.accept(viewModel.toDate.value.orEmpty())
            3 -> viewModel.setFromDate(value as String)
            4 -> if ((value as ActionEvent).action == ActionType.WALLET_BALANCE) viewModel.refresh()
            else -> viewModel.refreshingState.accept(false)
        }
    }
}
