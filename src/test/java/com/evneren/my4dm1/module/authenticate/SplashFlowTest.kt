/*
 * Walks the startup flow. Each test builds a splash activity, lets main-looper and background work
 * run, and reads the next activity it started from the application's shadow. A new user goes from
 * SplashScreenActivity to ChangeLanguageActivity, even when notification permission is denied, and
 * from CustomSplashScreenActivity to MainActivity. A user with a stored login reaches MainActivity
 * with a login token. Before every test the notification permission is granted and starting
 * undeclared activities is made to fail.
 */
package com.evneren.my4dm1.module.authenticate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.server.body.LoginParams
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import testing.waitUntil

/** From the splash on: version check, master data, quick login, then the next screen. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access resolves the session from the current Koin context rather than
     * holding one from an earlier context.
     */
    private val session get() = GlobalContext.get().get<SessionManager>()

    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app).checkActivities(true) // a screen left out of the manifest fails to start, as on Android
    }

    @After
    fun tearDown() = stopKoin()

    /** Starts [type] and waits (bounded) until it opens another screen; returns that screen's intent. */
    private fun nextScreen(type: Class<out Activity>): Intent? {
        val screen = Robolectric.buildActivity(type).setup()
        try {
            repeat(50) {
                shadowOf(getMainLooper()).idle()
                // The return inside the inline repeat lambda returns from nextScreen itself; the
                // finally block still runs.
                shadowOf(app).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            // No screen was started within 50 rounds of 50 ms (about 2.5 s).
            return null
        } finally {
            // The screen has finished itself; Android would now destroy it.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun newUserGoesToTheLanguageScreenThenTheMainScreen() {
        // A fresh install has no saved login, so the splash sends the user to pick a language
        // first.
        assertEquals(ChangeLanguageActivity::class.java.name, nextScreen(SplashScreenActivity::class.java)?.component?.className)
        // The splash saved the master data it loaded.
        assertEquals("MYR", session.masterData?.currencyList?.firstOrNull()?.currency)
        // The second step: CustomSplashScreenActivity then opens the main screen.
        assertEquals(MainActivity::class.java.name, nextScreen(CustomSplashScreenActivity::class.java)?.component?.className)
    }

    @Test
    fun aDeniedNotificationPermissionStillLeadsToTheLanguageScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app).checkActivities(false) // the system's permission prompt is no screen of the app
        val screen = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Delivers the permission result directly with request code 1 and PERMISSION_DENIED, as if
        // the user had refused the prompt.
        screen.get().onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        // generateSequence drains every queued started intent until none is left, and any stops at
        // the first one for ChangeLanguageActivity, so screens started before it do not break the
        // wait.
        waitUntil { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ChangeLanguageActivity::class.java.name } }
        screen.pause().stop().destroy()
    }

    @Test
    fun returningUserIsLoggedInQuickly() {
        val backend = TestBackend(session)
        backend.register("0125550001", "secret1")
        // fcmToken is set to the same value used as deviceToken in the login below, so the stored
        // session matches that login.
        session.fcmToken = "device-1"
        session.saveUserCover(ApiClient().api.login(LoginParams(email = "0125550001", password = "secret1", deviceToken = "device-1")).blockingFirst().data)

        // With a stored login the custom splash logs in quickly and goes straight to MainActivity,
        // saving a login token and the user's username.
        assertEquals(MainActivity::class.java.name, nextScreen(CustomSplashScreenActivity::class.java)?.component?.className)
        assertNotNull(session.loginToken)
        assertEquals("0125550001", session.userCover?.username)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestBackend.stop()
    }
}
