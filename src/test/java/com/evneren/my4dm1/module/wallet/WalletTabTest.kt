/*
 * Opens the main screen and switches to its wallet tab. It checks the balance from the local test
 * server and its masking on tap, and that each of four cards lies within the window and starts its
 * own screen.
 */
package com.evneren.my4dm1.module.wallet

import android.widget.TextView
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestBackend
import testing.waitUntil

/** The main screen's wallet tab: the server's balance, hidden on tap, and the cards into the money screens. */
@RunWith(RobolectricTestRunner::class)
class WalletTabTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun walletTabShowsTheServerBalanceAndHidesItOnTap() {
        userWithBalance("0124000001", 250)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.tabWallet
        val balance = { activity.findViewById<TextView>(R.id.balanceText)!!.text.toString() }
        // The balance view exists only once the wallet tab's view is built, so the wait checks for
        // it before reading its text.
        waitUntil { activity.findViewById<TextView>(R.id.balanceText) != null && balance().endsWith("250.00") }

        activity.findViewById<android.view.View>(R.id.balanceVisibilityIcon)!!.performClick()
        waitUntil { balance().endsWith("*****") }
        // Once masked, no digit of the balance remains.
        assertFalse(balance().contains("250"))

        // Each card is laid out inside the window and opens its own screen
        val window = android.graphics.Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        listOf(R.id.depositCard to "DepositActivity", R.id.withdrawCard to "WithdrawActivity",
            R.id.transferCard to "TransferActivity", R.id.historyCard to "HistoryActivity").forEach { (id, screen) ->
            val card = activity.findViewById<android.view.View>(id)!!
            val onScreen = android.graphics.Rect()
            // A card must be shown, have height, and have a visible rect inside the window. The
            // screen name is the failure message.
            assertTrue(screen, card.isShown && card.getGlobalVisibleRect(onScreen) && card.height > 0 && window.contains(onScreen))
            card.performClick()
            // nextStartedActivity removes each intent it returns, so every card's started screen
            // is checked on its own.
            waitUntil { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.component?.className?.endsWith(".$screen") == true }
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
