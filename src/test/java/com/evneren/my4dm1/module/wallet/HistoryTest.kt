package com.evneren.my4dm1.module.wallet

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import app.repository.WalletRepository
import com.evneren.my4dm1.server.body.TransferUserWalletParams
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.TestBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The history screen: each tab lists its own entries, signed; the date filter narrows them and reset brings them back. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @After
    fun tearDown() = stopKoin()

    private fun rows(activity: HistoryActivity) = (0 until activity.binding.recyclerView.childCount).map { i ->
        activity.binding.recyclerView.getChildAt(i).let { row ->
            row.findViewById<TextView>(R.id.historyPrimaryText)?.text.toString() + " " + row.findViewById<TextView>(R.id.historyAmountText)?.text
        }
    }

    @Test
    fun historyListsEntriesPerTabAndTheDateFilterNarrowsThem() {
        userWithBalance("0127000001", 0)
        userWithBalance("0127000002", 80)
        WalletRepository().api.transferUserWallet(TransferUserWalletParams("+60127000001", "30")).blockingFirst()
        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java).putExtra("OPEN_TYPE", "USER_TRANSFER_ORDER")
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val b = activity.binding
        waitUntil { b.tabLayout.tabCount == 5 && rows(activity).isNotEmpty() }
        assertEquals("user-transfer", b.tabLayout.getTabAt(b.tabLayout.selectedTabPosition)!!.tag)
        assertEquals(listOf("0127000001 -30.00"), rows(activity))

        b.tabLayout.getTabAt((0 until 5).first { b.tabLayout.getTabAt(it)!!.tag == "wallet" })!!.select()
        waitUntil { rows(activity) == listOf("deposit +80.00") }

        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000))
        b.fromDateInput.setText(tomorrow)
        b.searchButton.performClick()
        waitUntil { b.emptyView.visibility == View.VISIBLE }
        assertEquals(0, b.recyclerView.childCount)

        b.resetButton.performClick()
        waitUntil { rows(activity) == listOf("deposit +80.00") }
        assertEquals("", b.fromDateInput.text.toString())
        assertFalse(rows(activity).any { it.contains("null") })
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
