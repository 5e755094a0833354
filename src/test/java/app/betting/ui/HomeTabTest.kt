package app.betting.ui

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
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

/** The home tab of the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @After
    fun tearDown() = stopKoin()

    /** Idles the main looper until [done] holds (io calls answer on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        shadowOf(getMainLooper()).idle()
    }

    private fun loggedInMain(mobile: String, balance: Double): MainActivity {
        TestBackend(SessionManager(RuntimeEnvironment.getApplication())).register(mobile, "secret1")
        TestBackend.server.account(mobile)!!.balance = balance
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun homeTabShowsTheServersBalanceUserAnnouncementAndMenu() {
        val main = loggedInMain("0166000001", 123.45)
        val balance = main.findViewById<TextView>(R.id.firstLabel)!!
        val products = main.findViewById<RecyclerView>(R.id.secondRecycler)!!
        waitUntil { balance.text.endsWith("123.45") && products.adapter?.itemCount == 2 }

        assertEquals("0166000001", main.findViewById<TextView>(R.id.secondLabel)!!.text.toString())
        assertEquals("Welcome! Draws close 15 minutes before the draw time.", main.findViewById<TextView>(R.id.titleText)!!.text.toString())
        val menu = main.findViewById<RecyclerView>(R.id.firstRecycler)!!
        assertEquals(6, menu.adapter!!.itemCount)
        assertEquals("Result", menu.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.labelText)!!.text.toString())
        assertEquals(2, products.adapter!!.itemCount)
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
