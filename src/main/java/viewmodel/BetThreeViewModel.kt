/*
 * Keeps a bet as text in the screen's input-text relay, one "number#amount" per line. Keypad keys,
 * delete and paste never write that relay themselves: they emit the whole new text on insertValue
 * for the screen to set. Each change of the input text then recomputes the amount string, resets
 * the check result and sets the button state. setupInput must run before Output or the text is
 * read, because both reach the lateinit input. Check order sends the total for validation; buy
 * sends the full text with bet type "3D" and hands back a BuyResult that opens the order's detail
 * screen.
 */
package viewmodel

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.BetRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import com.evneren.my4dm1.server.body.CheckOrderParam
import com.evneren.my4dm1.server.body.PlaceBetTwoParam
import com.evneren.my4dm1.server.response.BetTwoData
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The Bet Three screen: numbers typed on its keypad or pasted, one bet a line ("number#amount"),
 * the total, check order (check-order) and the bet (place-bet-two, bet type "3D").
 */
class BetThreeViewModel(application: Application, val betRepository: BetRepository) : BaseViewModel(application) {

    /** What the screen hands in. */
    interface Input {
        fun getDisposeBag(): CompositeDisposable
        fun getOpenScreen(): Observable<Unit>
        fun getHowToBet(): Observable<Unit>
        /**
         * The Input relays are both read and written here: input text is read, while amount and
         * paste-enabled are written back into them.
         */
        fun getKeyboardVisible(): BehaviorRelay<Boolean>
        fun getAmount(): BehaviorRelay<String>
        fun getResume(): Observable<Unit>
        fun getBuy(): Observable<Unit>
        fun getKeyboardInput(): Observable<String>
        fun getKeyboardDelete(): Observable<Unit>
        fun getInputText(): BehaviorRelay<String>
        fun getPasteEnabled(): BehaviorRelay<Boolean>
        fun getPaste(): Observable<Unit>
        fun getCheckOrder(): Observable<Unit>
    }

    /** A value handed to the screen once; [peekContent] reads it. */
    class Event<T : Any>(private val content: T) {
        fun peekContent(): T = content
    }

    /** A placed bet: [betActivity] opens its order. */
    class BuyResult(private val context: Context, private val data: BetTwoData) {
        fun betActivity(): Intent = Intent(context, OrderDetailActivity::class.java).putExtra("OBJECT", data)
    }

    /**
     * Set by setupInput; calling Output's keyboard or amount streams, or reading text, before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var input: Input
    private val insertValue: MutableEvent<String> = LiveDataFactory.mutableEvent()
    private val autoComplete: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    private val buySuccess: MutableEvent<Event<BuyResult>> = LiveDataFactory.mutableEvent()
    private val validateCard: MutableEvent<Event<Boolean>> = LiveDataFactory.mutableEvent()
    private val buttonEnable: MutableEvent<Event<Boolean>> = LiveDataFactory.mutableEvent()
    private val pasteEnabled: MutableEvent<Event<Boolean>> = LiveDataFactory.mutableEvent()
    private val message: MutableEvent<String> = LiveDataFactory.mutableEvent()

    inner class Output {
        fun keyboardVisibleSubject(): Observable<Boolean> = input.getKeyboardVisible()
        fun amountSubject(): Observable<String> = input.getAmount()
        fun insertValue(): Observable<String> = insertValue
        fun autoComplete(): Observable<Unit> = autoComplete
    }

    inner class Success {
        fun buySuccess(): Observable<Event<BuyResult>> = buySuccess
        fun validateCard(): Observable<Event<Boolean>> = validateCard
        fun buttonEnable(): Observable<Event<Boolean>> = buttonEnable
        fun pasteEnabled(): Observable<Event<Boolean>> = pasteEnabled
        fun errorMessage(): Observable<String> = message
    }

    fun getOutput() = Output()

    fun getSuccess() = Success()

    /**
     * The system clipboard service is looked up again on each read.
     */
    private val clipboard get() = getApplication<Application>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * An empty string while the input-text relay holds no value.
     */
    private val text get() = input.getInputText().value.orEmpty()

    /** The sum of the lines' amounts (the part after a line's last "#"). */
    private fun total(): Double = text.lines().sumOf { line -> line.substringAfterLast('#', "").toDoubleOrNull() ?: 0.0 }

