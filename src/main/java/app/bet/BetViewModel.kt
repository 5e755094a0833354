/*
 * Runs a number-betting screen: the user picks a provider and pools for a draw date from master
 * data, keys in a number and stake amounts, and may add RV, box or ibox options that change the
 * cost. All screen state lives in relays that the view reads and these methods write.
 * fetchMasterData and fetchWalletBalance hand their responses to BalanceUpdateHandler.
 * refreshProviders leads to updatePools, which then calls updateSelectedPools and updateBalance.
 * appendInput sends each keypad press to the number or to an amount field, chosen by betStep.
 * updateButtonStates sets the option states and the box multiplier once the number is complete,
 * and calculateTotal and validateBet then price and check the bet. maxDigits must be set before
 * digits are entered, and masterData and drawDate must be set before refreshProviders runs.
 */
package app.bet

import android.app.Application
import android.os.CountDownTimer

import app.api.BetApi
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.model.BetAmountType
import app.model.BetSelectionState
import app.network.ApiClientFactory
import app.repository.BetRepository
import app.repository.WalletRepository
import app.util.LiveDataFactory
import app.util.formatAmount
import app.util.formatDate
import app.util.textOrDefault
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.DialogMessageModel
import com.evneren.my4dm1.base.PoolProviderModel
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.module.bet.model.BetOneModel
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.server.body.CustomPlaceBetParam
import com.evneren.my4dm1.server.response.AData
import com.evneren.my4dm1.server.response.BetOneMasterDataCover
import com.evneren.my4dm1.server.response.Pool
import com.evneren.my4dm1.server.response.Provider
import com.evneren.my4dm1.server.response.RoundData

