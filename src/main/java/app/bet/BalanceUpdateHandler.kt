/*
 * Handles one server response for a BetViewModel, with the kind chosen at construction. Kind 0
 * applies bet master data: it picks the first draw date, refreshes providers and restarts the
 * countdown to the next data update. Any other kind stores the wallet balance on the session user
 * and posts it as a WALLET_BALANCE event. useDates limits kind 0 to the date path and makes the
 * balance path first set the balance text to a zero amount. Both paths do nothing when isSuccess
 * rejects the response, and both cast their arguments, so the kind must match the response type.
 */
package app.bet

import android.content.Intent
import app.bluetooth.ActionType
import app.core.BaseViewModel
import app.core.LoadingState
import app.util.formatAmount
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.response.JsonBetOneMasterData
import com.evneren.my4dm1.server.response.JsonWalletBalance

/**
 * Kind 0 expects a BetViewModel and JsonBetOneMasterData; any other kind expects a
 * BetViewModel and JsonWalletBalance. Other types throw ClassCastException.
 */
class BalanceUpdateHandler(
    private val viewModel: BaseViewModel,
    private val useDates: Boolean,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> { // apply the master data and restart the refresh countdown
                viewModel as BetViewModel
                result as JsonBetOneMasterData
                if (viewModel.isSuccess(result)) {
                    viewModel.loadingState.accept(LoadingState.SUCCESS) // the loading bar hides
                    result.data?.let { viewModel.masterData.accept(it) }
                    val index = viewModel.pendingIndex
                    val date = viewModel.drawDate
                    val data = viewModel.masterData.value
                    if (data != null) {
                        // With useDates only the date list is applied. Otherwise the first number
                        // type also sets maxDigits, the balance is taken from the master data, and
                        // the number types are updated after the date.
                        if (useDates) {
                            val dates = data.dateList
                            if (!dates.isNullOrEmpty()) {
                                dates.firstOrNull()?.let { date.accept(it) }
                                index.accept(0)
                                viewModel.refreshProviders()
                            }
                        } else {
                            val numberTypes = data.numberTypeDataList
                            if (!numberTypes.isNullOrEmpty()) {
                                numberTypes.firstOrNull()?.let { viewModel.maxDigits.accept(it.toInt()) }
                            }
                            val balance = result.data?.balance
                            // When the master data carries no balance, it is requested with
                            // fetchWalletBalance; otherwise it goes to the balance relay and onto
                            // the session user.
                            if (balance != null) {
                                viewModel.balance.accept(balance.toDouble())
                                viewModel.sessionManager.userCover = viewModel.sessionManager.userCover?.also { it.balance = balance }
                            } else {
                                viewModel.fetchWalletBalance()
                            }
                            val dates = data.dateList
                            if (!dates.isNullOrEmpty()) {
                                dates.firstOrNull()?.let { date.accept(it) }
                                index.accept(0)
                                viewModel.refreshProviders()
                                viewModel.updateNumberTypes()
                            }
                        }
                        // The gap between the two server timestamps gives the seconds until the
                        // next update: apiUpdateTimestamp 130 and currentTimestamp 100 give 30,
                        // which starts a timer with 30 * 1000 = 30000. A missing timestamp gives
                        // null.
                        val countdownSeconds = result.data?.currentTimestamp?.let { current ->
                            result.data?.apiUpdateTimestamp?.let { it - current }
                        }?.toLong()
                        val timer = viewModel.countDownTimer
                        // The old timer is cancelled whether or not a new one starts, so a null,
                        // zero or negative gap leaves no countdown running.
                        timer.value?.cancel()
                        if (countdownSeconds != null && countdownSeconds > 0L) {
                            timer.accept(CountdownTimer(viewModel, countdownSeconds * 1000))
                            timer.value?.start()
                        }
                    }
                }
            }

            else -> { // store the wallet balance and broadcast it
                viewModel as BetViewModel
                val resp = result as JsonWalletBalance
                if (viewModel.isSuccess(resp)) {
                    viewModel.loadingState.accept(LoadingState.SUCCESS)
                    if (useDates) {
                        viewModel.balanceText.accept(formatAmount(viewModel.sessionManager.currency, 2, 0.0))
                    }
                    val sessionManager = viewModel.sessionManager
                    val user = sessionManager.userCover
                    // The user is assigned back after its balance changes; with no user nothing is
                    // stored and the posted text below is empty.
                    user?.balance = resp.data?.balance
                    sessionManager.userCover = user
                    viewModel.updateBalance()
                    viewModel.eventSubscribeManager.post(
                        ActionEvent(
                            ActionType.WALLET_BALANCE,
                            Intent().putExtra(
                                "STRING",
                                sessionManager.userCover?.balance?.let { formatAmount(sessionManager.currency, 2, it) }.orEmpty(),
                            ),
                        ),
                    )
                }
            }
        }
    }
}
