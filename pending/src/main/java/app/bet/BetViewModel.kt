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
import app.viewmodel.ApiErrorHandler
import app.viewmodel.ErrorHandler
import app.viewmodel.ResultHandler

import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.DialogMessageModel
import com.evneren.my4dm1.base.PoolProviderModel
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.common.model.Num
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
    private val sessionManager: SessionManager,
    private val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {

    val betStep = LiveDataFactory.relay<BetAmountType>()
    val inputNumber = LiveDataFactory.relayOf<String>("")
    val numberSet = LiveDataFactory.relay<NumberSetModel>()
    val rounds = LiveDataFactory.relayOf(ArrayList<RoundData>())
    val selectedIndex = LiveDataFactory.relay<Int>()
    val rvState = LiveDataFactory.relayOf(BetSelectionState.DISABLE)
    val boxState = LiveDataFactory.relayOf(BetSelectionState.DISABLE)
    val iboxState = LiveDataFactory.relayOf(BetSelectionState.DISABLE)
    val betModel = LiveDataFactory.relayOf(BetOneModel(null, null, null))
    val countDownTimer = LiveDataFactory.relay<CountDownTimer>()
    val bigBet = LiveDataFactory.relayOf("")
    val smallBet = LiveDataFactory.relayOf("")
    val a1Bet = LiveDataFactory.relayOf("")
    val a2Bet = LiveDataFactory.relayOf("")
    val a3Bet = LiveDataFactory.relayOf("")
    val a4Bet = LiveDataFactory.relayOf("")
    val a5Bet = LiveDataFactory.relayOf("")
    val a6Bet = LiveDataFactory.relayOf("")
    val abcBet = LiveDataFactory.relayOf("")
    val subTotal = LiveDataFactory.relay<Double>()
    val multiplier = LiveDataFactory.relayOf(1)
    val masterData = LiveDataFactory.relay<BetOneMasterDataCover>()
    val drawDate = LiveDataFactory.relay<String>()
    val pendingIndex = LiveDataFactory.relay<Int>()
    val selectedProvider = LiveDataFactory.relay<Provider>()
    val providers = LiveDataFactory.relay<ArrayList<Provider>>()
    val pools = LiveDataFactory.relay<ArrayList<Pool>>()
    val poolIndex = LiveDataFactory.relay<Int>()
    val numberTypes = LiveDataFactory.relay<ArrayList<Int?>>()
    val minDigits = LiveDataFactory.relay<Int>()
    val maxDigits = LiveDataFactory.relay<Int>()
    val balance = LiveDataFactory.relay<Double>()
    val balanceText = LiveDataFactory.relay<String>()
    val betEmpty = LiveDataFactory.relayOf(true)
    val editMode = LiveDataFactory.relayOf(false)
    val numberSelectedEvent = LiveDataFactory.event<Boolean>()
    val aDataEvent = LiveDataFactory.event<AData>()
    val resetEvent = LiveDataFactory.event<Unit>()
    val integerEvent = LiveDataFactory.event<Int>()
    val clearEvent = LiveDataFactory.event<Unit>()
    val typeSpinnerEvent = LiveDataFactory.event<SpinnerModel>()
    val digitSpinnerEvent = LiveDataFactory.event<SpinnerModel>()
    val providerSpinnerEvent = LiveDataFactory.event<SpinnerProviderModel>()
    val customBetEvent = LiveDataFactory.event<CustomPlaceBetParam>()
    val refreshEvent = LiveDataFactory.event<Unit>()
    val visibilityEvent = LiveDataFactory.event<Boolean>()
    val closeEvent = LiveDataFactory.event<Unit>()

    fun updateBalance() {
        val balanceValue = sessionManager.userCover?.balance?.toDouble()
        val subTotal =
            (rounds.j() ?: arrayListOf()).sumOf { it?.subTotal?.toDouble() ?: 0.0 } * (pools.j()?.filter { it?.isSelected == true }?.size
                ?: 0)

        val newBalance = balanceValue?.minus(subTotal)

        val newAmount = newBalance?.let { formatAmount(sessionManager.currency, 14, it) }.toString()
        // With no session balance this falls back to 0.0.
        balance.f(newBalance ?: 0.0)
        balanceText.f(newAmount)
        this@BetViewModel.subTotal.f(subTotal)
    }

    /**
     * Checks run in a fixed order: market, number length, any amount, per-field minimum, then the
     * positive total. On the first failure the user is moved to the step that needs fixing.
     */
    fun validateBet(): Boolean {
        // This is true when no pool is selected.
        val isPoolSelected = pools.j()?.filter { it?.isSelected == true }.isNullOrEmpty()
        val isNumberIncomplete =
            inputNumber.j().isNullOrEmpty() || (inputNumber.j()?.length ?: 0) < (maxDigits.j() ?: 0)
        val allFieldsEmpty = listOf(
            bigBet, smallBet, a1Bet, a2Bet, a3Bet,
            a4Bet, a5Bet, a6Bet, abcBet
        ).all { it.j().isNullOrEmpty() }
        // This last check catches amounts such as "0" that pass every earlier check when the
        // minimum is 0.
        val hasNonPositiveTotal = calculateTotal() <= 0.0

        if (isPoolSelected) {
            errorMessage.f(R.string.please_select_market)
            return false
        }

        if (isNumberIncomplete) {
            errorMessage.f(R.string.please_enter_number)
            betStep.f(BetAmountType.NUMBER_SET)
            return false
        }

        if (allFieldsEmpty) {
            errorMessage.f(R.string.please_enter_amount)
            betStep.f(BetAmountType.BIG)
            return false
        }

        val minLimit = masterData.j()?.betLimit?.min?.toDouble() ?: 0.0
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

        // Every failing field overwrites betStep, so focus ends on the last failing field in list
        // order. Text that is not numeric counts as 0.0.
        fieldsToCheck.forEach { (field, type) ->
            val value = field.j()
            if (!value.isNullOrEmpty() && (value.toDoubleOrNull() ?: 0.0) < minLimit
            ) {
                betStep.f(type)
                hasErrors = true
            }
        }

        if (hasErrors) {
            val minStr = masterData.j()?.betLimit?.min?.let {
                formatAmount(sessionManager.currency, 14, it)
            }.toString()
            dialogMessage.f(DialogMessageModel(R.string.minimum_bet, minStr, null))
            return false
        }

        if (hasNonPositiveTotal) {
            errorMessage.f(R.string.please_enter_amount)
            return false
        }

        return true
    }

    // Returns the amount with the digit appended, or null when the result is not an accepted amount.
    fun tryAppendDigit(current: String, digit: String): String? {
        // With no master data the limit is 0.0, so every value above zero is rejected.
        val maxBetAmount = masterData.j()?.betLimit?.max?.toDouble() ?: 0.0
        val newValue = current + digit
        val parts = newValue.split(".")

        return if (newValue.startsWith(".") ||
            (current == "0" && !digit.contains(".")) ||
            (current.contains(".") && (digit.contains(".") || (parts.last().length > 1 && digit.toInt() % 5 != 0) || parts.last().length > 2)) ||
            newValue.toDouble() > maxBetAmount
        ) null else newValue
    }

    /**
     * Does nothing outside edit mode.
     */
    fun resetEdit() {
        if (editMode.j() == true) {
            bigBet.f("")
            smallBet.f("")
            a1Bet.f("")
            a2Bet.f("")
            a3Bet.f("")
            a4Bet.f("")
            a5Bet.f("")
            a6Bet.f("")
            abcBet.f("")
            editMode.f(false)
            betModel.f(BetOneModel(null, null, null))
            updateButtonStates()
        }
    }

    fun loadRound(index: Int) {
        selectedIndex.f(index)
        val round = rounds.j()?.getOrNull(index)
        // maxDigits must be updated before numberSet is built from it.
        round?.number?.let { maxDigits.f(it.length) }
        round?.number?.let { inputNumber.f(it) }
        numberSet.f(NumberSetModel(inputNumber.j(), maxDigits.j()))
        bigBet.f(round?.betType?.big.textOrDefault(""))
        smallBet.f(round?.betType?.small.textOrDefault(""))
        // When the round has no a-group, the A1 to ABC fields keep their previous values.
        round?.betType?.a?.let { aGroup ->
            a1Bet.f(aGroup.a1.textOrDefault(""))
            a2Bet.f(aGroup.a2.textOrDefault(""))
            a3Bet.f(aGroup.a3.textOrDefault(""))
            a4Bet.f(aGroup.a4.textOrDefault(""))
            a5Bet.f(aGroup.a5.textOrDefault(""))
            a6Bet.f(aGroup.a6.textOrDefault(""))
            abcBet.f(aGroup.abc.textOrDefault(""))
        }
        // This must run before the stored selections are applied. Otherwise the ENABLE states it
        // sets would overwrite them.
        updateButtonStates()
        if (round?.rv == true) rvState.f(BetSelectionState.SELECTED)
        if (round?.box == true) boxState.f(BetSelectionState.SELECTED)
        if (round?.ibox == true) iboxState.f(BetSelectionState.SELECTED)
        updateBalance()
        betStep.f(BetAmountType.NUMBER_SET)
        numberSelectedEvent.f(true)
    }

    fun fetchMasterData(withLoading: Boolean) {
        loadingState.f(LoadingState.LOADING)
        val api = ApiClientFactory.create(BetApi::class.java, 60L)

        callApi(api.getBetMasterData(), BalanceUpdateHandler(this, withLoading), ErrorHandler(this))
    }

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
            if (!field.j().isNullOrEmpty()) {
                sum += field.j()!!.toDouble()
            }
        }

        if (rvState.j() == BetSelectionState.SELECTED) {
            sum *= 2
        }
        if (boxState.j() == BetSelectionState.SELECTED) {
            sum *= (multiplier.j() ?: 1)
        }
        return sum
    }

    fun fetchWalletBalance() {
        loadingState.f(LoadingState.DISPLAY_LOADING)
        callApi(
            walletRepo.fetchBalance(),
            ResultHandler(this),
            ApiErrorHandler(this)
        )
    }

    fun reset() {
        numberSelectedEvent.f(false)
        betStep.f(BetAmountType.NONE)
        inputNumber.f("")
        numberSet.f(NumberSetModel(inputNumber.j(), maxDigits.j()))
        rvState.f(BetSelectionState.DISABLE)
        boxState.f(BetSelectionState.DISABLE)
        iboxState.f(BetSelectionState.DISABLE)
        bigBet.f("")
        smallBet.f("")
        a1Bet.f("")
        a2Bet.f("")
        a3Bet.f("")
        a4Bet.f("")
        a5Bet.f("")
        a6Bet.f("")
        abcBet.f("")
        editMode.f(false)
        betModel.f(BetOneModel(null, null, null))
        updateBalance()
    }

    fun updateSelectedPools() {
        val selected = pools.j()?.filter { it?.isSelected == true }
        // betEmpty is true when no pool is selected or no round has been added.
        betEmpty.f(selected.isNullOrEmpty() || rounds.j()?.size!! <= 0)

    }

    fun appendInput(label: String) {
        // Key presses are ignored until a step is chosen.
        if (betStep.j() == BetAmountType.NONE) return

        // This returns false when the field has no value or the digit is rejected. In that case
        // the press is dropped without notice.
        fun appendTo(field: O6.a_2<String>): Boolean {
            val current = field.j() ?: return false
            val newValue = tryAppendDigit(current, label) ?: return false
            field.f(newValue)
            return true
        }

        when (betStep.j()) {
            BetAmountType.NUMBER_SET -> {
                // The number stops growing once it reaches maxDigits.
                if (maxDigits.j() != inputNumber.j()?.length) {
                    inputNumber.f(inputNumber.j() + label)
                    numberSet.f(NumberSetModel(inputNumber.j(), maxDigits.j()))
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


    /**
     * Until the number has its full length, all three options stay disabled and the multiplier is
     * left unchanged.
     */
    fun updateButtonStates() {
        val length = inputNumber.j()?.length ?: 0
        val requiredDigits = maxDigits.j() ?: 0
        if (length < requiredDigits) {
            rvState.f(BetSelectionState.DISABLE)
            boxState.f(BetSelectionState.DISABLE)
            iboxState.f(BetSelectionState.DISABLE)
            return
        } else {
            multiplier.f(countUniquePermutations(inputNumber.j() ?: ""))
        }

        // By digit count: 2 allows none, 5 and 6 allow only rv, 3 allows rv and box, and any other
        // count allows all three. In edit mode the saved states are restored instead, and a null
        // saved state leaves the current one.
        when (maxDigits.j()) {
            2 -> {
                rvState.f(BetSelectionState.DISABLE)
                boxState.f(BetSelectionState.DISABLE)
                iboxState.f(BetSelectionState.DISABLE)
            }


            5, 6 -> {
                if (editMode.j() == true) {
                    betModel.j()?.rvState?.let { rvState.f(it) }
                } else {
                    rvState.f(BetSelectionState.ENABLE)
                }
                boxState.f(BetSelectionState.DISABLE)
                iboxState.f(BetSelectionState.DISABLE)
            }


            3 -> {
                if (editMode.j() == true) {
                    betModel.j()?.rvState?.let { rvState.f(it) }
                    betModel.j()?.boxState?.let { boxState.f(it) }
                } else {
                    rvState.f(BetSelectionState.ENABLE)
                    boxState.f(BetSelectionState.ENABLE)
                }
                iboxState.f(BetSelectionState.DISABLE)
            }

            else -> {
                if (editMode.j() == true) {
                    betModel.j()?.rvState?.let { rvState.f(it) }
                    betModel.j()?.boxState?.let { boxState.f(it) }
                    betModel.j()?.iboxState?.let { iboxState.f(it) }
                } else {
                    rvState.f(BetSelectionState.ENABLE)
                    boxState.f(BetSelectionState.ENABLE)
                    iboxState.f(BetSelectionState.ENABLE)
                }
            }
        }
    }

    /**
     * Only providers with at least one pool on the current draw date are kept. If none qualify,
     * selectedProvider keeps its previous value.
     */
    fun refreshProviders() {
        providers.f(arrayListOf())
        val allProviders = masterData.j()?.providerList ?: arrayListOf()
        allProviders.forEach { provider ->
            if (getPoolsForProvider(provider).size > 0) {
                providers.j()?.add(provider)
            }
        }
        providers.j()?.firstOrNull()?.let {
            selectedProvider.f(it)
        }
        // Pools depend on the provider just selected, so they are rebuilt afterwards.
        updatePools()
    }


    fun updateNumberTypes() {
        // When no category matches the selected provider, the list becomes empty.
        val types = (masterData.j()?.numberTypeByCategory?.firstOrNull {
            selectedProvider.j()?.key == it?.key
        }?.numberType ?: arrayListOf()).map { type ->
            type?.toInt()
        }
        numberTypes.f(ArrayList(types))
    }

    /**
     * A pool matches when its category equals the provider key and its draw date, formatted as
     * yyyy-MM-dd, equals drawDate.
     */
    fun getPoolsForProvider(item: Provider?): ArrayList<PoolProviderModel> {
        val result = arrayListOf<PoolProviderModel>()
        val allPools = masterData.j()?.poolList ?: arrayListOf()

        allPools.forEach { pool ->
            val poolDate = formatDate(pool?.drawDate, "yyyy-MM-dd")
            if (item?.key == pool?.category && drawDate.j() == poolDate) {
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

    /**
     * Every rebuild renumbers the pools from 1 and clears their selection, so changing provider or
     * date drops earlier pool choices.
     */
    fun updatePools() {
        val filteredPools = arrayListOf<Pool>()
        val allPools = masterData.j()?.poolList ?: arrayListOf()

        val matchingPools = allPools.filter { pool ->
            val poolDate = pool?.drawDate?.let { formatDate(it, "yyyy-MM-dd") }
            drawDate.j() == poolDate && selectedProvider.j()?.key == pool?.category
        }

        filteredPools.addAll(matchingPools)
        filteredPools.forEachIndexed { idx, pool ->
            pool?.index = Num(idx + 1)
            pool?.isSelected = false
        }
        pools.f(ArrayList(filteredPools))
        // The selected-pool count has just changed, so the empty flag and the balance are
        // recomputed.
        updateSelectedPools()
        updateBalance()
    }

    companion object {
        /**
         * When enabled, ENABLE and SELECTED flip between each other. When not enabled, a SELECTED
         * state falls back to ENABLE. DISABLE and null always stay DISABLE.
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
            return permutations.toHashSet().size
        }

        /**
         * Each slot is swapped into the last position before recursing on the first n - 1 chars.
         * Each swap is undone afterwards, so every iteration starts from the same arrangement.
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
