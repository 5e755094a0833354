/*
 * Registers an account, logs it in through the API with a device token and stores the response in
 * a SessionManager before opening the splash screen. Once the splash has started its next screen,
 * the test posts a LOGOUT ActionEvent on the EventSubscribeManager from Koin. It then waits until
 * the session no longer holds an access token.
 */
package com.evneren.my4dm1.module.authenticate

import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.repository.ApiClient
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.server.body.LoginParams
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** Log out (the splash's confirm posts LOGOUT on the bus): the server drops the token and the session is cleared. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun logoutClearsTheSession() {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        TestBackend(session).register("0137770101", "secret1")
        // saveUserCover stores the login response data, which carries the access token checked
        // below; fcmToken is then set to the device token used for that login.
        session.saveUserCover(ApiClient().api.login(LoginParams(email = "0137770101", password = "secret1", deviceToken = "dev-logout")).blockingFirst().data)
        session.fcmToken = "dev-logout"

        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Waiting until the splash has started another screen makes sure its startup has run
        // before the logout event is posted.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertNotNull(session.userCover?.accessToken)

        // The event goes to the EventSubscribeManager instance held by the Koin context.
        GlobalContext.get().get<EventSubscribeManager>().post(ActionEvent(ActionType.LOGOUT))
        // Logout completes asynchronously; the wait ends when the stored user data has no access
        // token.
        waitUntil { session.userCover?.accessToken == null }
        assertNull(session.userCover?.accessToken)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
