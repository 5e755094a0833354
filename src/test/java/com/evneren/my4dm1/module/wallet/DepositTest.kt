/*
 * Drives the deposit screen through its binding against a local test server shared by the class,
 * and each test registers its own user first. One test picks a bank, checks its details and
 * notice, and is refused a too-small amount. It then attaches a receipt through the
 * activity-result path and submits, and checks the server balance, the stored receipt, the toast,
 * the history screen and the tracked event. The other test shows that choosing a gateway hides the
 * bank transfer and opens the gateway's page in the web view screen.
 */
package com.evneren.my4dm1.module.wallet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.module.wallet.ui.activity.DepositActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.waitUntil
import java.io.ByteArrayInputStream

/** The deposit screen: a bank chosen (details, QR), an amount below the minimum refused, a deposit with its receipt recorded on the server. */
@RunWith(RobolectricTestRunner::class)
class DepositTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun depositWithAReceiptIsRecordedOnTheServer() {
        userWithBalance("0128000001", 0)
        val activity = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        val b = activity.binding
        val app = RuntimeEnvironment.getApplication()
        // Waits until the first bank row is bound, so the click below lands on a real view holder.
        waitUntil { b.bankRecyclerView.findViewHolderForAdapterPosition(0) != null }
        b.bankRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { b.bankNameView.text.toString() == "Maybank" }
        assertEquals("5140 1234 5678", b.bankAccNoView.text.toString())
        assertEquals("qr_maybank", b.qrCodeImageView.imageUri)
        assertEquals(View.VISIBLE, b.fileUploadLayout.visibility)

        b.noticeButton.performClick()
        // If no dialog is shown yet, the safe call turns the text into "null", which never
        // matches, so the loop keeps polling.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.captionText)?.text.toString() == app.getString(R.string.deposit_notice_text) }
        ShadowDialog.getLatestDialog().dismiss()

        // An amount of 5 is below the minimum, and the error appears in the input's own error
        // view.
        b.amountInputView.setEditTextText("5")
        b.submitButton.performClick()
        val error = b.amountInputView.findViewById<TextView>(R.id.errorMaterialTextView)!!
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.deposit_amount_range), error.text.toString())

        b.receiptButton.performClick()
        // The receipt button starts a picker for a result; its intent is captured so a result can
        // be delivered to it.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val receipt = Uri.parse("content://com.example.files/receipt.png")
        // Four known bytes lie behind the content URI, so what the server stores can be compared
        // exactly: in Base64 they read AQIDBA==.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(receipt) { ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(receipt))
        b.amountInputView.setEditTextText("50")
        Thread.sleep(600) // the submit button takes one tap per 500 ms
        b.submitButton.performClick()
        waitUntil { activity.isFinishing }
        // The user started at 0, so the 50 deposited is the whole balance.
        assertEquals(50.0, serverBalance("0128000001"), 0.001)
        assertEquals(listOf(Base64.encodeToString(byteArrayOf(1, 2, 3, 4), Base64.NO_WRAP)), TestBackend.server.receiptsOf("0128000001"))
        assertEquals("Deposit received", ShadowToast.getTextOfLatestToast())
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val tracked = AppsFlyerLib.getInstance().loggedEvents.last()
        assertEquals("deposit_success" to "50", tracked.key to tracked.value["my4dm1_amount"])
    }

    @Test
    fun aGatewayHidesTheBankTransferAndOpensItsPage() {
        userWithBalance("0128000002", 0)
        val activity = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        val b = activity.binding
        waitUntil { b.gatewayRecyclerView.findViewHolderForAdapterPosition(0) != null }
        // A bank is chosen first so the bank transfer section is visible before the gateway is
        // chosen.
        b.bankRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { b.bankTransferLayout.visibility == View.VISIBLE }
        b.gatewayRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { b.bankTransferLayout.visibility == View.GONE }
        assertEquals(View.GONE, b.fileUploadLayout.visibility)
        // Choosing a gateway clears the selected bank id to an empty string.
        assertEquals("", activity.selectedBankId.value)
        b.amountInputView.setEditTextText("20")
        // This is the test's first submit, so no pause for the tap limit is needed.
        b.submitButton.performClick()
        var page: Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps it before the null
        // check. Otherwise the polled intent would be lost.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { page = it } != null }
        assertEquals(BaseWebViewActivity::class.java.name, page!!.component?.className)
        assertTrue(page!!.getStringExtra("URL")!!.startsWith("https://example.invalid/pay?ref="))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
