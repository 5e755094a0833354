/*
 * Exercises the referral screen against TestBackend. Each test registers accounts, giving the
 * second the first's referral code so it becomes a downline, and logs in as the first before
 * opening the screen. The tests read the referral link and QR image, rename a downline user
 * through the user dialog and a text prompt, and start a transfer from that dialog. They also
 * filter commissions by a start date. Asynchronous loads are awaited with waitUntil, and the
 * backend runs once per class.
 */
package com.evneren.my4dm1.module.account

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bluetooth.SessionManager
import app.bonus.commission.BonusCommissionFragment
import app.bonus.commission.DownlineFragment
import app.repository.ProfileRepository
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.MyReferralActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestBackend
import testing.waitUntil

/** My referral: the link and its QR code, the downline list with a rename, commissions by date. */
@RunWith(RobolectricTestRunner::class)
class MyReferralTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * This private listOf takes a Fragment and returns its swipeRecyclerView; calls with other
     * argument types, such as the date and amount pairs below, still resolve to Kotlin's standard
     * listOf.
     */
    private fun listOf(fragment: androidx.fragment.app.Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.swipeRecyclerView)!!

    @Test
    fun linkAndQrShowAndADownlineUserCanBeRenamed() {
        // The SessionManager is taken from Koin's global context, so the backend and the screen
        // share one instance.
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register("0135000001", "secret1")
        // The code is read through the app's own API after the first account is registered;
        // passing it to the second registration makes that account a downline.
        val code = ProfileRepository().api.getReferral().blockingFirst().data!!.referralCode!!
        backend.register("0135000002", "secret2", code)
        backend.login("0135000001", "secret1")

        val activity = Robolectric.buildActivity(MyReferralActivity::class.java).setup().get()
        val link = activity.findViewById<TextView>(R.id.referralLinkTextView)!!
        // The link loads asynchronously; once it has text, it must end with the referral code.
        waitUntil { link.text.isNotEmpty() }
        assertTrue(link.text.toString().endsWith(code))
        // A BitmapDrawable shows the QR code was rendered into a bitmap and set on the image view.
        assertTrue(activity.findViewById<ImageView>(R.id.qrImageView)!!.drawable is BitmapDrawable)

        val dialog = openFirstDownlineUser(activity)
        assertEquals("0135000002", dialog.requireView().findViewById<TextView>(R.id.firstText)!!.text.toString())
        dialog.requireView().findViewById<View>(R.id.firstButton)!!.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // If the prompt has a view with id android.R.id.edit it gets the name; otherwise the first
        // EditText found depth-first in the dialog window's views does.
        prompt.findViewById<EditText>(android.R.id.edit)?.setText("Bobby") ?: (findEditText(prompt.window!!.decorView)!!.setText("Bobby"))
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The rename reaches the server asynchronously, so the test polls the server's account
        // record.
        waitUntil { TestBackend.server.account("0135000002")!!.customName == "Bobby" }
        assertEquals("Bobby", TestBackend.server.account("0135000002")!!.customName)
    }

    /** The downline tab's first user, tapped: the user dialog. */
    private fun openFirstDownlineUser(activity: MyReferralActivity): DialogFragment {
        // Page 1 of the pager is the tab that holds the DownlineFragment looked up below.
        activity.findViewById<ViewPager2>(R.id.referralPager)!!.currentItem = 1
        lateinit var list: RecyclerView
        // Waits until the DownlineFragment exists, has a view and its list has at least one row;
        // the list is captured through also as a side effect of the check.
        waitUntil {
            val tab = activity.supportFragmentManager.fragments.filterIsInstance<DownlineFragment>().firstOrNull()
            tab?.view != null && (listOf(tab).also { list = it }.adapter?.itemCount ?: 0) > 0
        }
        // Measuring and laying out the list on a 1000 by 1000 area binds its rows, so
        // findViewHolderForAdapterPosition(0) finds a holder to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The user dialog is shown through a fragment's childFragmentManager, so the search looks
        // one level down in each top-level fragment.
        waitUntil { activity.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is DialogFragment } } }
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().first()
    }

    @Test
    fun aDownlineUsersTransferFillsTheTransferReceiver() {
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register("0135000004", "secret1")
        // Here the referral code is read straight from the server's account record instead of
        // through the API.
        backend.register("0135000005", "secret2", TestBackend.server.account("0135000004")!!.refCode)
        backend.login("0135000004", "secret1")

        val activity = Robolectric.buildActivity(MyReferralActivity::class.java).setup().get()
        openFirstDownlineUser(activity).requireView().findViewById<View>(R.id.secondButton)!!.performClick()
        // The start is asynchronous; peek leaves the intent queued, so nextStartedActivity below
        // still returns it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TransferActivity::class.java.name, next.component!!.className)
        // Building TransferActivity with the started intent gives it the same extras, and its
        // mobile input must then hold the downline username.
        val transfer = Robolectric.buildActivity(TransferActivity::class.java, next).setup().get()
        assertEquals("0135000005", transfer.binding.mobileInput.text.toString())
    }

    /**
     * Depth-first: a view that is an EditText is returned; a ViewGroup yields the first non-null
     * result among its children in index order; anything else gives null.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun commissionsFilterByDate() {
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register("0135000003", "secret1")
        val me = TestBackend.server.account("0135000003")!!
        // Two commissions are added directly to the server record, one on 5 January and one on 10
        // February, each paired with 0L.
        for ((day, amount) in listOf("2026-01-05" to 1.0, "2026-02-10" to 2.0)) me.commissions.add(0L to JsonObject().apply {
            addProperty("username", "0135000009"); addProperty("amount", amount); addProperty("created_at", "$day 10:00:00")
        })

        val activity = Robolectric.buildActivity(MyReferralActivity::class.java).setup().get()
        // Page 2 of the pager holds the BonusCommissionFragment.
        activity.findViewById<ViewPager2>(R.id.referralPager)!!.currentItem = 2
        lateinit var tab: BonusCommissionFragment
        waitUntil {
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BonusCommissionFragment>().firstOrNull()
            // The also clause only captures the fragment: the smart cast makes fragment non-null
            // here, so the comparison is always true once exactly two rows show.
            fragment?.view != null && (listOf(fragment).adapter?.itemCount ?: 0) == 2 && fragment.also { tab = it } != null
        }
        assertEquals(2, listOf(tab).adapter!!.itemCount)

        val from = tab.requireView().findViewById<View>(R.id.fromDateSpinner)!!.findViewById<EditText>(R.id.customEditTextView)!!
        // A start date of 1 February drops the January commission and keeps the February one, so
        // the expected count goes from 2 to 1.
        from.setText("2026-02-01")
        Thread.sleep(300)
        tab.requireView().findViewById<View>(R.id.dateSearchButton)!!.performClick()
        // The filtered list arrives asynchronously.
        waitUntil { listOf(tab).adapter!!.itemCount == 1 }
        assertEquals(1, listOf(tab).adapter!!.itemCount)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
