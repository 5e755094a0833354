/*
 * Resolves the package's launch intent from the manifest, as a home screen would, and loads that
 * activity class by name. It then builds the activity with a copy of the intent and checks that it
 * is the splash screen with a visible logo and the expected title.
 */
package com.evneren.my4dm1.module.authenticate

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.evneren.my4dm1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts as Android starts it: the manifest's launcher activity. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherOpensTheSplashScreen() {
        val context = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null when no activity declares the launcher category,
        // so !! fails the test in that case.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // asSubclass throws ClassCastException if the named class is not an Activity, failing
        // before any build.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)

        // The copy of the launch intent gives the built activity the same action, category and
        // component the launcher would send.
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        shadowOf(getMainLooper()).idle()

        assertEquals("SplashScreenActivity", activityClass.simpleName)
        assertTrue(activity.findViewById<android.view.View>(R.id.splashLogo)!!.isShown)
        assertEquals("My4D", activity.findViewById<TextView>(R.id.splashTitle)!!.text.toString())
    }
}
