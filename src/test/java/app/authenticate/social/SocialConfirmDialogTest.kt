package app.authenticate.social

import android.os.Bundle
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import com.evneren.my4dm1.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.TestBackend

/** Social sign-up: the profile a sign-in service handed over is confirmed on the sheet and registered on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SocialConfirmDialogTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun confirmRegistersTheSocialProfile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val sheet = SocialConfirmDialog()
        sheet.arguments = Bundle().apply { putParcelable("OBJECT", SocialRegisterModel("g-4711", "ali@example.com", "Ali", "google")) }
        sheet.show(activity.supportFragmentManager, "social")
        shadowOf(getMainLooper()).idle()

        sheet.requireView().findViewById<android.view.View>(R.id.confirmButton)!!.performClick()
        var waited = 0
        while (sheet.isAdded && waited++ < 100) { Thread.sleep(50); shadowOf(getMainLooper()).idle() }

        val account = TestBackend.server.account("Sg-4711")
        assertNotNull(account)
        assertEquals("ali@example.com", account!!.email)
        assertFalse(sheet.isAdded)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
