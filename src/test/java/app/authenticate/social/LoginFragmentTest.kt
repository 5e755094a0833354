/*
 * Robolectric tests for logging in through the main screen's account tab against a TestBackend
 * that is started once per class. Each login test registers an account through the backend, clears
 * the session so the app starts logged out, then drives the form through its views. Requests
 * finish off the main looper, so the tests poll with waitUntil instead of asserting right after a
 * click. The Google test follows social sign-up through the confirm sheet, the splash screen and a
 * new main screen.
 */
package app.authenticate.social

import android.Manifest
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import testing.waitUntil

/** Log in on the main screen's login tab (logged out): mobile number and password against the server. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    /**
     * A new SessionManager on each access; the tests rely on values written through one instance
     * being read through the next.
     */
    private val session get() = SessionManager(RuntimeEnvironment.getApplication())

    /**
     * Stopping the global Koin context after each test keeps it from carrying into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    /** Opens the main screen's login tab and submits [mobile] / [password]. */
    private fun logIn(mobile: String, password: String): MainActivity {
        // Master data is fetched synchronously from the backend and stored before the activity is
        // built.
        session.masterData = ApiClient().api.getMasterData().blockingFirst().data
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper after the tab click lets the login fragment attach before its
        // fields are looked up.
        activity.findViewById<View>(R.id.tabAccount)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // Each field is a compound view, and the text goes into the EditText inside it with id
        // customEditTextView.
        activity.findViewById<View>(R.id.mobileEditText)!!.findViewById<EditText>(R.id.customEditTextView)!!.setText(mobile)
        activity.findViewById<View>(R.id.passwordEditText)!!.findViewById<EditText>(R.id.customEditTextView)!!.setText(password)
        shadowOf(getMainLooper()).idle()
        activity.findViewById<View>(R.id.loginButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        return activity
    }

    @Test
    fun aRegisteredUserLogsIn() {
        // Registering and then clearing the session leaves a stored account but no logged-in user.
        TestBackend(session).register("0137770201", "secret1")
        session.clear()
        val activity = logIn("0137770201", "secret1")
        // A successful login starts MainActivity again.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNotNull(session.userCover?.accessToken)
        // A fresh main screen shows the profile instead: there is no login button and the tab is
        // titled "Profile".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tabAccount)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertNull(main.findViewById<View>(R.id.loginButton))
        assertEquals("Profile", main.binding.bottomNavigation.menu.findItem(R.id.tabAccount).title.toString())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        TestBackend(session).register("0137770202", "secret1")
        session.clear()
        logIn("0137770202", "wrong99")
        // The toast shows the server's own message text.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid credentials.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyPasswordShowsItsFieldMessage() {
        // An empty password never reaches the server: only the password field shows its error, and
        // the mobile field's error stays hidden.
        val activity = logIn("0137770203", "")
        val error = activity.findViewById<View>(R.id.passwordEditText)!!.findViewById<TextView>(R.id.errorMaterialTextView)!!
        assertEquals("Please enter your password", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mobileEditText)!!.findViewById<View>(R.id.errorMaterialTextView)!!.visibility)
    }

    @Test
    fun googleSignUpEndsSignedInOnTheMainScreen() {
        // The notification permission is granted before the flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        session.masterData = ApiClient().api.getMasterData().blockingFirst().data
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tabAccount)!!.performClick()
        shadowOf(getMainLooper()).idle()
        activity.findViewById<View>(R.id.googleCardView)!!.performClick()
        // The confirm sheet is a child fragment of the LoginFragment in the container, so the test
        // looks for it there.
        val login = activity.supportFragmentManager.findFragmentById(R.id.container) as LoginFragment
        waitUntil { login.childFragmentManager.fragments.any { it is SocialConfirmDialog } }
        val sheet = login.childFragmentManager.fragments.filterIsInstance<SocialConfirmDialog>().single()
        sheet.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
        // The activity finishing marks the end of sign-up.
        waitUntil { activity.isFinishing }
        // The backend keys social accounts by "S" followed by the social id.
        assertEquals("Google User", TestBackend.server.account("Sgoogle.user@example.com")!!.name)
        assertNotNull(session.userCover?.accessToken)

        // The app starts again from the splash, which logs the saved user in and opens the main screen.
        val splash = shadowOf(activity).nextStartedActivity
        assertEquals(CustomSplashScreenActivity::class.java.name, splash.component!!.className)
        // The splash is built from the intent it was started with, and it opens the main screen on
        // its own.
        val splashScreen = Robolectric.buildActivity(CustomSplashScreenActivity::class.java, splash).setup().get()
        waitUntil { shadowOf(splashScreen).peekNextStartedActivity() != null }
        val next = shadowOf(splashScreen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.tabAccount
        // The username appears only after the profile loads, so the name is read after that.
        waitUntil { main.findViewById<TextView>(R.id.usernameTextView)?.text?.isNotEmpty() == true }
        assertEquals("Google User", main.findViewById<TextView>(R.id.nameTextView)!!.text.toString())
        // The sign-in service's icon is checked through the resource id it was created from.
        assertEquals(R.drawable.ic_google, shadowOf(main.findViewById<ImageView>(R.id.iconImage)!!.drawable).createdFromResId)
    }

    companion object {
        /**
         * One backend serves every test in the class.
         */
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
