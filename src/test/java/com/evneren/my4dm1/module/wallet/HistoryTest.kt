/*
 * Drives the history screen against a local test server shared by the class. Each test registers
 * users, moves money through the wallet API so the last registered user has history, and opens the
 * screen on one type through the OPEN_TYPE extra. The page and rows helpers find a type's fragment
 * by its argument key and read the shown rows as "primary amount" strings. pickDate sets a date
 * field through its picker dialog. The tests cover listing per tab, filtering and resetting by
 * date, refusing a from-date after the to-date, and a pull-to-refresh driven by hand-built touch
 * events.
 */
package com.evneren.my4dm1.module.wallet

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.repository.WalletRepository
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.wallet.ui.HistoryFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.server.body.TransferUserWalletParams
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestBackend
import testing.waitUntil
import java.time.Duration
import java.util.Calendar

/** The history screen: a page per type lists its own entries, signed; the date filter narrows them and reset brings them back. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Takes the HistoryFragment whose STRING argument is the key and whose view exists, so a page
     * not yet created gives null rather than a stale binding. The binding is cast to the swipe
     * list layout.
     */
    private fun page(activity: HistoryActivity, key: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<HistoryFragment>().firstOrNull { it.arguments?.getString("STRING") == key && it.view != null }
        ?.binding as SwipeRecyclerSpinnerBinding?

    private fun rows(activity: HistoryActivity, key: String) = page(activity, key)?.recyclerView?.let { list ->
        (0 until list.childCount).map { i -> list.getChildAt(i) }.filter { it.isShown }.map { row ->
            row.findViewById<TextView>(R.id.historyPrimaryText)?.text.toString() + " " + row.findViewById<TextView>(R.id.historyAmountText)?.text
        }
    }.orEmpty()

    /** Taps a date field and picks [day] in its picker. */
    private fun pickDate(field: android.view.View, day: Calendar) {
        field.findViewById<TextView>(R.id.customEditTextView)!!.performClick()
        // Waits for a DatePickerDialog to be the latest dialog and showing, since the tap may open
        // it only after the looper runs.
        waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months count from 0, as DatePicker's do, so the values pass straight through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the date callback fill the field before the caller goes on.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun historyListsEntriesPerTabAndTheDateFilterNarrowsThem() {
        userWithBalance("0127000001", 0)
        userWithBalance("0127000002", 80)
        // The session holds the last registered user, 0127000002. That user sends 30 to 0127000001
        // and so has both a transfer and a deposit in its history.
        WalletRepository().api.transferUserWallet(TransferUserWalletParams("+60127000001", "30")).blockingFirst()
        // OPEN_TYPE chooses the tab selected when the screen opens, here the user-transfer page.
        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java).putExtra("OPEN_TYPE", "USER_TRANSFER_ORDER")
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val b = activity.binding
        waitUntil { b.tabLayout.tabCount == 5 && rows(activity, "user-transfer").isNotEmpty() }
        // The tabs carry their type keys as tags, in this order.
        assertEquals(listOf("order", "hit", "user-transfer", "rebate", "wallet"), (0 until 5).map { b.tabLayout.getTabAt(it)!!.tag })
        assertEquals("user-transfer", b.tabLayout.getTabAt(b.tabLayout.selectedTabPosition)!!.tag)
        // A transfer row shows the other party's number and a signed amount with two decimals: 30
        // sent reads -30.00.
        assertEquals(listOf("0127000001 -30.00"), rows(activity, "user-transfer"))

        b.tabLayout.getTabAt(4)!!.select()
        waitUntil { rows(activity, "wallet") == listOf("deposit +80.00") }
        val wallet = page(activity, "wallet")!!

        // The from-date is set to tomorrow, so today's deposit falls before it.
        pickDate(wallet.spinnerBinding.firstSpinner, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) })
        // secondButton applies the filter, which leaves the list empty.
        wallet.spinnerBinding.secondButton.performClick()
        waitUntil { rows(activity, "wallet").isEmpty() }

        // firstButton resets the filter: the deposit comes back and the from field is emptied.
        wallet.spinnerBinding.firstButton.performClick()
        waitUntil { rows(activity, "wallet") == listOf("deposit +80.00") }
        assertEquals("", wallet.spinnerBinding.firstSpinner.getEditTextText())
        // rows builds each string with a plus on text that may be null, so a missing view or text
        // would show up as "null" here.
        assertFalse(rows(activity, "wallet").any { it.contains("null") })
    }

    @Test
    fun aFromDateAfterTheToDateIsRefused() {
        userWithBalance("0127000003", 50)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java).putExtra("OPEN_TYPE", "WALLET")).setup().get()
        waitUntil { rows(activity, "wallet") == listOf("deposit +50.00") }
        val filter = page(activity, "wallet")!!.spinnerBinding
        // A to-date two days ago and a from-date of today make the range run backwards.
        pickDate(filter.secondSpinner, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) })
        pickDate(filter.firstSpinner, Calendar.getInstance())
        filter.secondButton.performClick()
        waitUntil { filter.firstSpinner.findViewById<TextView>(R.id.errorMaterialTextView)!!.isShown }
        assertEquals(activity.getString(R.string.history_date_order), filter.firstSpinner.findViewById<TextView>(R.id.errorMaterialTextView)!!.text.toString())
        // The refused filter leaves the list as it was.
        assertEquals(listOf("deposit +50.00"), rows(activity, "wallet"))
    }

    @Test
    fun aPullOnTheListShowsTheRowsTheServerAddedSinceWithTheirDates() {
        userWithBalance("0127000004", 0)
        userWithBalance("0127000005", 90)
        val wallet = WalletRepository().api
        // The last registered user, 0127000005, is the sender here.
        wallet.transferUserWallet(TransferUserWalletParams("+60127000004", "10")).blockingFirst()
        val activity = Robolectric.buildActivity(HistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java).putExtra("OPEN_TYPE", "USER_TRANSFER_ORDER")).setup().get()
        waitUntil { rows(activity, "user-transfer") == listOf("0127000004 -10.00") }
        // This second transfer is made while the screen is open, so only a refresh can show it.
        wallet.transferUserWallet(TransferUserWalletParams("+60127000004", "20")).blockingFirst()

        // A finger pulls the list down from its top
        val swipe = page(activity, "user-transfer")!!.swipeRefresh
        val x = swipe.width / 2f
        val start = SystemClock.uptimeMillis()
        // The pull starts 20 px from the top. Ten moves, 16 ms apart, each go 60 px further, so
        // the last one is at 620, where the finger lifts 200 ms after the start.
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 20f, 0))
        (1..10).forEach { swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + it * 16L, MotionEvent.ACTION_MOVE, x, 20f + it * 60, 0)) }
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, 620f, 0))
        // The spinner settles into place by a view animation, and then the layout calls its refresh listener. Robolectric
        // draws no frames and keeps a view's drawing time at 0: the animation is set to have run its course, and its last
        // two frames (an animation draws one more after its end) are drawn.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it.animation != null }
        // With drawing time held at 0, a start time of minus the duration makes the elapsed time
        // equal the duration, so the animation counts as finished.
        spinner.animation.startTime = -spinner.animation.duration
        val frame = Canvas(Bitmap.createBitmap(swipe.width, swipe.height, Bitmap.Config.ARGB_8888))
        repeat(2) { swipe.draw(frame) }
        // The newer 20 transfer is listed above the older 10, and the spinner must have stopped.
        waitUntil { rows(activity, "user-transfer") == listOf("0127000004 -20.00", "0127000004 -10.00") && !swipe.isRefreshing }

        val list = page(activity, "user-transfer")!!.recyclerView
        val dates = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.historyCreatedAtText)!!.text.toString() }
        // Every created-at text must have the form yyyy-MM-dd HH:mm:ss. The list of dates is the
        // failure message.
        assertTrue(dates.toString(), dates.all { it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) })
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
