/*
 * Tests two account-area screens. The downline screen must list the one account registered with
 * the logged-in user's referral code, and its title must read My downline. The how-to-earn pager
 * must have three pages, change its skip label on the last page and close the screen when tapped
 * there. The backend is started once for the class.
 */
package com.evneren.my4dm1.module.account

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bluetooth.SessionManager
import app.repository.ProfileRepository
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.MyDownlineActivity
import com.evneren.my4dm1.module.bet.ui.activity.HowToEarnActivity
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
import testing.TestBackend
import testing.waitUntil

/** The account area's screens against the backend stand-in: downline, how to earn. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun downlineListsTheUsersRegisteredWithTheReferralCode() {
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register("0133000001", "secret1")
        // No !! here: the code is passed to register as returned, even if null.
        val code = ProfileRepository().api.getReferral().blockingFirst().data!!.referralCode
        backend.register("0133000002", "secret2", code)
        backend.login("0133000001", "secret1")

        val activity = Robolectric.buildActivity(MyDownlineActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Rows load asynchronously; the wait ends on the first non-empty list.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // Exactly one downline, the second account.
        assertEquals(1, list.adapter!!.itemCount)
        // Laying the list out creates its child views; the cast below requires each row's root
        // view to be a TextView holding the username.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("0133000002", (list.getChildAt(0) as TextView).text.toString())
        assertEquals("My downline", activity.title)
    }

    @Test
    fun howToEarnTurnsItsPagesAndSkipCloses() {
        val activity = Robolectric.buildActivity(HowToEarnActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        val skip = activity.findViewById<TextView>(R.id.skipTextView)!!
        assertEquals(3, pager.adapter!!.itemCount)
        // On the first page the skip view reads Next.
        assertEquals("Next", skip.text.toString())

        // Jumps to the last index of the three pages without smooth scrolling, so no animation
        // must finish before the label is read.
        pager.setCurrentItem(2, false)
        shadowOf(getMainLooper()).idle()
        assertEquals("Start betting", skip.text.toString())

        // On the last page the click closes the screen rather than turning a page.
        skip.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
