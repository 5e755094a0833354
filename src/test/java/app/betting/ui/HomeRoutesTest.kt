/*
 * Checks that the home tab's bet rows and menu items start the right activities. mainWithItsMenu
 * registers a new account, builds MainActivity and waits until both the balance and the six-item
 * menu are loaded, because clicks made before that would find missing view holders. Started
 * activities are read back from Robolectric's record of started intents. Each test uses its own
 * mobile number, because the server keeps every account for the whole class.
 */
package app.betting.ui

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.MyReferralActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import com.evneren.my4dm1.module.main.ui.activity.BlogActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The home tab's buttons and menu items open their screens. */
@RunWith(RobolectricTestRunner::class)
class HomeRoutesTest {

    @After
    fun tearDown() = stopKoin()

    /** The main screen of a newly registered [mobile], its balance and home menu loaded. */
    private fun mainWithItsMenu(mobile: String): MainActivity {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.masterData = app.repository.ApiClient().api.getMasterData().blockingFirst().data
        TestBackend(session).register(mobile, "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The balance label shows "-" until the server answers, so a different value plus six menu
        // items means both loads are done.
        waitUntil { main.findViewById<TextView>(R.id.firstLabel)!!.text.toString() != "-" && main.findViewById<RecyclerView>(R.id.firstRecycler)!!.adapter?.itemCount == 6 }
        return main
    }

    @Test
    fun eachButtonAndMenuItemOpensItsScreen() {
        val main = mainWithItsMenu("0166000101")
        val menu = main.findViewById<RecyclerView>(R.id.firstRecycler)!!
        val shadow = shadowOf(main)
        // nextStartedActivity removes the intent it returns, so each call sees only what the
        // latest click started, or null if nothing was started.
        fun opened(): String? { shadowOf(getMainLooper()).idle(); return shadow.nextStartedActivity?.component?.className }

        main.findViewById<View>(R.id.firstRow)!!.performClick()
        assertEquals(BetOneActivity::class.java.name, opened())
        main.findViewById<View>(R.id.secondRow)!!.performClick()
        assertEquals(BetTwoActivity::class.java.name, opened())
        // This row is checked by hand because its intent must also carry OPEN_TYPE set to
        // HISTORY_ORDER.
        main.findViewById<View>(R.id.fourthRow)!!.performClick()
        shadowOf(getMainLooper()).idle()
        val order = shadow.nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, order.component!!.className)
        assertEquals("HISTORY_ORDER", order.getStringExtra("OPEN_TYPE"))
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, and !!
        // then fails the test; position 4 is the blog item.
        menu.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(BlogActivity::class.java.name, opened())
    }

    @Test
    fun myReferralMenuItemOpensTheReferralScreenWithTheUsersLink() {
        val main = mainWithItsMenu("0166000102")
        val menu = main.findViewById<RecyclerView>(R.id.firstRecycler)!!

        // Menu position 2 is the referral item.
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyReferralActivity::class.java.name, next.component!!.className)
        // The recorded intent is replayed into a real MyReferralActivity so its link can load.
        val referral = Robolectric.buildActivity(MyReferralActivity::class.java, next).setup().get()
        val link = referral.findViewById<TextView>(R.id.referralLinkTextView)!!
        waitUntil { link.text.isNotEmpty() }
        // Only the ending is compared: the link must finish with the refCode the server gave this
        // account.
        assertTrue(link.text.toString().endsWith(TestBackend.server.account("0166000102")!!.refCode))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestBackend.stop()
    }
}
