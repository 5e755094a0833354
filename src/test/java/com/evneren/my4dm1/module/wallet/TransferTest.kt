/*
 * Drives the transfer screen against a local test server shared by the class. A sender with 100
 * and a receiver with 0 are registered, and three submits follow. They check the empty-field
 * errors, the balance error, and a transfer of 40, after which both server balances and the
 * history screen opened on transfers are checked.
 */
package com.evneren.my4dm1.module.wallet

import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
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
import testing.TestBackend
import testing.waitUntil

/** The transfer screen: money moves to another registered user; empty fields and too low a balance are refused. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun transferMovesMoneyToAnotherUser() {
        userWithBalance("0125000001", 0)
        // The sender is registered last, so its session is the one the screen uses.
        userWithBalance("0125000002", 100)
        val activity = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        val b = activity.binding
        val app = RuntimeEnvironment.getApplication()

        b.submitButton.performClick()
        waitUntil { b.mobileInput.error != null }
        // A single tap on empty fields sets both errors.
        assertEquals(app.getString(R.string.transfer_receiver_required), b.mobileInput.error.toString())
        assertEquals(app.getString(R.string.wallet_amount_required), b.amountEditText.error.toString())

        // The number is typed without its leading 0 and still reaches the account registered as
        // 0125000001.
        b.mobileInput.setText("125000001")
        // 150 is above the sender's balance of 100.
        b.amountEditText.setText("150")
        Thread.sleep(600) // the submit button takes one tap per 500 ms
        b.submitButton.performClick()
        waitUntil { b.amountEditText.error?.toString() == app.getString(R.string.wallet_balance_too_low) }

        b.amountEditText.setText("40")
        Thread.sleep(600)
        b.submitButton.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(40.0, serverBalance("0125000001"), 0.001)
        // Worked: the receiver has 0 + 40 = 40, and the sender has 100 - 40 = 60.
        assertEquals(60.0, serverBalance("0125000002"), 0.001)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, next.component?.className)
        assertEquals("USER_TRANSFER_ORDER", next.getStringExtra("OPEN_TYPE"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
