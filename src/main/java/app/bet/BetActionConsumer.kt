/*
 * Reacts to events for bet entry by updating a BetViewModel, with the kind chosen at construction
 * fixing one behaviour per instance. Most kinds ignore the event and act on the view model's
 * relays: bet step navigation, deleting input characters, replacing an edited round, clearing
 * rounds and building provider spinner data. Kind 13 expects an ActionEvent, and kinds 14 and 15
 * expect an Int position; any other event type for those kinds throws ClassCastException. After
 * rounds or pool selections change, the code calls updateButtonStates, updateSelectedPools or
 * updateBalance so that derived state follows the edit.
 */
package app.bet

import android.os.Build
import android.os.Parcelable
import app.model.BetAmountType
import app.model.BetSelectionState
import app.constant.SpinnerType
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.base.SpinnerProviderModelListData
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.server.response.AData
import com.evneren.my4dm1.server.response.BetType
import com.evneren.my4dm1.server.response.RoundData
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList
import kotlin.reflect.KClass

class BetActionConsumer(
    private val viewModel: BetViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(event: Any) {
        when (kind) {
            0 -> { // emit the clear event only when rounds exist
                if (!viewModel.rounds.value.isNullOrEmpty()) viewModel.clearEvent.accept(Unit)
            }

            1 -> { // build the provider spinner data
                // Each provider contributes one entry holding its pools without duplicates, so
                // pools [A, A, B] become [A, B]. A provider with no pools adds no entry, and a
                // null provider list yields an empty spinner.
                val data = ArrayList<SpinnerProviderModelListData>()
                val providers = viewModel.providers.value ?: arrayListOf()
                for (provider in providers) {
                    val pools = viewModel.getPoolsForProvider(provider)
                    if (pools.isNotEmpty()) {
                        data.add(SpinnerProviderModelListData(ArrayList(pools.distinct())))
                    }
                }
                viewModel.providerSpinnerEvent.accept(SpinnerProviderModel(8, data))
            }

            2 -> { // clear all rounds
                // A new empty list replaces the rounds rather than clearing the old one, and
                // button states are refreshed from it.
                viewModel.rounds.accept(arrayListOf())
                viewModel.updateButtonStates()
            }

            3 -> { // toggle the rv option and deselect box and ibox
                viewModel.rvState.accept(BetViewModel.toggleState(viewModel.rvState.value, true))
                viewModel.iboxState.accept(BetViewModel.toggleState(viewModel.iboxState.value, false))
                viewModel.boxState.accept(BetViewModel.toggleState(viewModel.boxState.value, false))
            }

            4 -> { // Big
                // Kinds 4 to 6 jump straight to one amount field and open the input by sending
                // true on numberSelectedEvent.
                viewModel.betStep.accept(BetAmountType.BIG)
                viewModel.numberSelectedEvent.accept(true)
            }

            5 -> { // A2
                viewModel.betStep.accept(BetAmountType.A2)
                viewModel.numberSelectedEvent.accept(true)
            }

            6 -> { // A4
                viewModel.betStep.accept(BetAmountType.A4)
                viewModel.numberSelectedEvent.accept(true)
            }

            7 -> { // close the bet step input
                viewModel.betStep.accept(BetAmountType.NONE)
                viewModel.numberSelectedEvent.accept(false)
            }

            8 -> { // advance to the next bet step
                val betStep = viewModel.betStep
                // Steps run NUMBER_SET, BIG, SMALL, then A1 to A5. From A5, and from any other
                // step such as ABC, A6, NONE or null, the input closes and numberSelectedEvent
                // gets false.
                when (betStep.value) {
                    BetAmountType.NUMBER_SET -> betStep.accept(BetAmountType.BIG)
                    BetAmountType.BIG -> betStep.accept(BetAmountType.SMALL)
                    BetAmountType.SMALL -> betStep.accept(BetAmountType.A1)
                    BetAmountType.A1 -> betStep.accept(BetAmountType.A2)
                    BetAmountType.A2 -> betStep.accept(BetAmountType.A3)
                    BetAmountType.A3 -> betStep.accept(BetAmountType.A4)
                    BetAmountType.A4 -> betStep.accept(BetAmountType.A5)
                    BetAmountType.A5 -> {
                        betStep.accept(BetAmountType.NONE)
                        viewModel.numberSelectedEvent.accept(false)
                    }

                    else -> {
                        betStep.accept(BetAmountType.NONE)
                        viewModel.numberSelectedEvent.accept(false)
                    }
                }
            }

            9 -> { // delete the last character of the active input
                val bigBuf = viewModel.bigBet
                val smallBuf = viewModel.smallBet
                val a1 = viewModel.a1Bet
                val a2 = viewModel.a2Bet
                val a3 = viewModel.a3Bet
                val a4 = viewModel.a4Bet
                val a5 = viewModel.a5Bet
                val abcBet = viewModel.abcBet
                val a6Bet = viewModel.a6Bet
                val numberBuf = viewModel.inputNumber
                val step = viewModel.betStep
                // With no active step there is no buffer to edit. Each other step trims only its
                // own buffer, so "1234" becomes "123"; an empty or null buffer stays as it is.
                if (step.value == BetAmountType.NONE) return
                when (step.value) {
                    // Removing a digit from the number also rebuilds numberSet with the current
                    // maxDigits and refreshes the selected pools, which the amount steps do not
                    // do.
                    BetAmountType.NUMBER_SET -> {
                        val buf = numberBuf.value
                        if (!buf.isNullOrEmpty()) {
                            numberBuf.accept(buf.substring(0, buf.length - 1))
                            viewModel.numberSet.accept(
                                NumberSetModel(
                                    numberBuf.value,
                                    viewModel.maxDigits.value,
                                ),
                            )
                            viewModel.updateSelectedPools()
                        }
                    }

                    BetAmountType.BIG -> {
                        val buf = bigBuf.value
                        if (!buf.isNullOrEmpty()) bigBuf.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.SMALL -> {
                        val buf = smallBuf.value
                        if (!buf.isNullOrEmpty()) smallBuf.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A1 -> {
                        val buf = a1.value
                        if (!buf.isNullOrEmpty()) a1.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A2 -> {
                        val buf = a2.value
                        if (!buf.isNullOrEmpty()) a2.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A3 -> {
                        val buf = a3.value
                        if (!buf.isNullOrEmpty()) a3.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A4 -> {
                        val buf = a4.value
                        if (!buf.isNullOrEmpty()) a4.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A5 -> {
                        val buf = a5.value
                        if (!buf.isNullOrEmpty()) a5.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.ABC -> {
                        val buf = abcBet.value
                        if (!buf.isNullOrEmpty()) abcBet.accept(buf.substring(0, buf.length - 1))
                    }

                    BetAmountType.A6 -> {
                        val buf = a6Bet.value
                        if (!buf.isNullOrEmpty()) a6Bet.accept(buf.substring(0, buf.length - 1))
                    }

                    else -> {}
                }
            }

            10 -> { // save the edited round
                val pos = viewModel.selectedIndex
                val list = viewModel.rounds
                // A bet that fails validateBet leaves the list and the edit state unchanged.
                if (viewModel.validateBet()) {
                    val current = list.value
                    if (current != null) {
                        // Without a selected index (none yet, or the -1 of no edit), the handler
                        // returns before resetEdit and before the selection is cleared.
                        val index = pos.value?.takeIf { it >= 0 } ?: return
                        // The round is rebuilt from every current input. Box, ibox and reverse are
                        // true only when their state is SELECTED, the A amounts are packed into
                        // AData, and the total comes from calculateTotal.
                        val nums = viewModel.inputNumber.value
                        val box = viewModel.boxState.value == BetSelectionState.SELECTED
                        val ibox = viewModel.iboxState.value == BetSelectionState.SELECTED
                        val reverse = viewModel.rvState.value == BetSelectionState.SELECTED
                        val big = viewModel.bigBet.value
                        val small = viewModel.smallBet.value
                        val a1 = viewModel.a1Bet.value
                        val a2 = viewModel.a2Bet.value
                        val a3 = viewModel.a3Bet.value
                        val a4 = viewModel.a4Bet.value
                        val a5 = viewModel.a5Bet.value
                        val abc = viewModel.abcBet.value
                        val a6 = viewModel.a6Bet.value
                        val aData = AData(a1, a2, a3, a4, a5, a6, abc)
                        // The index must lie within the round list. The same list instance is then
                        // passed back to rounds so subscribers see the replaced entry.
                        current[index] = RoundData(
                            nums,
                            reverse,
                            box,
                            ibox,
                            BetType(big, small, aData),
                            viewModel.calculateTotal(),
                            null,
                        )
                        list.accept(current)
                        viewModel.updateButtonStates()
                        viewModel.updateBalance()
                    }
                    // This is also reached when the round list is null, so the edit is reset and
                    // selectedIndex is set to -1 even when nothing was saved.
                    viewModel.resetEdit()
                    pos.accept(-1)
                }
            }

            // Kinds 11 and 12 each append one digit to the active input through appendInput.
            11 -> viewModel.appendInput("2")
            12 -> viewModel.appendInput("5")
            13 -> { // handle action events
                val list = viewModel.rounds
                val actionEvent = event as ActionEvent
                val extra = actionEvent.intent
                // action types are matched by their ordinal
                when (actionEvent.action.ordinal) {
                    1 -> {
                        // Ordinal 1 reads a SpinnerOutputModel from the OBJECT extra. Because type
                        // is always SpinnerOutputModel::class, none of the String, Int, Double or
                        // Boolean checks match. The value is read as a Parcelable, or is null when
                        // SpinnerOutputModel does not implement Parcelable.
                        val model: SpinnerOutputModel? = if (extra != null) {
                            val type: KClass<*> = SpinnerOutputModel::class
                            val value: Any? = if (type == String::class) {
                                extra.getStringExtra("OBJECT")
                            } else if (type == Int::class) {
                                extra.getIntExtra("OBJECT", 0)
                            } else if (type == Double::class) {
                                extra.getDoubleExtra("OBJECT", 0.0)
                            } else if (type == Boolean::class) {
                                extra.getBooleanExtra("OBJECT", false)
                            } else if (Parcelable::class.java.isAssignableFrom(SpinnerOutputModel::class.java)) {
                                // From API 33 (TIRAMISU) the typed getParcelableExtra is used.
                                // Older versions use the untyped call and a safe cast, so a value
                                // of another type gives null.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    extra.getParcelableExtra("OBJECT", SpinnerOutputModel::class.java)
                                } else {
                                    @Suppress("DEPRECATION")
                                    extra.getParcelableExtra<Parcelable>("OBJECT") as? SpinnerOutputModel
                                }
                            } else {
                                null
                            }
                            value as? SpinnerOutputModel
                        } else {
                            null
                        }
                        // A missing intent or extra gives a null model, and the event is ignored.
                        if (model != null) {
                            when (model.type) {
                                SpinnerType.BET_ONE_DATE -> {
                                    // The date index is stored even when it lies outside the date
                                    // list. In that case the draw date keeps its old value, and
                                    // providers are refreshed either way.
                                    viewModel.pendingIndex.accept(model.index)
                                    val dates = viewModel.masterData.value?.dateList
                                    dates?.getOrNull(model.index)?.let { viewModel.drawDate.accept(it) }
                                    viewModel.refreshProviders()
                                }

                                SpinnerType.BET_ONE_PROVIDER -> {
                                    // An out-of-range index leaves the selected provider
                                    // unchanged, but pools and number types are recomputed
                                    // regardless.
                                    viewModel.providers.value?.getOrNull(model.index)?.let {
                                        viewModel.selectedProvider.accept(it)
                                    }
                                    viewModel.updatePools()
                                    viewModel.updateNumberTypes()
                                }

                                else -> {}
                            }
                        }
                    }

                    // Ordinal 4 refetches the wallet balance and ordinal 20 closes the number
                    // input; unmatched ordinals are ignored.
                    4 -> viewModel.fetchWalletBalance()
                    20 -> viewModel.numberSelectedEvent.accept(false)
                    21 -> if (extra != null) {
                        // The round position comes from the INT extra and defaults to 0 when
                        // absent. With a null round list nothing is removed, yet pools and balance
                        // are still recomputed.
                        val pos = extra.getIntExtra("INT", 0)
                        list.value?.let {
                            it.removeAt(pos)
                            list.accept(it)
                            viewModel.updateButtonStates()
                        }
                        viewModel.updateSelectedPools(); viewModel.updateBalance()
                    }

                    22 -> if (extra != null) {
                        // Loads the round at the INT extra position, which is 0 when absent.
                        viewModel.loadRound(extra.getIntExtra("INT", 0))
                    }

                    else -> {}
                }
            }

            14 -> {
                val position = event as Int
                val pools = viewModel.pools.value
                // Each call flips the pool at the position, so a selected pool becomes unselected
                // and vice versa. An out-of-range position changes no pool but is still stored in
                // poolIndex.
                pools?.getOrNull(position)?.let { pool ->
                    pool.isSelected = !pool.isSelected
                }
                viewModel.poolIndex.accept(position)
                viewModel.updateSelectedPools(); viewModel.updateBalance()
            }

            15 -> {
                val position = event as Int
                // The event is the position of the round to load, as with the INT extra of ordinal
                // 22 in kind 13.
                viewModel.loadRound(position)
            }

            // Kind 16 reloads through fetchMasterData(false), and every kind above 16 or below 0
            // closes the number input.
            16 -> viewModel.fetchMasterData(false)
            else -> viewModel.numberSelectedEvent.accept(false)
        }
    }
}
