/*
 * Drives the Bet Three screen in one test against TestBackend. A buy with nothing entered is
 * refused with a toast. Then a clipboard paste fills the input and the total, the order check is
 * awaited, and the buy charges the account and opens the order detail. The computation scheduler
 * is swapped for a TestScheduler inside the test itself, and click() moves it a second before each
 * tap so throttled buttons take it.
 */
package com.evneren.my4dm1.module.bet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.bet.ui.activity.BetThreeActivity
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The Bet Three screen as a user meets it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BetThreeActivityTest {

    /** The clicks' throttle clock, moved on before each click. */
    private val clock = TestScheduler()

    /**
     * Resets the RxJava hooks and stops Koin's global context, so later tests start clean.
     */
    @After
    fun tearDown() { RxJavaPlugins.reset(); stopKoin() }

    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun click(view: View) { clock.advanceTimeBy(1, TimeUnit.SECONDS); view.performClick(); idle() }

    @Test
    fun aPastedOrderIsCheckedAndBought() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val app = RuntimeEnvironment.getApplication()
        val backend = TestBackend(SessionManager(app))
        // The class has one test, so a fixed number is enough for its account.
        backend.register("0123000301", "secret1")
        val account = TestBackend.server.account("0123000301")!!
        account.balance = 100.0
        backend.login("0123000301", "secret1")
        val screen = Robolectric.buildActivity(BetThreeActivity::class.java).setup().get()
        val binding = screen.binding

        click(binding.buyButton)
        assertEquals(screen.getString(R.string.bet_three_enter_numbers), ShadowToast.getTextOfLatestToast())

        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "123#2\n456#3"))
        click(binding.keypadPaste)
        assertEquals("123#2\n456#3", binding.betThreeInputEditText.text.toString())
        // "5.00" is 2 + 3, the amounts after each "#" in the pasted lines.
        assertEquals("5.00", binding.totalMaterialTextView.text.toString())

        click(binding.checkOrderImageView)
        // The check goes to the server, so the icon's selected state is polled for.
        waitUntil { binding.checkOrderImageView.isSelected }
        assertEquals(true, binding.checkOrderImageView.isSelected)

        click(binding.buyButton)
        // The charge and the screen closing both follow the server's answer on another thread, and
        // both are awaited before the history is read.
        waitUntil { account.balance < 100.0 && screen.isFinishing }
        assertEquals(95.0, account.balance, 0.001)
        assertEquals("order" to 5.0, account.history.first().let { it.first to it.second.amount })
        assertEquals(OrderDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