    fun setupInput(input: Input) {
        this.input = input
        val bag = input.getDisposeBag()
        bag.add(Observable.merge(input.getOpenScreen(), input.getResume()).subscribe {
            // Paste is re-enabled or disabled on open and on every resume, depending on whether
            // the clipboard holds a clip at that moment.
            val enabled = clipboard.hasPrimaryClip()
            input.getPasteEnabled().accept(enabled)
            pasteEnabled.accept(Event(enabled))
        })
        // KEY_DONE only signals auto-complete. Any other key is appended to the current text, and
        // the result goes out on insertValue.
        bag.add(input.getKeyboardInput().subscribe { key ->
            if (key == KEY_DONE) autoComplete.accept(Unit) else insertValue.accept(text + key)
        })
        // Removes the last character; on empty text the result stays empty.
        bag.add(input.getKeyboardDelete().subscribe { insertValue.accept(text.dropLast(1)) })
        bag.add(input.getInputText().subscribe {
            // Example: "123#2", "456#1.5" and "abc" on three lines give 2 + 1.5 + 0 = 3.5, shown
            // as "3.50". A line with no "#", or with no number after its last "#", counts 0.
            val total = total()
            input.getAmount().accept(String.format("%.2f", total))
            // Any edit drops an earlier check-order result, so a true from the server only ever
            // applies to the text it was made for.
            validateCard.accept(Event(false))
            // Example: "123" alone is non-blank but totals 0, so the button stays disabled.
            buttonEnable.accept(Event(it.isNotBlank() && total > 0))
        })
        bag.add(input.getPaste().subscribe {
            // Only the first clip item is used, coerced to text. It is trimmed and sent as the
            // whole new text, so it replaces the typed lines rather than adding to them.
            val pasted = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(getApplication())?.toString()
            if (pasted.isNullOrBlank()) message.accept(getApplication<Application>().getString(R.string.bet_three_nothing_to_paste))
            else insertValue.accept(pasted.trim())
        })
        bag.add(input.getCheckOrder().subscribe {
            if (!isValid()) return@subscribe
            loadingState.accept(LoadingState.DISPLAY_LOADING)
            // The amount goes out as Double.toString, e.g. 3.5 becomes "3.5".
            request(betRepository.api.checkOrder(CheckOrderParam(total().toString())),
                onSuccess = { res -> if (isSuccess(res)) { loadingState.accept(LoadingState.SUCCESS); validateCard.accept(Event(true)) } },
                onError = { handleErrorAsMessage(it) })
        })
        bag.add(input.getBuy().subscribe {
            if (!isValid()) return@subscribe
            // Disabled while the request runs and re-enabled on both the success and error paths,
            // which keeps a second tap from placing the bet twice.
            buttonEnable.accept(Event(false))
            loadingState.accept(LoadingState.DISPLAY_LOADING)
            val param = PlaceBetTwoParam(customRoundData = text, betType = "3D").apply { amount = total().toString() }
            request(betRepository.api.placeBetTwo(param),
                onSuccess = { res ->
                    buttonEnable.accept(Event(true))
                    val data = res.data?.data
                    if (isSuccess(res) && data != null) {
                        // Reached only when the response is a success and carries nested data;
                        // otherwise the button comes back without a result.
                        loadingState.accept(LoadingState.SUCCESS)
                        buySuccess.accept(Event(BuyResult(getApplication(), data)))
                    }
                },
                onError = { buttonEnable.accept(Event(true)); handleErrorAsMessage(it) })
        })
    }

    /** Numbers and an amount are needed; else the screen says which is missing. */
    private fun isValid(): Boolean {
        // Checks run in order: empty text first, then the amount. Example: "123" with no "#amount"
        // passes the first check and fails the second.
        val error = when {
            text.isBlank() -> R.string.bet_three_enter_numbers
            total() <= 0 -> R.string.please_enter_the_amount
            else -> return true
        }
        // The failing check's string goes out on message, and the caller stops before any request.
        message.accept(getApplication<Application>().getString(error))
        return false
    }

    companion object {
        /** The keypad's key that closes it. */
        const val KEY_DONE = "OK"
    }
}
