/*
 * Dispatches events from a bet-one screen to a shared BetViewModel. Each instance is built with a
 * fixed integer kind, and accept sends every incoming value to one branch of a when; the value
 * itself is used only where it is a list index. The branches read the view model's current values,
 * edit the rounds list in place and publish it again, and emit events for errors, spinners, keypad
 * steps and a custom-bet request. Placing a bet (kind 0) checks, in order, pool selection, balance
 * and draw dates before it builds the request, and adding a round (kind 9) runs only after
 * validateBet passes.
 */
package app.bet

import app.model.BetAmountType
import app.model.BetSelectionState
import app.constant.SpinnerType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.module.bet.model.BetOneModel
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.server.body.CustomPlaceBetParam
import com.evneren.my4dm1.server.response.AData
import com.evneren.my4dm1.server.response.BetType
import com.evneren.my4dm1.server.response.RoundData
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles the events of the bet-one screen; [kind] selects which event this instance reacts to.
 */
class BetOneActionHandler(
    private val viewModel: BetViewModel,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val pools = viewModel.pools.value
                // A null pool list and a list with no selected non-null pool both fail this check,
                // because != true treats null the same as false.
                if (pools?.any { it != null && it.isSelected } != true) {
                    viewModel.errorMessageId.accept(R.string.please_select_pool)
                    return
                }
                // A missing balance counts as 0 and passes. Only a negative balance shows the
                // insufficient-balance prompt instead of placing the bet.
                if ((viewModel.balance.value ?: 0.0) < 0) {
                    viewModel.insufficientBalanceEvent.accept(Unit)
                    return
                }
                val selectedPools = pools?.filter { it != null && it.isSelected } ?: emptyList()
                // Draw dates are compared in whole seconds since the epoch. A missing drawDate
                // becomes 0 and so always counts as past; for example, drawDate 1000 against now
                // 2000 rejects the bet.
                val nowSeconds = System.currentTimeMillis() / 1000
                val hasPastPool = selectedPools.any { pool ->
                    (pool?.drawDate?.toLong() ?: 0L) < nowSeconds
                }
                if (hasPastPool) {
                    viewModel.errorMessageId.accept(R.string.past_draws)
                    return
                }
                // Resets the keypad step and clears the number selection before the request goes
                // out.
                viewModel.betStep.accept(BetAmountType.NONE)
                viewModel.numberSelectedEvent.accept(false)
                viewModel.customBetEvent.accept(
                    CustomPlaceBetParam().apply {
                        providerId = viewModel.selectedProvider.value?.id?.toInt()
                        val index = viewModel.pendingIndex.value ?: 0
                        // A pending index of 0 or a missing one gives "D", and an index of 3 gives
                        // "D3".
                        drawDay = if (index > 0) "D${viewModel.pendingIndex.value}" else "D"
                        poolList = pools?.filter { it != null && it.isSelected }
                        drawDate = viewModel.drawDate.value
                        subTotal = viewModel.subTotal.value
                        // Copies the rounds into a new ArrayList, so later in-place edits to the
                        // view model's list do not change this request's list.
                        roundList = viewModel.rounds.value?.let { ArrayList<RoundData?>(it) }
                    }
                )
            }
            1 -> {
                // The value must be an Int, or the cast throws. An index out of range makes
                // removeAt throw.
                val index = value as Int
                val rounds = viewModel.rounds.value
                if (rounds != null) {
                    rounds.removeAt(index)
                    // The same list instance is published again after the in-place removal.
                    // updateBalance runs even when rounds is null.
                    viewModel.rounds.accept(rounds)
                    viewModel.updateSelectedPools()
                }
                viewModel.updateBalance()
            }
            2 -> {
                // Each date becomes a spinner entry. When there is no master data or date list,
                // the spinner opens empty.
                val dateList = ArrayList<SpinnerModelListData>()
                val dates = viewModel.masterData.value?.dateList ?: ArrayList()
                dates.forEach {
                    dateList.add(SpinnerModelListData(it))
                }
                viewModel.dateSpinnerEvent.accept(SpinnerModel(R.string.bet_period, SpinnerType.BET_ONE_DATE, dateList))
            }
            3 -> {
                // Moves the keypad to this amount step and marks a number as selected, as kinds 4
                // and 6 do for their steps.
                viewModel.betStep.accept(BetAmountType.A5)
                viewModel.numberSelectedEvent.accept(true)
            }
            4 -> {
                viewModel.betStep.accept(BetAmountType.ABC)
                viewModel.numberSelectedEvent.accept(true)
            }
            5 -> {
                // rv and box are toggled with false and ibox with true.
                viewModel.rvState.accept(
                    BetViewModel.toggleState(viewModel.rvState.value, false)
                )
                viewModel.boxState.accept(
                    BetViewModel.toggleState(viewModel.boxState.value, false)
                )
                viewModel.iboxState.accept(
                    BetViewModel.toggleState(viewModel.iboxState.value, true)
                )
            }
            6 -> {
                viewModel.betStep.accept(BetAmountType.A1)
                viewModel.numberSelectedEvent.accept(true)
            }
            7 -> viewModel.closeKeypadEvent.accept(Unit)
            // The decimal point is ignored in the NUMBER_SET step, where only digits are entered.
            8 -> if (viewModel.betStep.value != BetAmountType.NUMBER_SET) viewModel.appendInput(".")
            9 -> {
                // Only the holders are captured here. Their values are read after validateBet, so
                // they reflect any state it leaves.
                val iboxVal = viewModel.iboxState
                val boxVal = viewModel.boxState
                val rvVal = viewModel.rvState
                val inputVal = viewModel.inputNumber
                val roundsVal = viewModel.rounds
                if (viewModel.validateBet()) {
                    val rounds = roundsVal.value
                    if (rounds != null) {
                        // The round stores the input number, the three selections as booleans, all
                        // bet amounts grouped into BetType and AData, and the total from
                        // calculateTotal.
                        rounds.add(
                            RoundData(
                                inputVal.value,
                                rvVal.value == BetSelectionState.SELECTED,
                                boxVal.value == BetSelectionState.SELECTED,
                                iboxVal.value == BetSelectionState.SELECTED,
                                BetType(
                                    viewModel.bigBet.value,
                                    viewModel.smallBet.value,
                                    AData(
                                        viewModel.a1Bet.value,
                                        viewModel.a2Bet.value,
                                        viewModel.a3Bet.value,
                                        viewModel.a4Bet.value,
                                        viewModel.a5Bet.value,
                                        viewModel.a6Bet.value,
                                        viewModel.abcBet.value
                                    )
                                ),
                                viewModel.calculateTotal(),
                                null
                            )
                        )
                        roundsVal.accept(rounds)
                        viewModel.updateSelectedPools()
                    }
                    // After a successful add, these steps clear the keypad state and turn on edit
                    // mode.
                    viewModel.numberSelectedEvent.accept(false)
                    viewModel.betStep.accept(BetAmountType.NONE)
                    viewModel.inputNumber.accept("")
                    viewModel.numberSet.accept(NumberSetModel(inputVal.value, viewModel.maxDigits.value))
                    viewModel.editMode.accept(true)
                    viewModel.betModel.accept(
                        BetOneModel(
                            rvVal.value,
                            boxVal.value,
                            iboxVal.value
                        )
                    )
                    // The balance is recomputed after the new round is counted.
                    viewModel.updateBalance()
                }
            }
            10 -> {
                viewModel.resetEdit()
                // -1 marks that no row is selected.
                viewModel.selectedIndex.accept(-1)
            }
            // Kinds 11 to 14 append single digits.
            11 -> viewModel.appendInput("1")
            12 -> viewModel.appendInput("4")
            13 -> viewModel.appendInput("7")
            14 -> viewModel.appendInput("9")
            15 -> {
                val index = value as Int
                val rounds = viewModel.rounds.value
                // An out-of-range index or a missing betType or a produces no event, whereas kind
                // 1 throws on a bad index.
                rounds?.getOrNull(index)?.betType?.a?.let { aData ->
                    viewModel.aDataEvent.accept(aData)
                }
            }
            16 -> {
                // The flag defaults to false, so the guide shows on the first run and then never
                // again once true is saved. Master data is fetched on every call.
                if (!(viewModel.sessionManager.preferences.get(false, "SHOWN_HOW_TO_BET") as Boolean)) {
                    viewModel.howToBetVisibleEvent.accept(true)
                    viewModel.sessionManager.preferences.save(true, "SHOWN_HOW_TO_BET")
                }
                viewModel.fetchMasterData(false)
            }
            else -> viewModel.howToBetVisibleEvent.accept(false)
        }
    }
}
