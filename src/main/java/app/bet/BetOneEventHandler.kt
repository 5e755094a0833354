/*
 * Routes the bet-one screen's keys and events into BetViewModel state by an integer kind. Each
 * kind appends a digit, switches the active amount field (betStep) with a numberSelectedEvent,
 * clears that field, rolls or resets the number, or reloads data. The typed number lives in
 * inputNumber. Where this handler changes it, numberSet is rebuilt with the current maxDigits and
 * updateButtonStates follows, so the buttons match the entry.
 */
package app.bet

import app.model.BetAmountType
import app.model.BetSelectionState
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.server.response.ReBetCover
import com.evneren.my4dm1.server.response.RoundData
import io.reactivex.rxjava3.functions.Consumer

/** The third input hub of the bet-one screen; [kind] picks the key or event it handles. */
class BetOneEventHandler(private val viewModel: BetViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> { // a re-buy: the order's rounds fill the screen
                val cover = value as ReBetCover
                // Null rounds are dropped and a fresh ArrayList is pushed; pools and balance are
                // recomputed only after the rounds are set.
                viewModel.rounds.accept(ArrayList(cover.roundList.orEmpty().filterNotNull()))
                viewModel.updateSelectedPools()
                viewModel.updateBalance()
            }
            1 -> viewModel.reset()
            2 -> { viewModel.betStep.accept(BetAmountType.NUMBER_SET); viewModel.numberSelectedEvent.accept(true) }
            3 -> step(BetAmountType.A6)
            4 -> { // BOX on, the others off
                viewModel.boxState.accept(BetViewModel.toggleState(viewModel.boxState.value, true))
                viewModel.rvState.accept(BetViewModel.toggleState(viewModel.rvState.value, false))
                viewModel.iboxState.accept(BetViewModel.toggleState(viewModel.iboxState.value, false))
            }
            5 -> step(BetAmountType.SMALL)
            6 -> step(BetAmountType.A3)
            7 -> viewModel.appendInput("0")
            // Only acts while the number field is active. With maxDigits unset, digits is 0, 1..0
            // is empty and the number becomes "". For 4 digits a roll gives something like "0739",
            // leading zeros included.
            8 -> { // roll: random digits fill the number
                if (viewModel.betStep.value == BetAmountType.NUMBER_SET) {
                    val digits = viewModel.maxDigits.value ?: 0
                    viewModel.inputNumber.accept((1..digits).map { (0..9).random() }.joinToString(""))
                    viewModel.numberSet.accept(NumberSetModel(viewModel.inputNumber.value, viewModel.maxDigits.value))
                    viewModel.updateButtonStates()
                }
            }
            9 -> viewModel.fetchMasterData(false)
            // Only the field named by betStep is emptied; any other step does nothing.
            10 -> { // clear the active field
                when (viewModel.betStep.value) {
                    BetAmountType.NUMBER_SET -> {
                        viewModel.inputNumber.accept("")
                        // numberSet is reset together with inputNumber so the two stay in step.
                        viewModel.numberSet.accept(NumberSetModel("", viewModel.maxDigits.value))
                        viewModel.updateButtonStates()
                    }
                    BetAmountType.BIG -> viewModel.bigBet.accept("")
                    BetAmountType.SMALL -> viewModel.smallBet.accept("")
                    BetAmountType.A1 -> viewModel.a1Bet.accept("")
                    BetAmountType.A2 -> viewModel.a2Bet.accept("")
                    BetAmountType.A3 -> viewModel.a3Bet.accept("")
                    BetAmountType.A4 -> viewModel.a4Bet.accept("")
                    BetAmountType.A5 -> viewModel.a5Bet.accept("")
                    BetAmountType.A6 -> viewModel.a6Bet.accept("")
                    BetAmountType.ABC -> viewModel.abcBet.accept("")
                    else -> {}
                }
            }
            11 -> viewModel.appendInput("3")
            12 -> viewModel.appendInput("6")
            13 -> viewModel.appendInput("8")
            14 -> { // a number type (digit count) picked
                // value is an index into numberTypes. An index out of range or no types returns
                // early with nothing changed. The entry found is used as the digit count.
                val type = viewModel.numberTypes.value?.getOrNull(value as Int) ?: return
                viewModel.maxDigits.accept(type)
                // Clearing the number on a type change keeps an older, longer entry from outliving
                // the new digit limit.
                viewModel.inputNumber.accept("")
                viewModel.numberSet.accept(NumberSetModel("", type))
                viewModel.updateButtonStates()
            }
            15 -> viewModel.selectedIndex.accept(value as Int)
            // Stops the running timer, if any; the relay still holds it afterwards.
            16 -> viewModel.countDownTimer.value?.cancel()
            else -> {}
        }
    }

    /**
     * Used by kinds 3, 5 and 6; kind 2 does the same steps inline with NUMBER_SET.
     */
    private fun step(type: BetAmountType) {
        viewModel.betStep.accept(type)
        viewModel.numberSelectedEvent.accept(true)
    }
}
