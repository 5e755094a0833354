/*
 * Delivers push messages straight to PushMessagingService.onMessageReceived and checks that the
 * activity in the foreground shows a MessageDialogFragment. The message type sets the title
 * colour: deposit_approved uses message_approved and withdrawal_rejected uses message_rejected. A
 * message that arrives while the activity is paused shows nothing and is not shown later either.
 * Each delivery idles the main looper so the sheet is added before the checks.
 */
package com.evneren.my4dm1.manager

import android.os.Looper.getMainLooper
import android.widget.TextView
import app.betting.ui.MessageDialogFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message arriving while the app runs: the screen in front shows it in a coloured sheet. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @After
    fun tearDown() = stopKoin()

    private fun deliver(type: String, title: String, body: String) {
        // The service is created through Robolectric and its callback is called directly with a
        // data-only message holding type, title and body.
        Robolectric.buildService(PushMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").addData("type", type).addData("title", title).addData("body", body).build())
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun anApprovedDepositShowsItsMessageInGreen() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        deliver("deposit_approved", "Deposit approved", "MYR 50.00 is in your wallet.")

        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()
        val title = sheet.requireView().findViewById<TextView>(R.id.titleTextView)!!
        assertEquals("Deposit approved", title.text.toString())
        assertEquals("MYR 50.00 is in your wallet.", sheet.requireView().findViewById<TextView>(R.id.messageTextView)!!.text.toString())
        assertEquals(screen.getColor(R.color.message_approved), title.currentTextColor)

        // The positive button removes the sheet from the fragment manager.
        sheet.requireView().findViewById<android.view.View>(R.id.positiveButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.none { it is MessageDialogFragment })
    }

    @Test
    fun aRejectedWithdrawalIsRedAndAScreenInTheBackgroundShowsNothing() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val screen = controller.get()
        shadowOf(getMainLooper()).idle()

        // While paused the activity is not in front, so the first message must produce no sheet.
        controller.pause()
        deliver("withdrawal_rejected", "Withdrawal rejected", "Please check your bank account.")
        assertTrue(screen.supportFragmentManager.fragments.none { it is MessageDialogFragment })

        controller.resume()
        deliver("withdrawal_rejected", "Withdrawal rejected", "Please check your bank account.")
        // single() also proves that the message sent while paused was not shown later on resume,
        // since that would leave two sheets.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()
        assertEquals(screen.getColor(R.color.message_rejected), sheet.requireView().findViewById<TextView>(R.id.titleTextView)!!.currentTextColor)
    }
}
