/*
 * Opens the app name and icon screen, checks it lists four choices, and dismisses one choice's
 * confirmation dialog with its negative button. It then confirms another choice with the positive
 * button. Afterwards it reads the package manager's enabled state for the four launcher components
 * and the integer saved in SessionManager's preferences. A second instance of the screen must show
 * the check icon only on the saved row.
 */
package com.evneren.my4dm1.module.account

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app name and icon screen: a confirmed choice switches the launcher entry. */
@RunWith(RobolectricTestRunner::class)
class CustomAppNameAndIconTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Component class names in the order the assertions pair with adapter rows: confirming row 2
     * must enable exactly the third name.
     */
    private val launchers = listOf("com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity",
        "com.evneren.my4dm1.CustomGmailLauncherActivity", "com.evneren.my4dm1.CustomCameraLauncherActivity", "com.evneren.my4dm1.CustomGameLauncherActivity")

    @After
    fun tearDown() = stopKoin()

    /**
     * Only an explicit COMPONENT_ENABLED_STATE_ENABLED counts as true; a component still in its
     * default state reads false, which is why all four are false until a choice is confirmed.
     */
    private fun enabled(name: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, name)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

    @Test
    fun choosingAnAppIconLeavesExactlyThatLauncherEntryEnabled() {
        val screen = Robolectric.buildActivity(CustomAppNameAndIconActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Four rows, one per entry in launchers.
        assertEquals(4, list.adapter!!.itemCount)

        // A choice that is not confirmed changes nothing.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(getMainLooper()).idle()
        // After the negative button no component has been switched, so every entry is still in its
        // default state.
        assertEquals(listOf(false, false, false, false), launchers.map { enabled(it) })

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        // Only the third component, matching tapped row 2, has been explicitly enabled.
        assertEquals(listOf(false, false, true, false), launchers.map { enabled(it) })
        // The choice is stored as the row index under APP_CUSTOM_NAME_AND_ICON; 0 is the default
        // passed to get.
        assertEquals(2, SessionManager(app).preferences.get(0, "APP_CUSTOM_NAME_AND_ICON"))

        // Opened again, the screen marks the saved choice.
        val again = Robolectric.buildActivity(CustomAppNameAndIconActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val rows = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        // isShown is true only when the view and every ancestor are visible and attached, so this
        // reads which rows actually display their check icon.
        assertEquals(listOf(false, false, true, false), (0 until 4).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.view.View>(R.id.checkIcon)!!.isShown })
    }
}
