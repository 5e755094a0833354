package app.bet

import app.types.BetAmountType
import app.types.BetSelectionState
import app.types.SpinnerType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.common.model.Num
import com.evneren.my4dm1.module.bet.model.BetOneModel
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.server.body.CustomPlaceBetParam
import com.evneren.my4dm1.server.response.AData
import com.evneren.my4dm1.server.response.BetType
import com.evneren.my4dm1.server.response.RoundData
import z6.c_2

/**
 * Handles the events of the bet-one screen; [caseIndex] selects which event this instance reacts to.
 */
class BetOneActionHandler(
    private val viewModel: BetOneViewModel,
    private val caseIndex: Int
) : c_2<Any> {
    override fun accept(value: Any) {
        when (caseIndex) {
            0 -> {
                val pools = viewModel.pools.j()
                // Stops with a prompt when the pool list is null or no pool is selected.
                if (pools?.any { it != null && it.isSelected } != true) {
                    viewModel.messageId.f(R.string.please_select_pool)
                    return
                }
                // A missing balance counts as 0 and passes. Only a negative balance triggers a
                // reset instead of placing the bet.
                if ((viewModel.balance.j() ?: 0.0) < 0) {
                    viewModel.resetEvent.f(Unit)
                    return
                }
                val selectedPools = pools?.filter { it != null && it.isSelected } ?: emptyList()
                // Draw dates are compared in epoch seconds, so the millisecond clock is divided by
                // 1000. A pool with no draw date counts as 0 and is treated as past.
                val endTime = System.currentTimeMillis() / 1000
                val hasPastPool = selectedPools.any { pool ->
                    (pool?.drawDate?.toLong() ?: 0L) < endTime
                }
                if (hasPastPool) {
                    viewModel.messageId.f(R.string.past_draws)
                    return
                }
                viewModel.betStep.f(BetAmountType.NONE)
                viewModel.numberSelectedEvent.f(false)
                viewModel.customBetEvent.f(
                    CustomPlaceBetParam().apply {
                        a = viewModel.selectedProvider.j()?.id?.toInt()
                        val index = viewModel.pendingIndex.j() ?: 0
                        // A pending index of 0 or missing gives "D". A positive one is appended,
                        // e.g. 3 gives "D3".
                        c = if (index > 0) "D${viewModel.pendingIndex.j()}" else "D"
                        b = pools?.filter { it != null && it.isSelected }
                        d = viewModel.drawDate.j()
                        e = viewModel.subTotal.j()
                        f = viewModel.rounds.j()
                    }
                )
            }
            1 -> {
                // The event value must be an Int. The index must exist in rounds, or the removal
                // throws.
                val index = value as Int
                val rounds = viewModel.rounds.j()
                if (rounds != null) {
                    rounds.removeAt(index)
                    viewModel.rounds.f(rounds)
                    viewModel.updateSelectedPools()
                }
                // The balance is recomputed even when there are no rounds.
                viewModel.updateBalance()
            }
            2 -> {
                val dateList = ArrayList<SpinnerModelListData>()
                val dates = viewModel.masterData.j()?.dateList ?: ArrayList()
                dates.forEach {
                    dateList.add(SpinnerModelListData(it))
                }
                viewModel.typeSpinnerEvent.f(SpinnerModel(R.string.bet_period, SpinnerType.BET_ONE_DATE, dateList))
            }
            3 -> {
                viewModel.betStep.f(BetAmountType.A5)
                viewModel.numberSelectedEvent.f(true)
                viewModel.reset()
            }
            4 -> {
                viewModel.betStep.f(BetAmountType.ABC)
                viewModel.numberSelectedEvent.f(true)
                viewModel.reset()
            }
            5 -> {
                viewModel.rvState.f(
                    BetOneViewModel.toggleState(viewModel.rvState.j(), false)
                )
                viewModel.boxState.f(
                    BetOneViewModel.toggleState(viewModel.boxState.j(), false)
                )
                viewModel.iboxState.f(
                    BetOneViewModel.toggleState(viewModel.iboxState.j(), true)
                )
            }
            6 -> {
                viewModel.betStep.f(BetAmountType.A1)
                viewModel.numberSelectedEvent.f(true)
                viewModel.reset()
            }
            7 -> viewModel.closeEvent.f(Unit)
            // A decimal point is ignored while entering a number set.
            8 -> if (viewModel.betStep.j() != BetAmountType.NUMBER_SET) viewModel.appendInput(".")
            9 -> {
                val iboxVal = viewModel.iboxState
                val boxVal = viewModel.boxState
                val rvVal = viewModel.rvState
                val inputVal = viewModel.inputNumber
                val roundsVal = viewModel.rounds
                // Nothing changes unless the bet validates. If rounds is null, no round is added,
                // but the entry state is still reset below.
                if (viewModel.validateBet()) {
                    val rounds = roundsVal.j()
                    if (rounds != null) {
                        rounds.add(
                            RoundData(
                                inputVal.j(),
                                rvVal.j() == BetSelectionState.SELECTED,
                                boxVal.j() == BetSelectionState.SELECTED,
                                iboxVal.j() == BetSelectionState.SELECTED,
                                BetType(
                                    viewModel.bigBet.j(),
                                    viewModel.smallBet.j(),
                                    AData(
                                        viewModel.a1Bet.j(),
                                        viewModel.a2Bet.j(),
                                        viewModel.a3Bet.j(),
                                        viewModel.a4Bet.j(),
                                        viewModel.a5Bet.j(),
                                        viewModel.a6Bet.j(),
                                        viewModel.abcBet.j()
                                    )
                                ),
                                Num(viewModel.calculateTotal()),
                                null
                            )
                        )
                        roundsVal.f(rounds)
                        viewModel.updateSelectedPools()
                    }
                    viewModel.numberSelectedEvent.f(false)
                    viewModel.betStep.f(BetAmountType.NONE)
                    viewModel.inputNumber.f("")
                    viewModel.numberSet.f(NumberSetModel(inputVal.j(), viewModel.maxDigits.j()))
                    viewModel.editMode.f(true)
                    viewModel.betModel.f(
                        BetOneModel(
                            rvVal.j(),
                            boxVal.j(),
                            iboxVal.j()
                        )
                    )
                    viewModel.updateBalance()
                }
            }
            10 -> {
                viewModel.resetEdit()
                viewModel.selectedIndex.f(-1)
            }
            11 -> viewModel.appendInput("1")
            12 -> viewModel.appendInput("4")
            13 -> viewModel.appendInput("7")
            14 -> viewModel.appendInput("9")
            15 -> {
                // An index out of range, or a round with no bet type, sends no event.
                val index = value as Int
                val rounds = viewModel.rounds.j()
                rounds?.getOrNull(index)?.betType?.a?.let { aData ->
                    viewModel.aDataEvent.f(aData)
                }
            }
            16 -> {
                // The guide is shown only until the flag is stored. Master data is fetched on
                // every call.
                if (!(viewModel.sessionManager.preferences.get(false, "SHOWN_HOW_TO_BET") as Boolean)) {
                    viewModel.visibilityEvent.f(true)
                    viewModel.sessionManager.preferences.set(true, "SHOWN_HOW_TO_BET")
                }
                viewModel.fetchMasterData(false)
            }
            else -> viewModel.visibilityEvent.f(false)
        }
    }
}
