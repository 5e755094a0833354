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
        val vm = viewModel
        when (kind) {
            0 -> { // a re-buy: the order's rounds fill the screen
                val cover = value as ReBetCover
                vm.rounds.accept(ArrayList(cover.roundList.orEmpty().filterNotNull()))
                vm.updateSelectedPools()
                vm.updateBalance()
            }
            1 -> vm.reset()
            2 -> { vm.betStep.accept(BetAmountType.NUMBER_SET); vm.numberSelectedEvent.accept(true) }
            3 -> step(BetAmountType.A6)
            4 -> { // BOX on, the others off
                vm.boxState.accept(BetViewModel.toggleState(vm.boxState.value, true))
                vm.rvState.accept(BetViewModel.toggleState(vm.rvState.value, false))
                vm.iboxState.accept(BetViewModel.toggleState(vm.iboxState.value, false))
            }
            5 -> step(BetAmountType.SMALL)
            6 -> step(BetAmountType.A3)
            7 -> vm.appendInput("0")
            8 -> { // roll: random digits fill the number
                if (vm.betStep.value == BetAmountType.NUMBER_SET) {
                    val digits = vm.maxDigits.value ?: 0
                    vm.inputNumber.accept((1..digits).map { (0..9).random() }.joinToString(""))
                    vm.numberSet.accept(NumberSetModel(vm.inputNumber.value, vm.maxDigits.value))
                    vm.updateButtonStates()
                }
            }
            9 -> vm.fetchMasterData(false)
            10 -> { // clear the active field
                when (vm.betStep.value) {
                    BetAmountType.NUMBER_SET -> {
                        vm.inputNumber.accept("")
                        vm.numberSet.accept(NumberSetModel("", vm.maxDigits.value))
                        vm.updateButtonStates()
                    }
                    BetAmountType.BIG -> vm.bigBet.accept("")
                    BetAmountType.SMALL -> vm.smallBet.accept("")
                    BetAmountType.A1 -> vm.a1Bet.accept("")
                    BetAmountType.A2 -> vm.a2Bet.accept("")
                    BetAmountType.A3 -> vm.a3Bet.accept("")
                    BetAmountType.A4 -> vm.a4Bet.accept("")
                    BetAmountType.A5 -> vm.a5Bet.accept("")
                    BetAmountType.A6 -> vm.a6Bet.accept("")
                    BetAmountType.ABC -> vm.abcBet.accept("")
                    else -> {}
                }
            }
            11 -> vm.appendInput("3")
            12 -> vm.appendInput("6")
            13 -> vm.appendInput("8")
            14 -> { // a number type (digit count) picked
                val type = vm.numberTypes.value?.getOrNull(value as Int) ?: return
                vm.maxDigits.accept(type)
                vm.inputNumber.accept("")
                vm.numberSet.accept(NumberSetModel("", type))
                vm.updateButtonStates()
            }
            15 -> vm.selectedIndex.accept(value as Int)
            16 -> vm.countDownTimer.value?.cancel()
            else -> {}
        }
    }

    private fun step(type: BetAmountType) {
        viewModel.betStep.accept(type)
        viewModel.numberSelectedEvent.accept(true)
    }
}
