/*
 * Robolectric tests for SocialConfirmDialog, shown on a bare AppCompatActivity with a fixed
 * 400x800 dp screen. The sheet gets its SocialRegisterModel as a parcelable "OBJECT" argument. The
 * first test confirms the sheet and checks the account the backend stored. The second test opens
 * the country picker and checks that the chosen country shows on the sheet.
 */
package app.authenticate.social

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.TestBackend

/** Social sign-up: the profile a sign-in service handed over is confirmed on the sheet and registered on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SocialConfirmDialogTest {

    /**
     * Ends the global Koin context after each test.
     */
    @After
    fun tearDown() = stopKoin()

    /** Shows the sheet for [model] on a plain host. */
    private fun showSheet(activity: AppCompatActivity, model: SocialRegisterModel): SocialConfirmDialog {
        // The host gets the app theme before the sheet is shown.
        activity.setTheme(R.style.AppTheme)
        val sheet = SocialConfirmDialog()
        // The model travels under the "OBJECT" key.
        sheet.arguments = Bundle().apply { putParcelable("OBJECT", model) }
        sheet.show(activity.supportFragmentManager, "social")
        // Idling the main looper lets the sheet create its view before requireView is called.
        shadowOf(getMainLooper()).idle()
        return sheet
    }

    @Test
    fun confirmRegistersTheSocialProfile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = showSheet(activity, SocialRegisterModel("g-4711", "ali@example.com", "Ali", "google"))

        sheet.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
        var waited = 0
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so the
        // server's reply is delivered. It stops as soon as the sheet is removed.
        while (sheet.isAdded && waited++ < 100) { Thread.sleep(50); shadowOf(getMainLooper()).idle() }

        // Stored under "S" followed by the social id.
        val account = TestBackend.server.account("Sg-4711")
        assertNotNull(account)
        assertEquals("ali@example.com", account!!.email)
        // After registration succeeds, the sheet has removed itself.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theCountryTapOpensThePickerAndTheChoiceShows() {
        // Master data is stored before the sheet opens.
        SessionManager(RuntimeEnvironment.getApplication()).masterData = ApiClient().api.getMasterData().blockingFirst().data
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A model with an empty email.
        val sheet = showSheet(activity, SocialRegisterModel("f-4712", "", "Ali", "facebook"))
        val country = sheet.requireView().findViewById<View>(R.id.spinnerEditText)!!.findViewById<EditText>(R.id.customEditTextView)!!
        assertEquals("Malaysia", country.text.toString())

        country.performClick()
        shadowOf(getMainLooper()).idle()
        // Tapping the country field starts SpinnerPickerActivity.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SpinnerPickerActivity::class.java.name, opened.component!!.className)
        // The picker is built from that same intent, so it gets the extras the sheet sent.
        val picker = Robolectric.buildActivity(SpinnerPickerActivity::class.java, opened).setup().get()
        shadowOf(getMainLooper()).idle()
        val list = picker.findViewById<RecyclerView>(R.id.lvCountry)!!
        // Measuring and laying out the RecyclerView creates its view holders; without layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 400, 800)
        // Picks the row at position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        // The sheet's own country field now shows the picked country.
        assertEquals("Singapore", country.text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
