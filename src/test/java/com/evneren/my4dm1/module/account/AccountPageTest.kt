/*
 * Checks the account tab, the package sheet and EditProfileActivity against TestBackend, and
 * confirms each change on the server's stored account. openAccountTab registers a new account
 * through the SessionManager Koin already holds, builds MainActivity, switches to the account tab
 * and waits for the username to load. The package test picks page 1 of the sheet's pager and waits
 * for both the server and the label to change. The edit test first checks that a blank name is
 * refused, then saves a valid edit and reads it back from the server.
 */
package com.evneren.my4dm1.module.account

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.bluetooth.SessionManager
import app.bonus.commission.PackageFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.server.response.User
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend
import testing.waitUntil

/** The account page, edit profile and the package sheet against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {

    @After
    fun tearDown() = stopKoin()

    private fun openAccountTab(mobile: String): MainActivity {
        // Koin is already running at this point, so the backend registers through the same session
        // the screens will read.
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register(mobile, "secret1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { true }
        // The tab is switched through the view binding rather than by a click; the account data
        // then loads from the server.
        activity.binding.bottomNavigation.selectedItemId = R.id.tabAccount
        waitUntil { activity.findViewById<TextView>(R.id.usernameTextView)?.text?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun accountTabShowsTheServersUserAndAChosenPackageIsSaved() {
        val activity = openAccountTab("0134000001")
        assertEquals("0134000001", activity.findViewById<TextView>(R.id.usernameTextView)!!.text.toString())
        // Registration gives the account the name Ali and the Basic package, as the server returns
        // them.
        assertEquals("Ali", activity.findViewById<TextView>(R.id.nameTextView)!!.text.toString())
        assertEquals("Package: Basic", activity.findViewById<TextView>(R.id.packageTextView)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.packageRankLayout)!!.performClick()
        lateinit var sheet: PackageFragment
        waitUntil {
            // The package sheet sits inside another fragment's child manager, so the children of
            // every top-level fragment are searched.
            val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PackageFragment>().firstOrNull()
            // The also call stores the fragment in sheet once its pager holds two pages; the null
            // check only makes the expression a Boolean.
            fragment?.view?.findViewById<ViewPager2>(R.id.packagePager)?.adapter?.itemCount == 2 && fragment.also { sheet = it } != null
        }
        sheet.requireView().findViewById<ViewPager2>(R.id.packagePager)!!.setCurrentItem(1, false)
        // Seeing 2,750 in a page's prize text shows the second package page has been built before
        // its button is pressed.
        waitUntil { sheet.childFragmentManager.fragments.any { it.view?.findViewById<TextView>(R.id.firstPrizeText1)?.text?.toString() == "2,750" } }
        sheet.requireView().findViewById<android.view.View>(R.id.choosePackageButton)!!.performClick()
        // Choosing page 1 saves packageId 2 on the server; the label then switches to Gold after
        // it reloads.
        waitUntil { TestBackend.server.account("0134000001")!!.packageId == 2 }
        assertEquals(2, TestBackend.server.account("0134000001")!!.packageId)
        waitUntil { activity.findViewById<TextView>(R.id.packageTextView)!!.text.toString() == "Package: Gold" }
        assertEquals("Package: Gold", activity.findViewById<TextView>(R.id.packageTextView)!!.text.toString())
    }

    @Test
    fun anEditIsSavedOnTheServerAndABlankNameIsRefused() {
        val backend = TestBackend(GlobalContext.get().get<SessionManager>())
        backend.register("0134000002", "secret1")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditProfileActivity::class.java)
            .putExtra("OBJECT", User(username = "0134000002", name = "Ali", mobile = "0134000002", gender = "f"))
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        shadowOf(getMainLooper()).idle()
        val name = activity.findViewById<android.view.View>(R.id.fifthSpinner)!!.findViewById<EditText>(R.id.customEditTextView)!!
        assertEquals("Ali", name.text.toString())
        assertEquals("Female", activity.findViewById<android.view.View>(R.id.thirdSpinner)!!.findViewById<TextView>(R.id.customEditTextView)!!.text.toString())

        // With a blank name, submit shows the error under the name field and the activity stays
        // open.
        name.setText("")
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Please enter your name.", activity.findViewById<android.view.View>(R.id.fifthSpinner)!!.findViewById<TextView>(R.id.errorMaterialTextView)!!.text.toString())

        name.setText("Ali Baba")
        activity.findViewById<android.view.View>(R.id.secondSpinner)!!.findViewById<EditText>(R.id.customEditTextView)!!.setText("ali@example.com")
        Thread.sleep(600)
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        // The activity finishing is the signal that the server accepted the edit.
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val account = TestBackend.server.account("0134000002")!!
        assertEquals("Ali Baba", account.name)
        assertEquals("ali@example.com", account.email)
        assertFalse(account.name.isNullOrEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
