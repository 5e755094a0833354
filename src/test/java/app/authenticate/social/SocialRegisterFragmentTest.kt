/*
 * Checks registration from the account tab's register button through to a working login, and that
 * the googleCardView card opens a SocialConfirmDialog filled from the social profile. openRegister
 * stores master data in the session, clicks through MainActivity and replays the started intent
 * into a RegisterActivity; both tests start there. The TestBackend server is started once for the
 * class, so it keeps its accounts across tests. The shared main looper is idled after each UI step
 * so that posted work finishes before the next check.
 */
package app.authenticate.social

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.module.authenticate.ui.activity.RegisterActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import testing.waitUntil

/** Register from the login tab's entry: the form, the OTP the server sent, Join; the new account then logs in. */
@RunWith(RobolectricTestRunner::class)
class SocialRegisterFragmentTest {

    /**
     * Each read builds a new SessionManager over the application, so the steps below depend on
     * what one instance writes being visible to the next.
     */
    private val session get() = SessionManager(RuntimeEnvironment.getApplication())

    /**
     * Stopping Koin after each test lets the next test's application start it again without a
     * clash.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Each form field is a wrapper view holding an inner customEditTextView; idling afterwards
     * lets text listeners run before the next step.
     */
    private fun type(root: View, id: Int, text: String) {
        root.findViewById<View>(id)!!.findViewById<EditText>(R.id.customEditTextView)!!.setText(text)
        shadowOf(getMainLooper()).idle()
    }

    /** The register screen, opened from the login tab's entry. */
    private fun openRegister(): RegisterActivity {
        // Master data is fetched synchronously and saved before MainActivity is built, so screens
        // that read it while being created find it present.
        session.masterData = ApiClient().api.getMasterData().blockingFirst().data
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tabAccount)!!.performClick()
        shadowOf(getMainLooper()).idle()
        main.findViewById<View>(R.id.registerButton)!!.performClick()
        // Robolectric only records the intent MainActivity fired, so it is fed to a fresh
        // RegisterActivity here to get the real screen.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(getMainLooper()).idle()
        return register
    }

    @Test
    fun registerWithTheOtpThenLogIn() {
        val register = openRegister()
        val root = register.findViewById<View>(R.id.registerContainer)!!
        type(root, R.id.firstSpinner, "0137770301")
        root.findViewById<View>(R.id.otpButton)!!.performClick()
        // The OTP is typed only after the server has issued one for this number and the button has
        // become disabled, which shows the request was handled.
        waitUntil { TestBackend.server.otpFor("0137770301") != null && !root.findViewById<View>(R.id.otpButton)!!.isEnabled }
        type(root, R.id.otpEditText, TestBackend.server.otpFor("0137770301")!!)
        type(root, R.id.thirdSpinner, "Malaysia")
        type(root, R.id.fourthSpinner, "new.user@example.com")
        type(root, R.id.fifthSpinner, "secret1")
        root.findViewById<View>(R.id.submitButton)!!.performClick()
        // The activity finishing is the only signal that the Join request succeeded.
        waitUntil { register.isFinishing }
        assertTrue(register.isFinishing)
        // Clearing the session first means the token checked below can only come from logging in
        // with the new account's password.
        session.clear()
        TestBackend(session).login("0137770301", "secret1")
        assertNotNull(session.userCover?.accessToken)
    }

    @Test
    fun theGoogleCardOpensTheSignUpSheetWithTheGoogleProfile() {
        val register = openRegister()
        register.findViewById<View>(R.id.googleCardView)!!.performClick()
        // single() fails if the form fragment is missing or appears more than once.
        val form = register.supportFragmentManager.fragments.filterIsInstance<SocialRegisterFragment>().single()
        waitUntil { form.childFragmentManager.fragments.any { it is SocialConfirmDialog } }
        val sheet = form.childFragmentManager.fragments.filterIsInstance<SocialConfirmDialog>().single()
        // The first field of the expected model is empty; the sheet receives the profile under the
        // "OBJECT" argument key.
        assertEquals(SocialRegisterModel("", "google.user@example.com", "Google User", "google"), sheet.requireArguments().getParcelable<SocialRegisterModel>("OBJECT"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = TestBackend.start()
        @AfterClass @JvmStatic fun stopServer() = TestBackend.stop()
    }
}
