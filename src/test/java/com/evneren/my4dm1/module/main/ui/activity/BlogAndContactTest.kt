/*
 * Drives the blog and contact-us screens under Robolectric against a local test server that the
 * companion starts once for the class. Each test builds its activity and polls with waitUntil
 * until the server's data reaches the lists. It then clicks or types and checks the resulting
 * rows, the opened sheet or the started intent. Koin is stopped after every test so its global
 * context does not carry into the next one.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import app.callback.ArticleDialog
import app.callback.ArticleListFragment
import com.evneren.my4dm1.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The content screens: the blog's search and article sheet, contact us without the bot entries. */
@RunWith(RobolectricTestRunner::class)
class BlogAndContactTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun blogSearchNarrowsTheListAndATapOpensTheArticle() {
        val blog = Robolectric.buildActivity(BlogActivity::class.java).setup().get()
        // These are looked up afresh on every call, since fragments and views can be recreated.
        // The page taken is the ArticleListFragment whose menu is visible, and null means none is
        // ready yet, which keeps waitUntil polling.
        fun page() = blog.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().firstOrNull { it.isMenuVisible }
        fun rows() = page()?.view?.findViewById<RecyclerView>(R.id.swipeRecyclerView)
        waitUntil { rows()?.adapter?.itemCount == 2 }
        assertEquals(2, rows()!!.adapter!!.itemCount)

        // The search ignores case as checked here: "3pm" leaves only the row titled "New 3PM
        // draw".
        blog.findViewById<EditText>(R.id.blogSearch)!!.setText("3pm")
        waitUntil { rows()?.adapter?.itemCount == 1 }
        val row = rows()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("New 3PM draw", row.findViewById<TextView>(R.id.articleTitle)!!.text.toString())

        row.performClick()
        // Idling lets the click's work, including the sheet's fragment transaction, run before the
        // child fragments are read. single() fails if no sheet or several sheets are open.
        shadowOf(getMainLooper()).idle()
        val sheet = page()!!.childFragmentManager.fragments.filterIsInstance<ArticleDialog>().single()
        assertEquals("The 3PM draw runs daily.", sheet.requireView().findViewById<TextView>(R.id.articleContent)!!.text.toString())
    }

    @Test
    fun contactUsFromSettingsDropsTheBotEntriesAndOpensTheLink() {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // The CMS data is fetched from the test server and saved into the session before the
        // settings screen is built, so the contact screen has entries to list.
        session.saveCmsData(app.network.ApiClientFactory.create(app.api.PackageApi::class.java, 60L).getCmsData().blockingFirst().data)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.contactUsLayout)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns; that same intent then builds the
        // contact screen, as a real start would.
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(ContactUsActivity::class.java.name, next.component!!.className)

        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, next).setup().get()
        val list = contact.findViewById<RecyclerView>(R.id.contactList)!!
        waitUntil { list.adapter?.itemCount == 2 }
        val labels = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.contactLabel)!!.text.toString() }
        // The order is checked too: WhatsApp first, then E-mail.
        assertEquals(listOf("WhatsApp", "E-mail"), labels)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        val open = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // Tapping the first entry, WhatsApp, opens a wa.me link through a view intent.
        assertTrue(open.dataString!!.startsWith("https://wa.me/"))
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
