/*
 * Drives the 4D bet screen through taps in Robolectric against TestBackend's server, which starts
 * before the class and stops after it. The tests check subtotals, balances, confirmation, order
 * detail and rebuy. Each setUp registers and logs in a fresh account holding 100, builds the
 * screen, waits for both master-data answers and a filled pool list, then cancels the refresh
 * countdown. RxJava's computation scheduler is replaced by a TestScheduler, and click() moves it
 * on a second before each tap so throttled buttons take every tap. tearDown resets the RxJava
 * hooks and stops Koin so the next test starts from scratch.
 */
package com.evneren.my4dm1.module.bet

import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import android.content.Intent
import android.widget.TextView
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneConfirmationActivity
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import org.junit.Assert.assertTrue
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.waitUntil

/** The 4D bet screen as a user meets it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BetOneActivityTest {

    /**
     * Phone number of this test's account, also used to read its balance straight from the server.
     */
    private lateinit var mobile: String
    private lateinit var controller: ActivityController<BetOneActivity>
    /**
     * Read from the controller on each use, so it always gives the activity being driven.
     */
    private val screen get() = controller.get()

    /**
     * Stands in for the computation scheduler from setUp on; time on it moves only when click()
     * advances it.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        // Installed before the screen is built, so any throttle the screen sets up on the
        // computation scheduler runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val backend = TestBackend(SessionManager(RuntimeEnvironment.getApplication()))
        // With next starting at 10, the first test gets "0123000710", the next "0123000711", and
        // so on, so each test has an account of its own on a server that runs for the whole class.
        mobile = "01230007${next++}"
        backend.register(mobile, "secret1")
        // Set on the server before login, so the balance the screen loads is 100.
        TestBackend.server.account(mobile)!!.balance = 100.0
        backend.login(mobile, "secret1")
        // The screen asks for its master data on create and again on resume, and the answers come back on OkHttp's
        // threads: both are waited for, so that the second can't reset the chosen pools in the middle of a test.
        controller = Robolectric.buildActivity(BetOneActivity::class.java).create()
        // Subscribed right after create, so both answers are counted; they arrive later on other
        // threads.
        var answers = 0
        viewModel().masterData.subscribe { answers++ }
        controller.start().postCreate(null).resume().visible()
        // Pool taps need view holders, so the list must have items before any test starts.
        waitUntil { answers >= 2 && pools().adapter!!.itemCount > 0 }
        // When the server's refresh countdown (5 minutes here) ends, the screen reloads its master data and drops the
        // chosen pools. The countdown runs on the looper clock, and screens left open by earlier test classes move that
        // clock on with their animations, so the countdown is stopped.
        viewModel().countDownTimer.value?.cancel()
    }

    /**
     * ViewModelProvider keyed on the activity returns the instance held in its ViewModelStore, so
     * this reaches the screen's own BetViewModel.
     */
    private fun viewModel() = androidx.lifecycle.ViewModelProvider(screen)[app.bet.BetViewModel::class.java]

    @After
    fun tearDown() { RxJavaPlugins.reset(); stopKoin() }

    /**
     * Runs every task queued on the main looper, so UI updates posted by a tap are in place before
     * the next assert.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun pools(): RecyclerView = screen.binding.betProviderRecyclerView

    /** A tap, a second after the last one (buttons drop taps within half a second of the last). */
    private fun click(view: View) { clock.advanceTimeBy(1, TimeUnit.SECONDS); view.performClick(); idle() }

    /**
     * A RecyclerView only has view holders for positions it has laid out. The list is measured and
     * laid out at a fixed size first; without that, the lookup returns null and the !! throws.
     */
    private fun tapPool(position: Int) {
        pools().measure(0, 0); pools().layout(0, 0, 1000, 2000)
        click(pools().findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Maps each character to a keypad button. Any character that isn't a digit, such as the "." in
     * "1.5", presses keypadPlus.
     */
    private fun type(keys: String) = keys.forEach { key ->
        val keypad = screen.binding.include1
        click(when (key) {
            '1' -> keypad.keypad1; '2' -> keypad.keypad2; '3' -> keypad.keypad3; '4' -> keypad.keypad4
            '5' -> keypad.keypad5; '6' -> keypad.keypad6; '7' -> keypad.keypad7; '8' -> keypad.keypad8
            '9' -> keypad.keypad9; '0' -> keypad.keypad0; else -> keypad.keypadPlus
        })
    }

    /** Types [number] and a Big amount, then adds the round. */
    private fun addRound(number: String, big: String) {
        // Selects the number field so the typed digits go into it.
        click(screen.binding.numberSetCardView)
        type(number)
        click(screen.binding.bigAmountTextView)
        // Clearing first makes the Big amount exactly big, not the last round's amount with more
        // digits added.
        click(screen.binding.include1.keypadClear) // amounts stay from the last round
        type(big)
        click(screen.binding.include1.keypadAdd)
    }

    @Test
    fun roundsOnTwoPoolsGiveSubtotalTimesPools() {
        // Rounds of 2 and 1.5 sum to 3.5. Times 2 pools that gives 7.0, and 100 - 7 leaves the
        // 93.00 that the balance line ends with.
        tapPool(1); tapPool(2)
        addRound("1234", "2")
        addRound("5678", "1.5")
        assertEquals(2, screen.binding.amountCard.betHistoryRecyclerView.adapter!!.itemCount)
        assertEquals(screen.getString(R.string.bet_sub_total, 7.0), screen.binding.subTotalTextView.text.toString())
        // The label before the figure is not compared; only the text after the last space is.
        assertEquals("93.00", screen.binding.balanceTextView.text.toString().substringAfterLast(' '))
        // keys 2 and 5 type their digits
        assertEquals("5678", (screen.binding.amountCard.betHistoryRecyclerView.adapter as adapters.RoundAdapter).items[1]?.number)
    }

    @Test
    fun aBetIsConfirmedPlacedShownAndBoughtAgain() {
        // One round of 2 on two pools makes the 4.0 total on the confirmation screen and takes the
        // server balance from 100 to 96.
        tapPool(1); tapPool(2)
        addRound("1234", "2")
        click(screen.binding.betButton)
        // Robolectric records started activities without running them, so each next screen is
        // built here from the intent the last one started.
        val confirm = Robolectric.buildActivity(BetOneConfirmationActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        assertEquals(confirm.getString(R.string.bet_total, 4.0), confirm.findViewById<TextView>(R.id.totalTextView)!!.text.toString())
        click(confirm.findViewById(R.id.confirmButton)!!)
        var next: Intent? = null
        // The confirmation screen starts the next activity only after the server answers on
        // another thread, so the intent is polled for.
        waitUntil { next = shadowOf(confirm).nextStartedActivity; next != null }
        assertEquals(96.0, TestBackend.server.account(mobile)!!.balance, 0.001)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, next).setup().get()
        idle()
        assertEquals("active", detail.binding.statusText.text.toString())
        assertTrue(detail.binding.numbersText.text.startsWith("1234"))
        click(detail.binding.rebuyButton)
        // Other intents may be recorded first; the wait is for the one that opens the bet screen
        // again.
        waitUntil { next = shadowOf(detail).nextStartedActivity; next?.component?.className == BetOneActivity::class.java.name }
        val again = Robolectric.buildActivity(BetOneActivity::class.java, next).setup().get()
        idle()
        // The rebuy intent brings back the order's single round.
        assertEquals(1, again.binding.amountCard.betHistoryRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun anRvRoundStaysRvAfterItsBigAmount() {
        assertEquals(View.GONE, screen.binding.loadingView.visibility) // the master data is in
        // An option counts as selected when its text is drawn white.
        fun selected(option: TextView) = option.currentTextColor == screen.getColor(R.color.white)
        // The BOX round is 24 orders of 1, so it costs 24. The RV round's subtotal is 2.0. 24 + 2
        // = 26 takes the balance from 100 to 74.
        tapPool(1)
        click(screen.binding.numberSetCardView)
        type("1234")
        click(screen.binding.boxTextView)
        click(screen.binding.bigAmountTextView)
        type("1")
        click(screen.binding.include1.keypadAdd) // a BOX round: 24 orders of 1
        click(screen.binding.numberSetCardView)
        type("5678") // the last round's BOX comes back
        click(screen.binding.rvTextView)
        click(screen.binding.bigAmountTextView)
        // Clears the 1 that stayed from the BOX round before this round's amount is typed.
        click(screen.binding.include1.keypadClear)
        type("1")
        click(screen.binding.include1.keypadAdd)
        val round = (screen.binding.amountCard.betHistoryRecyclerView.adapter as adapters.RoundAdapter).items[1]!!
        // RV is kept after the Big amount is typed, and BOX is not carried along.
        assertEquals(listOf(true, false, 2.0), listOf(round.rv, round.box, round.subTotal))
        screen.editRoundSubject.accept(0); idle() // editing the BOX round shows its own option alone
        assertEquals(listOf(false, true), listOf(selected(screen.binding.rvTextView), selected(screen.binding.boxTextView)))
        click(screen.binding.betButton)
        val confirm = Robolectric.buildActivity(BetOneConfirmationActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        click(confirm.findViewById(R.id.confirmButton)!!)
        // Waits for the placed order before the balance is read.
        waitUntil { shadowOf(confirm).nextStartedActivity != null }
        assertEquals(74.0, TestBackend.server.account(mobile)!!.balance, 0.001)
    }

    @Test
    fun aBetOverTheBalanceShowsTheServersMessage() {
        // One round of 2 on one pool costs 2. That is more than the 1.0 the account holds once the
        // confirm screen is open, so the server refuses it.
        tapPool(1)
        addRound("1234", "2")
        click(screen.binding.betButton)
        val confirm = Robolectric.buildActivity(BetOneConfirmationActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        TestBackend.server.account(mobile)!!.balance = 1.0 // spent elsewhere meanwhile
        click(confirm.findViewById(R.id.confirmButton)!!)
        // The refusal arrives on another thread, so the toast is polled for.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Insufficient balance.", ShadowToast.getTextOfLatestToast())
        // The refused bet leaves the balance untouched.
        assertEquals(1.0, TestBackend.server.account(mobile)!!.balance, 0.001)
    }

    @Test
    fun editingAndDeletingRoundsChangeTheSubtotal() {
        // Rounds of 2 and 3 give 5. Editing round 0 to 4 gives 4 + 3 = 7. Deleting round 1 then
        // leaves 4.
        tapPool(1)
        addRound("1234", "2")
        addRound("5678", "3")
        screen.editRoundSubject.accept(0); idle() // the row's edit action
        click(screen.binding.bigAmountTextView)
        click(screen.binding.include1.keypadClear)
        type("4")
        click(screen.binding.include1.keypadSave)
        assertEquals(screen.getString(R.string.bet_sub_total, 7.0), screen.binding.subTotalTextView.text.toString())
        click(screen.binding.numberSetCardView)
        type("9999")
        click(screen.binding.bigAmountTextView)
        type("1")
        // Catches errors that would otherwise reach RxJava's default handler; the list staying
        // empty shows the save raised none.
        val crashes = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes += it } // an error no subscriber handles ends the app
        click(screen.binding.include1.keypadSave) // no round is being edited now: nothing changes
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(2, screen.binding.amountCard.betHistoryRecyclerView.adapter!!.itemCount)
        assertEquals(screen.getString(R.string.bet_sub_total, 7.0), screen.binding.subTotalTextView.text.toString())
        screen.deleteRoundSubject.accept(1); idle() // the row's delete action
        assertEquals(screen.getString(R.string.bet_sub_total, 4.0), screen.binding.subTotalTextView.text.toString())
    }

    @Test
    fun aRoundsAAmountsShowInTheDetailSheet() {
        tapPool(1)
        click(screen.binding.numberSetCardView)
        type("1234")
        // A round with only an A1 amount of 3, so the sheet's first row reads "A1 - 3".
        click(screen.binding.a1AmountTextView)
        type("3")
        click(screen.binding.include1.keypadAdd)
        screen.showADataSubject.accept(0); idle() // the row's A total tapped
        // The sheet is a fragment found by its tag; its contentLayout holds one TextView per
        // amount.
        val sheet = screen.supportFragmentManager.findFragmentByTag("DataDetailFragment")!!
        val rows = (sheet.view as android.view.ViewGroup).findViewById<android.widget.LinearLayout>(R.id.contentLayout)!!
        assertEquals("A1 - 3", (rows.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun pickingAnotherProviderAndDateChangesThePools() {
        @Suppress("UNCHECKED_CAST")
        fun shown() = (pools().adapter as app.core.BaseAdapter<com.evneren.my4dm1.server.response.Pool>).items.map { it!!.category to it.id }
        click(screen.binding.providerView)
        val picker = Robolectric.buildActivity(com.evneren.my4dm1.common.activity.SpinnerProviderPickerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        // The second provider row is the one whose pools all have the category "toto".
        picker.findViewById<android.widget.LinearLayout>(R.id.providerLayout)!!.getChildAt(1).performClick(); idle()
        // The pools reload from the server after the pick, so the list is polled until every entry
        // has changed over.
        waitUntil { shown().all { it.first == "toto" } }
        assertTrue(shown().isNotEmpty() && shown().all { it.first == "toto" })
        val today = shown()
        click(screen.binding.betDateLayout)
        val dates = Robolectric.buildActivity(com.evneren.my4dm1.common.activity.SpinnerPickerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        val list = dates.findViewById<RecyclerView>(R.id.lvCountry)!!
        // Laid out so the date list has view holders to tap.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        waitUntil { shown() != today }
        // The second date must bring a non-empty list sharing no pool with today's.
        assertTrue(shown().isNotEmpty() && shown().none { it in today })
    }

    @Test
    fun anAmountOffTheStepIsNotTaken() {
        // Typing "1.23" leaves "1.2" because the 3 is dropped, yet typing 5 after that gives
        // "1.25".
        click(screen.binding.bigAmountTextView)
        type("1.23")
        assertEquals("1.2", screen.binding.bigAmountTextView.text.toString())
        type("5")
        assertEquals("1.25", screen.binding.bigAmountTextView.text.toString())
    }

    @Test
    fun aPastDrawIsRefused() {
        tapPool(0) // today's first draw has closed
        addRound("1234", "2")
        click(screen.binding.betButton)
        assertEquals(screen.getString(R.string.past_draws), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBalanceTooLowIsRefused() {
        // A Big amount of 60 on two pools costs 120, which is over the balance of 100.
        tapPool(1); tapPool(2)
        addRound("1234", "60")
        click(screen.binding.betButton)
        assertEquals(screen.getString(R.string.insufficient_balance), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    companion object {
        /**
         * Suffix for the next test's phone number; setUp raises it each time.
         */
        private var next = 10

        /**
         * The server runs once for the whole class; every test registers its own account on it.
         */
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
