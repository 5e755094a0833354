/*
 * Serves as a single callback type whose integer variant picks one of two success paths. Each path
 * first casts the stored view model, the parcelable params and the incoming response to the types
 * that path expects. Only a response that the view model's own isSuccess accepts causes any side
 * effects. The bet path writes the new balance into the shared session user cover before reading
 * it back for display, and it fires analytics and an action event before publishing the bet data.
 */
package app.bet

import android.os.Parcelable
import app.bluetooth.ActionType
import app.core.BaseViewModel
import app.wallet.DepositViewModel
import app.util.AmountFormatter
import com.evneren.my4dm1.common.model.AppsFlyerData
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.body.AddDepositParams
import com.evneren.my4dm1.server.body.PlaceBetTwoParam
import com.evneren.my4dm1.server.response.JsonBetTwo
import com.evneren.my4dm1.server.response.RootResponse

/**
 * Variant 0 handles a placed bet-two response: updates the cached user balance, pushes the
 * formatted balance, tracks the `bet2` AppsFlyer event, sends a place-bet action event and emits
 * the returned bet data.
 *
 * Any other variant handles an add-deposit response: tracks the `deposit_success` AppsFlyer event
 * with the deposited amount and pushes the returned message.
 */
class BetSuccessCallback(
    val viewModel: BaseViewModel,
    val params: Parcelable,
    val variant: Int,
) : Function1<Any, Unit> {
    /**
     * Each cast below throws a ClassCastException if the variant does not match the types of the
     * constructor arguments and the data passed in.
     */
    override fun invoke(data: Any) {
        when (variant) {
            0 -> {
                val betTwoViewModel = viewModel as BetTwoViewModel
                val betTwoParams = params as PlaceBetTwoParam
                val response = data as JsonBetTwo
                // When the check fails, the balance, the tracking and the events are all left
                // unchanged.
                if (betTwoViewModel.isSuccess(response)) {
                    // This write comes first so that the read just below formats the new balance;
                    // if userCover is null, nothing is stored.
                    betTwoViewModel.sessionManager.userCover?.balance = response.data?.balance
                    // A null balance leaves the let result null, and its toString gives the
                    // literal text "null".
                    betTwoViewModel.balanceText.accept(
                        betTwoViewModel.sessionManager.userCover
                            ?.balance
                            ?.let {
                                AmountFormatter.format(
                                    betTwoViewModel.sessionManager.currency,
                                    maxDecimalLength = 14,
                                    amount = it,
                                )
                            }.toString(),
                    )

                    val appsFlyerManager = betTwoViewModel.appsFlyerManager
                    // Every map value is stringified, so null fields such as a missing username
                    // are tracked as "null".
                    appsFlyerManager.trackEvent(
                        AppsFlyerData(
                            "bet2",
                            hashMapOf<String, String>().also { map ->
                                map["my4dm1_currency"] =
                                    appsFlyerManager.sessionManager.currency.toString()
                                map["my4dm1_username"] =
                                    appsFlyerManager.sessionManager.userCover?.username.toString()
                                map["my4dm1_custom_round_data"] =
                                    betTwoParams.customRoundData.toString()
                                map["my4dm1_bet_type"] = betTwoParams.betType.toString()
                                map["my4dm1_is_abs_three_pm"] =
                                    betTwoParams.isAbsThreePm.toString()
                            },
                        ),
                    )

                    // This event is posted before the bet data is emitted, so subscribers see it
                    // first.
                    betTwoViewModel.eventSubscribeManager.post(ActionEvent(ActionType.BET_TWO_PLACE_BET))

                    // The bet data is only emitted when both nested data levels are non-null.
                    response.data?.data?.let { betTwoViewModel.betData.accept(it) }
                }
            }

            else -> {
                val depositViewModel = viewModel as DepositViewModel
                val addDepositParams = params as AddDepositParams
                val response = data as RootResponse
                // The deposit path does not change the cached balance; it only tracks the deposit
                // and reports the message.
                if (depositViewModel.isSuccess(response)) {
                    val appsFlyerManager = depositViewModel.appsFlyerManager
                    val amount = addDepositParams.amount
                    appsFlyerManager.trackEvent(
                        AppsFlyerData(
                            "deposit_success",
                            hashMapOf<String, String>().also {
                                it["my4dm1_currency"] =
                                    appsFlyerManager.sessionManager.currency.toString()
                                it["my4dm1_username"] =
                                    appsFlyerManager.sessionManager.userCover?.username.toString()
                                // The amount comes from the request params rather than from the
                                // server response.
                                it["my4dm1_amount"] = amount.toString()
                            },
                        ),
                    )
                    // A null message pushes nothing.
                    response.message?.let { depositViewModel.depositSuccessMessage.accept(it) }
                }
            }
        }
    }
}
