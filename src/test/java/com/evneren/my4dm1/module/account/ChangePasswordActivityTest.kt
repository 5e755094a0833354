/*
 * Registers an account on the test backend, types the current, new and confirm passwords into the
 * change-password screen and taps its button. It then checks three things: the screen finished and
 * started MainActivity, the server record now holds the new password, and a login with the old
 * password gets no access token. The companion starts the backend once before the class and stops
 * it after, and each test ends by stopping the global Koin context.
 */
package com.evneren.my4dm1.module.account

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.server.body.LoginParams
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** Change password: current, new and confirm typed, the change signed and sent; then only the new one logs in. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {

    /**
     * With checkActivities(true), Robolectric fails any start of an activity the manifest does not
     * declare, so the MainActivity start below is checked as it would be on Android.
     */
    @Before
    fun checkActivities() = shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theNewPasswordReplacesTheOldOneOnTheServer() {
        TestBackend(SessionManager(RuntimeEnvironment.getApplication())).register("0137770301", "secret1")
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // Each id names a compound field; the text goes into the EditText inside it with id
        // customEditTextView, and the double !! fails fast if either view is absent.
        fun type(field: Int, text: String) =
            activity.findViewById<View>(field)!!.findViewById<EditText>(R.id.customEditTextView)!!.setText(text)
        type(R.id.currentPasswordEditText, "secret1")
        type(R.id.newPasswordEditText, "secret22")
        type(R.id.confirmPasswordEditText, "secret22")
        // Runs queued main-looper work before the click, so anything posted while the fields were
        // filled has been handled.
        shadowOf(getMainLooper()).idle()
        activity.findViewById<View>(R.id.changePasswordButton)!!.performClick()

        var waited = 0
        // The change completes asynchronously, so the loop sleeps 50 ms and idles the main looper
        // until the activity is finishing, for at most 100 rounds (about 5 s); on timeout the
        // assert below fails.
        while (!activity.isFinishing && waited++ < 100) { Thread.sleep(50); shadowOf(getMainLooper()).idle() }
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("secret22", TestBackend.server.account("0137770301")!!.password)
        // runCatching turns a thrown error or error response into a failed Result, so either a
        // failure or a reply without an access token counts as the old password being refused.
        val oldLogin = runCatching { ApiClient().api.login(LoginParams(email = "0137770301", password = "secret1")).blockingFirst() }
        assertTrue(oldLogin.isFailure || oldLogin.getOrNull()?.data?.accessToken == null)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