class BetViewModel(
    application: Application,
    private val betRepo: BetRepository,
    private val walletRepo: WalletRepository,
    val sessionManager: SessionManager,
    val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {

    /**
     * Chooses which input the keypad feeds. NUMBER_SET writes the bet number, each amount type
     * writes its own field, and NONE makes appendInput ignore every key.
     */
    val betStep = LiveDataFactory.behaviorRelay<BetAmountType>()
    /**
     * Holds the digits typed so far. appendInput stops at maxDigits, and updateButtonStates treats
     * the number as complete only once its length reaches maxDigits.
     */
    val inputNumber = LiveDataFactory.behaviorRelay<String>("")
    val numberSet = LiveDataFactory.behaviorRelay<NumberSetModel>()
    val rounds = LiveDataFactory.behaviorRelay(ArrayList<RoundData>())
    val selectedIndex = LiveDataFactory.behaviorRelay<Int>()
    val rvState = LiveDataFactory.behaviorRelay(BetSelectionState.DISABLE)
    val boxState = LiveDataFactory.behaviorRelay(BetSelectionState.DISABLE)
    val iboxState = LiveDataFactory.behaviorRelay(BetSelectionState.DISABLE)
    /**
     * Snapshot of option states used only while editMode is true. In that mode updateButtonStates
     * copies its non-null states back instead of enabling the options.
     */
    val betModel = LiveDataFactory.behaviorRelay(BetOneModel(null, null, null))
    val countDownTimer = LiveDataFactory.behaviorRelay<CountDownTimer>()
    /**
     * Each amount field keeps the typed text, and an empty string means no amount. calculateTotal
     * and validateBet parse the remaining text as doubles.
     */
    val bigBet = LiveDataFactory.behaviorRelay("")
    val smallBet = LiveDataFactory.behaviorRelay("")
    val a1Bet = LiveDataFactory.behaviorRelay("")
    val a2Bet = LiveDataFactory.behaviorRelay("")
    val a3Bet = LiveDataFactory.behaviorRelay("")
    val a4Bet = LiveDataFactory.behaviorRelay("")
    val a5Bet = LiveDataFactory.behaviorRelay("")
    val a6Bet = LiveDataFactory.behaviorRelay("")
    val abcBet = LiveDataFactory.behaviorRelay("")
    /**
     * Sum of all round subtotals multiplied by the number of selected pools, as written by
     * updateBalance.
     */
    val subTotal = LiveDataFactory.behaviorRelay<Double>()
    /**
     * Number of distinct digit orderings of a complete number. calculateTotal multiplies by it
     * when box is selected.
     */
    val multiplier = LiveDataFactory.behaviorRelay(1)
    val masterData = LiveDataFactory.behaviorRelay<BetOneMasterDataCover>()
    /**
     * Must be in yyyy-MM-dd form, because pools are matched by formatting their draw date that way
     * and comparing the strings.
     */
    val drawDate = LiveDataFactory.behaviorRelay<String>()
    val pendingIndex = LiveDataFactory.behaviorRelay<Int>()
    val selectedProvider = LiveDataFactory.behaviorRelay<Provider>()
    val providers = LiveDataFactory.behaviorRelay<ArrayList<Provider>>()
    val pools = LiveDataFactory.behaviorRelay<ArrayList<Pool>>()
    val poolIndex = LiveDataFactory.behaviorRelay<Int>()
    val numberTypes = LiveDataFactory.behaviorRelay<ArrayList<Int?>>()
    val minDigits = LiveDataFactory.behaviorRelay<Int>()
    val maxDigits = LiveDataFactory.behaviorRelay<Int>()
    val balance = LiveDataFactory.behaviorRelay<Double>()
    val balanceText = LiveDataFactory.behaviorRelay<String>()
    val betEmpty = LiveDataFactory.behaviorRelay(true)
    val editMode = LiveDataFactory.behaviorRelay(false)
    val numberSelectedEvent = LiveDataFactory.mutableEvent<Boolean>()
    val aDataEvent = LiveDataFactory.mutableEvent<AData>()
    val insufficientBalanceEvent = LiveDataFactory.mutableEvent<Unit>()
    val scrollToRoundEvent = LiveDataFactory.mutableEvent<Int>()
    val clearEvent = LiveDataFactory.mutableEvent<Unit>()
    val dateSpinnerEvent = LiveDataFactory.mutableEvent<SpinnerModel>()
    val digitSpinnerEvent = LiveDataFactory.mutableEvent<SpinnerModel>()
    val providerSpinnerEvent = LiveDataFactory.mutableEvent<SpinnerProviderModel>()
    val customBetEvent = LiveDataFactory.mutableEvent<CustomPlaceBetParam>()
    val refreshEvent = LiveDataFactory.mutableEvent<Unit>()
    val howToBetVisibleEvent = LiveDataFactory.mutableEvent<Boolean>()
    val closeKeypadEvent = LiveDataFactory.mutableEvent<Unit>()

    /**
     * Sums each round's subTotal, multiplies it by the selected pool count and deducts the result
     * from the session balance. Example: a balance of 100 with rounds of 5 and 3 and two selected
     * pools gives a subTotal of 16 and a balance of 84. With no session balance, balance becomes
     * 0.0 and the text is empty.
     */
    fun updateBalance() {
        val balanceValue = sessionManager.userCover?.balance?.toDouble()
        val subTotal =
            (rounds.value ?: arrayListOf()).sumOf { it?.subTotal?.toDouble() ?: 0.0 } * (pools.value?.filter { it?.isSelected == true }?.size
                ?: 0)

        val newBalance = balanceValue?.minus(subTotal)

        val newAmount = newBalance?.let { formatAmount(sessionManager.currency, 2, it) }.textOrDefault("")
        balance.accept(newBalance ?: 0.0)
        balanceText.accept(newAmount)
        this@BetViewModel.subTotal.accept(subTotal)
    }

    /**
     * Checks run in a fixed order and the first failure returns, so only one message appears. The
     * number and amount checks also move betStep to the input that needs fixing.
     */
    fun validateBet(): Boolean {
        val noPoolSelected = pools.value?.filter { it?.isSelected == true }.isNullOrEmpty()
        val isNumberIncomplete =
            inputNumber.value.isNullOrEmpty() || (inputNumber.value?.length ?: 0) < (maxDigits.value ?: 0)
        val allFieldsEmpty = listOf(
            bigBet, smallBet, a1Bet, a2Bet, a3Bet,
            a4Bet, a5Bet, a6Bet, abcBet
        ).all { it.value.isNullOrEmpty() }
        val hasNonPositiveTotal = calculateTotal() <= 0.0

        if (noPoolSelected) {
            errorMessageId.accept(R.string.please_select_market)
            return false
        }

        if (isNumberIncomplete) {
            errorMessageId.accept(R.string.please_enter_number)
            betStep.accept(BetAmountType.NUMBER_SET)
            return false
        }

        if (allFieldsEmpty) {
            errorMessageId.accept(R.string.please_enter_amount)
            betStep.accept(BetAmountType.BIG)
            return false
        }

        // With no limit in master data the minimum is 0.0. Every field is checked, so betStep ends
        // on the last failing type in list order. Text that does not parse counts as 0.0 here.
        val minLimit = masterData.value?.betLimit?.min?.toDouble() ?: 0.0
        var hasErrors = false

        val fieldsToCheck = listOf(
            bigBet to BetAmountType.BIG,
            smallBet to BetAmountType.SMALL,
            a1Bet to BetAmountType.A1,
            a2Bet to BetAmountType.A2,
            a3Bet to BetAmountType.A3,
            a4Bet to BetAmountType.A4,
            a5Bet to BetAmountType.A5,
            a6Bet to BetAmountType.A6,
            abcBet to BetAmountType.ABC
        )

        fieldsToCheck.forEach { (field, type) ->
            val value = field.value
            if (!value.isNullOrEmpty() && (value.toDoubleOrNull() ?: 0.0) < minLimit
            ) {
                betStep.accept(type)
                hasErrors = true
            }
        }

        if (hasErrors) {
            val minStr = masterData.value?.betLimit?.min?.let {
                formatAmount(sessionManager.currency, 14, it)
            }.textOrDefault("")
            dialogMessage.accept(DialogMessageModel(R.string.minimum_bet, minStr, null))
            return false
        }

        // Reached only when some field has text but the total is zero or less, for example "0" in
        // every filled field.
        if (hasNonPositiveTotal) {
            errorMessageId.accept(R.string.please_enter_amount)
            return false
        }

        return true
    }

    // Returns the amount with the digit appended, or null when the result is not an accepted amount.
    fun tryAppendDigit(current: String, digit: String): String? {
        // Without master data the maximum is 0.0, so every positive amount is refused.
        val maxBetAmount = masterData.value?.betLimit?.max?.toDouble() ?: 0.0
        val newValue = current + digit
        val parts = newValue.split(".")

        // Refused cases: a leading point, any digit after a lone "0" (which can only continue as
        // "0."), a second point, a second decimal other than 0 or 5, a third decimal, and anything
        // above the maximum. parts comes from the new value, so a length of 2 means the digit is
        // the second decimal. digit.toInt() is reached only when the digit has no point. Examples:
        // "1.2" plus "5" gives "1.25", "1.2" plus "3" gives null, and "1.25" plus "0" gives null.
        return if (newValue.startsWith(".") ||
            (current == "0" && !digit.contains(".")) ||
            (current.contains(".") && (digit.contains(".") || (parts.last().length > 1 && digit.toInt() % 5 != 0) || parts.last().length > 2)) ||
            newValue.toDouble() > maxBetAmount
        ) null else newValue
    }

    /**
     * Does nothing outside edit mode. editMode is cleared before updateButtonStates, so the
     * options return to their default states rather than the betModel snapshot.
     */
    fun resetEdit() {
        if (editMode.value == true) {
            bigBet.accept("")
            smallBet.accept("")
            a1Bet.accept("")
            a2Bet.accept("")
            a3Bet.accept("")
            a4Bet.accept("")
            a5Bet.accept("")
            a6Bet.accept("")
            abcBet.accept("")
            editMode.accept(false)
            betModel.accept(BetOneModel(null, null, null))
            updateButtonStates()
        }
    }

    /**
     * Loads a saved round into the inputs. For an index out of range, the number and maxDigits
     * keep their values and big and small are cleared. A round without an "a" group leaves the A1
     * to ABC fields as they were.
     */
    fun loadRound(index: Int) {
        selectedIndex.accept(index)
        val round = rounds.value?.getOrNull(index)
        // maxDigits is set first because numberSet and updateButtonStates measure the number
        // against it.
        round?.number?.let { maxDigits.accept(it.length) }
        round?.number?.let { inputNumber.accept(it) }
        numberSet.accept(NumberSetModel(inputNumber.value, maxDigits.value))
        bigBet.accept(round?.betType?.big.textOrDefault(""))
        smallBet.accept(round?.betType?.small.textOrDefault(""))
        round?.betType?.a?.let { aGroup ->
            a1Bet.accept(aGroup.a1.textOrDefault(""))
            a2Bet.accept(aGroup.a2.textOrDefault(""))
            a3Bet.accept(aGroup.a3.textOrDefault(""))
            a4Bet.accept(aGroup.a4.textOrDefault(""))
            a5Bet.accept(aGroup.a5.textOrDefault(""))
            a6Bet.accept(aGroup.a6.textOrDefault(""))
            abcBet.accept(aGroup.abc.textOrDefault(""))
        }
        updateButtonStates()
        // The round's own options: what edit mode restored from the last round is deselected first.
        listOf(rvState, boxState, iboxState).forEach { it.accept(toggleState(it.value, false)) }
        // A flag on the round selects its option even when the option is DISABLE at that point.
        if (round?.rv == true) rvState.accept(BetSelectionState.SELECTED)
        if (round?.box == true) boxState.accept(BetSelectionState.SELECTED)
        if (round?.ibox == true) iboxState.accept(BetSelectionState.SELECTED)
        updateBalance()
        betStep.accept(BetAmountType.NUMBER_SET)
        numberSelectedEvent.accept(true)
    }

    /**
     * Sets the loading state before the request. The response goes to BalanceUpdateHandler with
     * withLoading and 0, while fetchWalletBalance passes false and 1 to the same handler. Errors
     * go to handleError.
     */
    fun fetchMasterData(withLoading: Boolean) {
        loadingState.accept(LoadingState.LOADING)
        val api = ApiClientFactory.create(BetApi::class.java, 60L)

        request(api.getBetMasterData(), BalanceUpdateHandler(this, withLoading, 0), { handleError(it, false) })
    }

    /**
     * Sums the filled amount fields, then applies the options. Example: big "2" and small "1" give
     * 3, RV makes 6, and box with number "1123" (multiplier 12) makes 72. ibox does not change the
     * total.
     */
    fun calculateTotal(): Double {
        var sum = 0.0

        listOf(
            bigBet,
            smallBet,
            a1Bet,
            a2Bet,
            a3Bet,
            a4Bet,
            a5Bet,
            a6Bet,
            abcBet
        ).forEach { field ->
            if (!field.value.isNullOrEmpty()) {
                sum += field.value!!.toDouble()
            }
        }

        // RV and box compound when both are selected: RV doubles the sum before the box multiplier
        // applies.
        if (rvState.value == BetSelectionState.SELECTED) {
            sum *= 2
        }
        if (boxState.value == BetSelectionState.SELECTED) {
            sum *= (multiplier.value ?: 1)
        }
        return sum
    }

    fun fetchWalletBalance() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        request(
            walletRepo.getWalletBalance(),
            BalanceUpdateHandler(this, false, 1),
            { handleError(it, false) }
        )
    }

    /**
     * Returns the screen to no active step. It clears the number and amounts, disables all three
     * options and leaves edit mode. maxDigits is kept, so numberSet is rebuilt with the old digit
     * count. The balance is recomputed because rounds and pools are not touched.
     */
    fun reset() {
        numberSelectedEvent.accept(false)
        betStep.accept(BetAmountType.NONE)
        inputNumber.accept("")
        numberSet.accept(NumberSetModel(inputNumber.value, maxDigits.value))
        rvState.accept(BetSelectionState.DISABLE)
        boxState.accept(BetSelectionState.DISABLE)
        iboxState.accept(BetSelectionState.DISABLE)
        bigBet.accept("")
        smallBet.accept("")
        a1Bet.accept("")
        a2Bet.accept("")
        a3Bet.accept("")
        a4Bet.accept("")
        a5Bet.accept("")
        a6Bet.accept("")
        abcBet.accept("")
        editMode.accept(false)
        betModel.accept(BetOneModel(null, null, null))
        updateBalance()
    }

    /**
     * betEmpty is true when no pool is selected or there are no rounds. A null pool list counts as
     * none selected.
     */
    fun updateSelectedPools() {
        val selected = pools.value?.filter { it?.isSelected == true }
        betEmpty.accept(selected.isNullOrEmpty() || (rounds.value?.size ?: 0) <= 0)

    }

    /**
     * Ignores keys while betStep is NONE or any type not listed below.
     */
    fun appendInput(label: String) {
        if (betStep.value == BetAmountType.NONE) return

        // Returns false and leaves the field unchanged when the field has no value or
        // tryAppendDigit refuses the key. Callers ignore the result.
        fun appendTo(field: BehaviorRelay<String>): Boolean {
            val current = field.value ?: return false
            val newValue = tryAppendDigit(current, label) ?: return false
            field.accept(newValue)
            return true
        }

        when (betStep.value) {
            BetAmountType.NUMBER_SET -> {
                // Appends until the length equals maxDigits and ignores keys after that. The label
                // is appended without the amount rules.
                if (maxDigits.value != inputNumber.value?.length) {
                    inputNumber.accept(inputNumber.value + label)
                    numberSet.accept(NumberSetModel(inputNumber.value, maxDigits.value))
                    updateButtonStates()
                }
            }

            BetAmountType.BIG -> appendTo(bigBet)
            BetAmountType.SMALL -> appendTo(smallBet)
            BetAmountType.A1 -> appendTo(a1Bet)
            BetAmountType.A2 -> appendTo(a2Bet)
            BetAmountType.A3 -> appendTo(a3Bet)
            BetAmountType.A4 -> appendTo(a4Bet)
            BetAmountType.A5 -> appendTo(a5Bet)
            BetAmountType.A6 -> appendTo(a6Bet)
            BetAmountType.ABC -> appendTo(abcBet)
            else -> {}
        }
    }


    fun updateButtonStates() {
        val length = inputNumber.value?.length ?: 0
        val requiredDigits = maxDigits.value ?: 0
        // An incomplete number disables every option and leaves the multiplier at its previous
        // value.
        if (length < requiredDigits) {
            rvState.accept(BetSelectionState.DISABLE)
            boxState.accept(BetSelectionState.DISABLE)
            iboxState.accept(BetSelectionState.DISABLE)
            return
        } else {
            multiplier.accept(countUniquePermutations(inputNumber.value ?: ""))
        }

        // Options by digit count: 2 gets none, 5 or 6 get RV only, 3 gets RV and box, and any
        // other count gets all three. An unset maxDigits counts as 0 required digits and falls
        // into that last branch.
        when (maxDigits.value) {
            2 -> {
                rvState.accept(BetSelectionState.DISABLE)
                boxState.accept(BetSelectionState.DISABLE)
                iboxState.accept(BetSelectionState.DISABLE)
            }


            5, 6 -> {
                // In edit mode a snapshot state is copied only when present. A null snapshot state
                // leaves the relay as it is.
                if (editMode.value == true) {
                    betModel.value?.rvState?.let { rvState.accept(it) }
                } else {
                    rvState.accept(BetSelectionState.ENABLE)
                }
                boxState.accept(BetSelectionState.DISABLE)
                iboxState.accept(BetSelectionState.DISABLE)
            }


            3 -> {
                if (editMode.value == true) {
                    betModel.value?.rvState?.let { rvState.accept(it) }
                    betModel.value?.boxState?.let { boxState.accept(it) }
                } else {
                    rvState.accept(BetSelectionState.ENABLE)
                    boxState.accept(BetSelectionState.ENABLE)
                }
                iboxState.accept(BetSelectionState.DISABLE)
            }

            else -> {
                if (editMode.value == true) {
                    betModel.value?.rvState?.let { rvState.accept(it) }
                    betModel.value?.boxState?.let { boxState.accept(it) }
                    betModel.value?.iboxState?.let { iboxState.accept(it) }
                } else {
                    rvState.accept(BetSelectionState.ENABLE)
                    boxState.accept(BetSelectionState.ENABLE)
                    iboxState.accept(BetSelectionState.ENABLE)
                }
            }
        }
    }

    /**
     * Keeps only providers with at least one pool on drawDate, then selects the first and filters
     * pools for it.
     */
    fun refreshProviders() {
        providers.accept(arrayListOf())
        val allProviders = masterData.value?.providerList ?: arrayListOf()
        allProviders.forEach { provider ->
            if (getPoolsForProvider(provider).size > 0) {
                // Adds into the list the relay already holds, without another accept. Null
                // providers are skipped.
                providers.value?.add(provider ?: return@forEach)
            }
        }
        // With no provider left, selectedProvider keeps its previous value.
        providers.value?.firstOrNull()?.let {
            selectedProvider.accept(it)
        }
        updatePools()
    }


    /**
     * Takes the number types of the category whose key equals the selected provider's key and
     * converts each with toInt. With no match the result is an empty list.
     */
    fun updateNumberTypes() {
        val types = (masterData.value?.numberTypeByCategory?.firstOrNull {
            selectedProvider.value?.key == it?.key
        }?.numberType ?: arrayListOf()).map { type ->
            type?.toInt()
        }
        numberTypes.accept(ArrayList(types))
    }

    /**
     * Builds a display model for each pool whose category equals the provider key and whose draw
     * date falls on drawDate. refreshProviders uses the count to drop providers with no pool that
     * day.
     */
    fun getPoolsForProvider(item: Provider?): ArrayList<PoolProviderModel> {
        val result = arrayListOf<PoolProviderModel>()
        val allPools = masterData.value?.poolList ?: arrayListOf()

        allPools.forEach { pool ->
            val poolDate = formatDate(pool?.drawDate, "yyyy-MM-dd")
            if (item?.key == pool?.category && drawDate.value == poolDate) {
                result.add(
                    PoolProviderModel(
                        pool?.imgUrl,
                        pool?.drawDate?.toLong(),
                        pool?.category
                    )
                )
            }
        }
        return result
    }

    fun updatePools() {
        val filteredPools = arrayListOf<Pool>()
        val allPools = masterData.value?.poolList ?: arrayListOf()

        val matchingPools = allPools.filter { pool ->
            val poolDate = pool?.drawDate?.let { formatDate(it, "yyyy-MM-dd") }
            drawDate.value == poolDate && selectedProvider.value?.key == pool?.category
        }

        filteredPools.addAll(matchingPools.filterNotNull())
        // Writes an index starting at 1 and isSelected false onto the Pool objects from
        // masterData.poolList, so those shared objects change too. Every call clears the
        // selection, so updateBalance then deducts nothing.
        filteredPools.forEachIndexed { idx, pool ->
            pool?.index = idx + 1
            pool?.isSelected = false
        }
        pools.accept(ArrayList(filteredPools))
        updateSelectedPools()
        updateBalance()
    }

    companion object {
        /**
         * With enabled true, ENABLE and SELECTED swap with each other. With enabled false,
         * SELECTED falls back to ENABLE. DISABLE and null always stay DISABLE.
         */
        fun toggleState(
            current: BetSelectionState?,
            enabled: Boolean,
        ): BetSelectionState {
            return if (enabled) {
                when (current) {
                    BetSelectionState.ENABLE -> BetSelectionState.SELECTED
                    BetSelectionState.SELECTED -> BetSelectionState.ENABLE
                    else -> BetSelectionState.DISABLE
                }
            } else when (current) {
                BetSelectionState.ENABLE, BetSelectionState.SELECTED -> BetSelectionState.ENABLE
                else -> BetSelectionState.DISABLE
            }
        }

        // Number of distinct orderings of the digits, used as the box multiplier.
        fun countUniquePermutations(input: String): Int {
            val permutations = ArrayList<String>()
            permute(input.toCharArray(), input.length, permutations)
            // All n! orderings are generated, duplicates included, and the set keeps the distinct
            // ones. "1123" gives 24 strings and 12 distinct, "1111" gives 1, and "1234" gives 24.
            // An empty string yields 0 because permute adds nothing when n is 0.
            return permutations.toHashSet().size
        }

        /**
         * For each i, swaps array[i] into the last of the first n slots, recurses on the first n-1
         * slots and swaps back, so the next i starts from the same order. At n of 1 the whole
         * array is recorded. Work grows as n!, which is 720 strings for six digits.
         */
        fun permute(array: CharArray, n: Int, result: ArrayList<String>) {
            if (n == 1) {
                result.add(String(array))
            } else {
                for (i in 0 until n) {
                    val j = n - 1
                    val temp = array[i]
                    array[i] = array[j]
                    array[j] = temp

                    permute(array, n - 1, result)

                    val restored = array[i]
                    array[i] = array[j]
                    array[j] = restored
                }
            }
        }
    }
}
