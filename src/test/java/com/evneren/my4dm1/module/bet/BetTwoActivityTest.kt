/*
 * Drives the 2D bet screen against TestBackend. Each setUp registers and logs in a fresh account
 * holding 100, builds the screen and waits for its pools and balance. Pools are tapped in
 * poolRecyclerView, numbers go into the EditText rows of rowContainerLayout, and bets are checked
 * and placed with throttled buttons. click() lets those taps through by moving a TestScheduler on
 * a second. The tests check the doubled amount for two pools, the charge on the server, that a
 * second bet carries only its own pool, and that an empty amount is refused.
 */
package com.evneren.my4dm1.module.bet

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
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
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.waitUntil

/** The 2D bet screen as a user meets it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BetTwoActivityTest {

    /**
     * Phone number of this test's account, used to read its balance and history on the server.
     */
    private lateinit var mobile: String
    private lateinit var screen: BetTwoActivity
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val backend = TestBackend(SessionManager(RuntimeEnvironment.getApplication()))
        // With next starting at 10 the numbers run "0123000810", "0123000811" and on, so each test
        // has an account of its own.
        mobile = "01230008${next++}"
        backend.register(mobile, "secret1")
        TestBackend.server.account(mobile)!!.balance = 100.0
        backend.login(mobile, "secret1")
        screen = Robolectric.buildActivity(BetTwoActivity::class.java).setup().get()
        // The pool list and the balance both come from the server on other threads.
        waitUntil { screen.poolAdapter.itemCount > 0 && screen.binding.balanceTextView.text.isNotEmpty() }
    }

    @After
    fun tearDown() { RxJavaPlugins.reset(); stopKoin() }

    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun click(view: View) { clock.advanceTimeBy(1, TimeUnit.SECONDS); view.performClick(); idle() }

    /**
     * Row i of the bet text. In these tests, row 1 holds the pool line and row 2 the number.
     */
    private fun row(i: Int) = screen.binding.rowContainerLayout.getChildAt(i) as EditText

    @Test
    fun aTwoDBetOnTwoPoolsIsCheckedAndPlaced() {
        val pools = screen.binding.poolRecyclerView
        // Laid out so the list has view holders for its first positions.
        pools.measure(0, 0); pools.layout(0, 0, 1000, 1000)
        click(pools.findViewHolderForAdapterPosition(0)!!.itemView)
        click(pools.findViewHolderForAdapterPosition(1)!!.itemView)
        // After pools 0 and 1 are tapped, row 1 reads "#MT".
        assertEquals("#MT", row(1).text.toString())
        row(2).setText("12"); idle()
        screen.binding.amountEditText.setText("5"); idle()
        click(screen.binding.checkOrderButton)
        // The check answer comes from the server. An amount of 5 on two pools makes the double
        // amount line end in 10.00.
        waitUntil { screen.binding.doubleAmountTextView.text.contains("10.00") }
        assertEquals(true, screen.binding.doubleAmountTextView.text.endsWith("10.00"))
        click(screen.binding.betButton)
        val account = TestBackend.server.account(mobile)!!
        waitUntil { account.balance < 100.0 && screen.binding.balanceTextView.text.endsWith("95.00") }
        assertEquals(95.0, account.balance, 0.001)
        assertEquals("order" to 5.0, account.history.first().let { it.first to it.second.amount })
        assertEquals(true, screen.binding.balanceTextView.text.endsWith("95.00"))
    }

    @Test
    fun theSecondBetSendsOnlyThePoolsPickedForIt() {
        val pools = screen.binding.poolRecyclerView
        pools.measure(0, 0); pools.layout(0, 0, 1000, 1000)
        val account = TestBackend.server.account(mobile)!!
        fun bet(pool: Int, number: String) {
            click(pools.findViewHolderForAdapterPosition(pool)!!.itemView)
            row(2).setText(number); idle()
            screen.binding.amountEditText.setText("5"); idle()
            click(screen.binding.betButton)
        }
        bet(0, "12")
        // Row 1 going back to "#" shows the pool picks were cleared after the first bet.
        waitUntil { account.balance < 100.0 && row(1).text.toString() == "#" }
        val rows = account.history.size
        bet(2, "34")
        // The stand-in lowers the balance before it adds the history row: wait for the row.
        waitUntil { account.balance < 95.0 && account.history.size > rows }
        // The newest order holds only the second bet's pool line and its number 34, not pool 0
        // from the first bet.
        assertEquals("D\n#S\n34", account.history.first().second.targetNumber)
    }

    @Test
    fun anEmptyAmountIsRefused() {
        click(screen.binding.betButton)
        assertEquals(screen.getString(R.string.please_enter_the_amount), ShadowToast.getTextOfLatestToast())
        // The balance stays at 100.
        assertEquals(100.0, TestBackend.server.account(mobile)!!.balance, 0.001)
    }

    companion object {
        private var next = 10

        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
