/*
 * Drives the withdraw screen against a local test server shared by the class, for a user holding
 * 100. A bank is added through its sheet, and 500 is refused as above the balance. Then 30 is
 * confirmed in a dialog and taken off both the shown and the server balance.
 */
package com.evneren.my4dm1.module.wallet

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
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
import org.robolectric.shadows.ShadowDialog
import testing.TestBackend
import testing.waitUntil

/** The withdraw screen: a bank added through its sheet, an amount above the balance refused, one within it taken off the server balance. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun withdrawalAboveTheBalanceIsRefusedAndOneWithinItLowersTheBalance() {
        userWithBalance("0126000001", 100)
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val b = activity.binding
        waitUntil { b.balanceTextView.text.endsWith("100.00") }

        b.addBankButton.performClick()
        // The sheet is the latest dialog once its bank name field can be found.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.withdrawBankName) != null }
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.withdrawBankName)!!.setText("CIMB")
        sheet.findViewById<EditText>(R.id.withdrawBankHolder)!!.setText("Ali")
        sheet.findViewById<EditText>(R.id.withdrawBankAccNo)!!.setText("7000123456")
        sheet.findViewById<Button>(R.id.withdrawBankSave)!!.performClick()
        waitUntil { b.bankGroup.childCount == 1 }
        // The account number is masked except for its last four digits: 7000123456 shows as
        // ******3456.
        assertTrue(b.bankGroup.getChildAt(0).let { it as Button }.text.endsWith("******3456"))

        b.amountEditText.setText("500")
        // This is the test's first submit, so no pause for the tap limit is needed.
        b.submitButton.performClick()
        waitUntil { b.amountEditText.error != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wallet_balance_too_low), b.amountEditText.error.toString())

        b.amountEditText.setText("30")
        Thread.sleep(600) // the submit button takes one tap per 500 ms
        b.submitButton.performClick()
        // A confirmation dialog comes before the withdrawal, and its positive button carries it
        // out.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 100 - 30 = 70, both on screen and on the server.
        waitUntil { b.balanceTextView.text.endsWith("70.00") }
        assertEquals(70.0, serverBalance("0126000001"), 0.001)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
