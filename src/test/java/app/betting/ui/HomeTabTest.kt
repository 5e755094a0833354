/*
 * Exercises the home tab of MainActivity against TestBackend: balance, user label, announcement,
 * menu, product list, banners and the sheets and pages they open. loggedInMain registers a new
 * account, sets its server balance and builds the screen; each test then waits for the
 * asynchronous loads before clicking. Sheets are found as child fragments of the single
 * HomeFragment by tag, and started activities are read from Robolectric's intent record. The
 * server runs for the whole class, so each test uses its own mobile number.
 */
package app.betting.ui

import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evneren.my4dm1.module.main.ui.activity.PromotionActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.facebook.drawee.view.SimpleDraweeView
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

/** The home tab of the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The balance is written on the server after registration, so the value MainActivity fetches
     * when it starts is the one each test chose.
     */
    private fun loggedInMain(mobile: String, balance: Double): MainActivity {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.masterData = app.repository.ApiClient().api.getMasterData().blockingFirst().data
        TestBackend(session).register(mobile, "secret1")
        TestBackend.server.account(mobile)!!.balance = balance
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun homeTabShowsTheServersBalanceUserAnnouncementAndMenu() {
        val main = loggedInMain("0166000001", 123.45)
        val balance = main.findViewById<TextView>(R.id.firstLabel)!!
        val products = main.findViewById<RecyclerView>(R.id.secondRecycler)!!
        // Only the end of the label is compared, so text in front of the amount does not matter;
        // four products means the product list has loaded too.
        waitUntil { balance.text.endsWith("123.45") && products.adapter?.itemCount == 4 }

        assertEquals("0166000001", main.findViewById<TextView>(R.id.secondLabel)!!.text.toString())
        assertEquals("Welcome! Draws close 15 minutes before the draw time.", main.findViewById<TextView>(R.id.titleText)!!.text.toString())
        val menu = main.findViewById<RecyclerView>(R.id.firstRecycler)!!
        assertEquals(6, menu.adapter!!.itemCount)
        // Menu position 0 is labelled Result; the same item later opens the results web page.
        assertEquals("Result", menu.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.labelText)!!.text.toString())
        assertEquals(4, products.adapter!!.itemCount)
    }

    /**
     * single() fails if there is no HomeFragment or more than one.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    @Test
    fun announcementDismissedForTodayStaysAwayOnTheNextOpen() {
        val main = loggedInMain("0166000002", 5.0)
        // The announcement appears as a child fragment of HomeFragment with the tag
        // AnnouncementFragment once the server's announcement arrives.
        waitUntil { home(main).childFragmentManager.findFragmentByTag("AnnouncementFragment") != null }
        val popup = home(main).childFragmentManager.findFragmentByTag("AnnouncementFragment")!!.requireView()
        assertEquals("Wallet maintenance on Sunday 02:00-03:00.", popup.findViewById<TextView>(R.id.announcementContent)!!.text.toString())
        // Ticking hideTodayCheck before closing is what records the dismissal for today.
        popup.findViewById<CheckBox>(R.id.hideTodayCheck)!!.performClick()
        popup.findViewById<Button>(R.id.closeAnnouncementButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertNull(home(main).childFragmentManager.findFragmentByTag("AnnouncementFragment"))

        // A second MainActivity in the same test reads the same stored dismissal, just as the app
        // would on its next open.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val products = again.findViewById<RecyclerView>(R.id.secondRecycler)!!
        waitUntil { products.adapter?.itemCount == 4 }
        // After the products have loaded, the real-time pause and the idle give a late
        // announcement the chance to appear, so the null check below has meaning.
        Thread.sleep(300)
        shadowOf(getMainLooper()).idle()
        assertNull(home(again).childFragmentManager.findFragmentByTag("AnnouncementFragment"))
    }

    @Test
    fun partnershipAndLuckyNumberProductsOpenTheirSheets() {
        val main = loggedInMain("0166000003", 5.0)
        val products = main.findViewById<RecyclerView>(R.id.secondRecycler)!!
        waitUntil { products.adapter?.itemCount == 4 }
        // Product position 1 opens the partnership sheet, whose list the server fills with one
        // partner.
        products.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { home(main).childFragmentManager.findFragmentByTag("PartnershipFragment") != null }
        val sheet = home(main).childFragmentManager.findFragmentByTag("PartnershipFragment")!!.requireView()
        val partners = sheet.findViewById<RecyclerView>(R.id.partnerList)!!
        waitUntil { partners.adapter?.itemCount == 1 }
        assertEquals("Partner A", partners.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.partnerName)!!.text.toString())
        // The partnership sheet is dismissed first so the next lookup by tag cannot confuse the
        // two sheets.
        home(main).childFragmentManager.findFragmentByTag("PartnershipFragment")!!.let { (it as PartnershipFragment).dismiss() }

        products.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { home(main).childFragmentManager.findFragmentByTag("HotNumberFragment") != null }
        // The hot-number fragment's root view is itself the RecyclerView.
        val hot = home(main).childFragmentManager.findFragmentByTag("HotNumberFragment")!!.requireView() as RecyclerView
        waitUntil { (hot.adapter?.itemCount ?: 0) > 0 }
        val first = hot.findViewHolderForAdapterPosition(0)!!.itemView
        // The first hot number must be exactly four digits.
        assertTrue(first.findViewById<TextView>(R.id.hotNumberValue)!!.text.matches(Regex("\\d{4}")))
    }

    @Test
    fun bannersFillThePagerAndPromotionMenuOpensThePromotions() {
        val main = loggedInMain("0166000004", 5.0)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)!!
        // Two items in the pager means the server's banners have arrived.
        waitUntil { pager.adapter?.itemCount == 2 }
        assertTrue(pager.isShown)

        val menu = main.findViewById<RecyclerView>(R.id.firstRecycler)!!
        // Menu position 3 is the promotion item; the intent is then replayed so the promotion list
        // can load.
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PromotionActivity::class.java.name, next.component!!.className)
        val promotions = Robolectric.buildActivity(PromotionActivity::class.java, next).setup().get()
        val list = promotions.findViewById<RecyclerView>(R.id.promotionList)!!
        waitUntil { list.adapter?.itemCount ?: 0 > 0 }
        assertEquals(2, list.adapter!!.itemCount)

        // Menu position 0 opens BaseWebViewActivity, with the results address passed in the URL
        // extra.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(com.evneren.my4dm1.base.BaseWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.invalid/results", page.getStringExtra("URL"))
    }

    @Test
    fun anEventProductWithADemoLinkOpensItsDemoPage() {
        val main = loggedInMain("0166000005", 5.0)
        val products = main.findViewById<RecyclerView>(R.id.secondRecycler)!!
        waitUntil { products.adapter?.itemCount == 4 }
        // Product position 3 is the event product with a demo link, which opens in
        // BaseWebViewActivity through the URL extra.
        products.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(com.evneren.my4dm1.base.BaseWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.invalid/slot/demo", page.getStringExtra("URL"))
    }

    @Test
    fun aPromotionTapShowsItsImageInASheet() {
        // The call is made only so the session is logged in; its MainActivity is not used.
        loggedInMain("0166000006", 5.0)
        val promotions = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()
        val list = promotions.findViewById<RecyclerView>(R.id.promotionList)!!
        waitUntil { list.adapter?.itemCount == 2 }
        // The list has no size until it is measured and laid out by hand, and without that no view
        // holder exists to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { promotions.supportFragmentManager.findFragmentByTag("PromotionImageFragment")?.view != null }
        val sheet = promotions.supportFragmentManager.findFragmentByTag("PromotionImageFragment")!!.requireView()
        val image = sheet.findViewById<SimpleDraweeView>(R.id.checkIcon)!!
        // The second promotion shows the image with the id promo_2, and a positive height shows
        // the sheet actually gave it room.
        assertEquals("promo_2", image.imageUri)
        assertTrue(image.height > 0)
    }

    @Test
    fun aBetButtonOfALoggedOutUserOpensTheLoginTab() {
        // No account is registered in this test, so the session has no login and the balance stays
        // at "-".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val balance = main.findViewById<TextView>(R.id.firstLabel)!!
        waitUntil { balance.text.toString() == "-" }
        // For a logged-out user, the first bet row switches the bottom navigation to the account
        // tab instead of starting a bet screen.
        main.findViewById<android.view.View>(R.id.firstRow)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(R.id.tabAccount, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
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
