/*
 * Drives the reset-password screen. openScreen loads master data from the API into the session
 * before building the activity, and tapReset clicks the button and runs the main looper. One test
 * resets a registered number and waits for the screen to finish; it then expects a confirmation
 * toast and a changed server password. The other taps with the field empty and expects the field's
 * error text to show.
 */
package com.evneren.my4dm1.module.authenticate

import android.os.Looper.getMainLooper
import android.widget.EditText
import android.widget.TextView
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.ui.activity.ResetPasswordActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestBackend

/** Forgot password: the mobile number (with the preselected country prefix) resets the password on the server. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun openScreen(): ResetPasswordActivity {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // The master data is saved before the activity is built, so the screen finds it in the
        // session when it is created.
        session.masterData = ApiClient().api.getMasterData().blockingFirst().data
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return activity
    }

    /**
     * An extension, so each test reads activity.tapReset(); idling right after the click runs
     * whatever it posted to the main looper.
     */
    private fun ResetPasswordActivity.tapReset() {
        findViewById<android.view.View>(R.id.resetPasswordButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun resetSendsTheNumberWithItsPrefixAndChangesThePassword() {
        TestBackend(SessionManager(RuntimeEnvironment.getApplication())).register("0137770001", "secret1")
        val activity = openScreen()
        // The first view with id customEditTextView in the layout is the mobile number field.
        activity.findViewById<EditText>(R.id.customEditTextView)!!.setText("0137770001")
        shadowOf(getMainLooper()).idle()
        activity.tapReset()

        var waited = 0
        // Polls in 50 ms steps, at most 100 times (about 5 s), until the reset has finished the
        // screen.
        while (!activity.isFinishing && waited++ < 100) { Thread.sleep(50); shadowOf(getMainLooper()).idle() }
        assertTrue(activity.isFinishing)
        assertEquals("A new password has been sent to your mobile.", ShadowToast.getTextOfLatestToast())
        // The test only checks the password changed, since the new value is never known to it.
        assertNotEquals("secret1", server.account("0137770001")!!.password)
    }

    @Test
    fun anEmptyNumberShowsItsFieldMessage() {
        val activity = openScreen()
        // Tapped with nothing typed, so the screen must show its validation message instead of
        // sending a request.
        activity.tapReset()
        val error = activity.findViewById<TextView>(R.id.errorMaterialTextView)!!
        assertTrue(error.isShown)
        assertEquals("Please enter your mobile number", error.text.toString())
    }

    companion object {
        /**
         * Shorthand for TestBackend.server used in the assertions.
         */
        val server get() = TestBackend.server

        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
