/*
 * Applies wallet responses to a view model whose type depends on the kind. Kind 0 expects a
 * BetTwoViewModel and a wallet balance response, any other kind expects an EditorViewModel and
 * withdrawal master data, and a mismatched pair throws on the casts. clearBalance means different
 * things per kind: in kind 0 it resets the check-order amount, otherwise it lets profile pages
 * without banks cache the master data. A successful response carrying data sets the session's
 * userCover balance and posts an ActionEvent for other listeners.
 */
package app.bet

import android.content.Intent
import app.bluetooth.ActionType
import app.core.BaseViewModel
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.response.JsonWalletBalance
import com.evneren.my4dm1.server.response.JsonWithdrawalMasterData
import app.util.AmountFormatter
import app.constant.PageType
import app.screen.EditorViewModel

class WalletResponseHandler(
    private val viewModel: BaseViewModel,
    private val clearBalance: Boolean,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                // Wallet balance response
                val betViewModel = viewModel as BetTwoViewModel
                val response = result as JsonWalletBalance
                with(betViewModel) {
                    if (isSuccess(response)) {
                        val data = response.data
                        if (data != null) {
                            // The balance is formatted once and reused for the text and the event.
                            // A null balance gives empty text and a null "STRING" extra, while the
                            // session keeps the raw number.
                            val balance = data.balance?.let {
                                AmountFormatter.format(
                                    sessionManager.currency,
                                    12,
                                    it
                                )
                            }
                            if (clearBalance) checkOrderAmount.accept(
                                AmountFormatter.format(sessionManager.currency, 12, 0.0)
                            )
                            sessionManager.userCover?.balance =
                                data.balance
                            balanceText.accept(balance.orEmpty())
                            eventSubscribeManager.post(
                                ActionEvent(
                                    ActionType.WALLET_BALANCE,
                                    Intent().apply { putExtra("STRING", balance) })
                            )
                        }
                    }
                }
            }
            else -> {
                // Wallet master data response
                val editorViewModel = viewModel as EditorViewModel
                val response = result as JsonWithdrawalMasterData
                with(editorViewModel) {
                    if (isSuccess(response)) {
                        response.data?.let { withdrawalMasterData.accept(it) }
                        // The changed cover is written back through the userCover property; a null
                        // cover skips both steps.
                        sessionManager.userCover?.let {
                            it.balance = response.data?.balance
                            sessionManager.userCover = it
                        }
                        profileSaved.accept(true)
                        maskedAccount.accept("${sessionManager.currency} *****")
                        eventSubscribeManager.post(ActionEvent(ActionType.UPDATE_PROFILE))
                        // Only the first bank's id is kept.
                        if (!response.data?.banks.isNullOrEmpty()) {
                            response.data?.banks?.firstOrNull()?.let {
                                bankId.accept(it.id.toString())
                            }
                        }

                        if (pageType.value == PageType.PROFILE) {
                            // Caching happens only on the profile page, when the response has no
                            // banks and clearBalance is set; it copies the current
                            // withdrawalMasterData value, if there is one.
                            if (response.data?.banks.isNullOrEmpty() && clearBalance) {
                                withdrawalMasterData.value?.let { cachedMasterData.accept(it) }
                            }
                        }
                    }
                }
            }
        }
    }
}
