/*
 * Checks the settings flow in Robolectric while TestBackend's server runs for the class. It covers
 * the main screen's settings button, the rows that open other screens, log out with its confirm
 * dialog, and the font size screen with its upper bound. Screens started by a tap are only
 * recorded, so each test reads the recorded intent and builds the next screen from it. Koin is
 * stopped after each test.
 */
package com.evneren.my4dm1.module.main

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeDisplayFontSizeActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import testing.TestBackend
import testing.waitUntil

/** The settings screen and the display font size screen, as the user meets them. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun checkActivities() = shadowOf(app).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theMainScreensSettingsEntryOpensSettingsWhoseChangePasswordRowOpensThatScreen() {
        // Registering leaves the session signed in, so the main screen opens for a signed-in user.
        TestBackend(SessionManager(app)).register("0123500002", "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertFalse(main.supportActionBar!!.isShowing)
        assertEquals("Profile", main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu.findItem(R.id.tabAccount).title.toString())

        main.findViewById<View>(R.id.settingsButton)!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, opened.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, opened).setup().get()
        shadowOf(getMainLooper()).idle()
        settings.findViewById<View>(R.id.changePasswordLayout)!!.performClick()
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    /** The action bar of a screen with a toolbar: its title shown, and the back arrow closes the screen. */
    @Test
    fun settingsShowsItsTitleAndItsBackArrowClosesIt() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        // Finds views under the window's decor by text or by content description and keeps only
        // those on screen.
        fun shown(text: String, how: Int) = ArrayList<View>().also { settings.window.decorView.findViewsWithText(it, text, how) }.filter { it.isShown }
        assertEquals(1, shown("Settings", View.FIND_VIEWS_WITH_TEXT).count { (it as TextView).text.toString() == "Settings" })

        // "Navigate up" is the content description of the toolbar's up button; exactly one such
        // view must be shown.
        shown("Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).single().performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun logOutSignsOutOnTheServerAndOpensTheLoggedOutMainScreen() {
        val session = SessionManager(app)
        TestBackend(session).register("0123500001", "secret1")
        assertTrue(session.loginToken != null)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        settings.findViewById<android.view.View>(R.id.logoutLayout)!!.performClick()
        shadowOf(getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The sign-out goes to the server on another thread, and the screen finishes after it
        // answers.
        waitUntil { settings.isFinishing }

        assertNull(session.loginToken)
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun rowsOpenLanguageAndFontSizeAndLogOutIsHiddenWhenSignedOut() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        // Nobody signs in during this test, so the log out row is not shown.
        assertTrue(!settings.findViewById<android.view.View>(R.id.logoutLayout)!!.isShown)

        settings.findViewById<android.view.View>(R.id.languageLayout)!!.performClick()
        assertEquals(ChangeLanguageActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // This class installs no TestScheduler, so real time must pass for the throttle to let the
        // next tap through.
        Thread.sleep(600) // clicks within 500 ms of each other are dropped
        settings.findViewById<android.view.View>(R.id.fontSizeLayout)!!.performClick()
        assertEquals(ChangeDisplayFontSizeActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLargerFontSizeIsSavedAndAppliedAfterTheRestart() {
        val screen = Robolectric.buildActivity(ChangeDisplayFontSizeActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals("100%", screen.findViewById<TextView>(R.id.fontSizeText)!!.text.toString())

        // One step takes the size from 100% to 125%.
        screen.findViewById<android.view.View>(R.id.fontSizeIncreaseButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("125%", screen.findViewById<TextView>(R.id.fontSizeText)!!.text.toString())
        screen.findViewById<android.view.View>(R.id.saveButton)!!.performClick()
        shadowOf(getMainLooper()).idle()

        // Saving restarts from the splash screen. A screen built after that reads the saved scale
        // as fontScale 1.25.
        assertEquals(CustomSplashScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val after = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(1.25f, after.resources.configuration.fontScale)
    }

    @Test
    fun theFontSizeStopsAtItsBound() {
        // Saves 1.5 under "FONT_SIZE" before the screen opens, so it starts at 150%.
        SessionManager(app).preferences.save(1.5f, "FONT_SIZE")
        val screen = Robolectric.buildActivity(ChangeDisplayFontSizeActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        screen.findViewById<android.view.View>(R.id.fontSizeIncreaseButton)!!.performClick()
        shadowOf(getMainLooper()).idle()

        // The increase at 150% leaves the size where it was.
        assertEquals("150%", screen.findViewById<TextView>(R.id.fontSizeText)!!.text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
