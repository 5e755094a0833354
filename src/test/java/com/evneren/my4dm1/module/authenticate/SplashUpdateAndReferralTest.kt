/*
 * Tests the splash's version sheet and its deep-link handling. Before the splash is built,
 * TestBackend publishes a version number with a force flag, and waitFor polls until the
 * AppVersionDialog fragment has a view. A forced update shows the required caption and cannot be
 * cancelled; its cancel button leaves the sheet up, and its download button starts an APK install
 * intent through the app's file provider. An optional update can be cancelled, after which the
 * flow reaches the language screen. A view intent carrying referral query parameters fills
 * BranchManager's affiliate link and uid.
 */
package com.evneren.my4dm1.module.authenticate

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.widget.TextView
import app.bluetooth.BranchManager
import app.callback.AppVersionDialog
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.model.AffiliateLinkModel
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The splash's update sheet (a newer server version) and the referral link it is opened with. */
@RunWith(RobolectricTestRunner::class)
class SplashUpdateAndReferralTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun tearDown() = stopKoin()

    /** Idles the main looper until [done] gives a value (io work lands there), for at most 5 s. */
    private fun <T> waitFor(done: () -> T?): T? {
        // Up to 100 rounds of 50 ms; the first non-null value from done is returned, otherwise
        // null.
        repeat(100) {
            shadowOf(getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * A dialog fragment that is added but not yet created has no view, so the sheet only counts
     * once its layout is inflated.
     */
    private fun updateSheet(splash: SplashScreenActivity) =
        waitFor { splash.supportFragmentManager.fragments.filterIsInstance<AppVersionDialog>().firstOrNull()?.takeIf { it.view != null } }

    @Test
    fun aForcedUpdateBlocksAndDownloadsThePackageToInstall() {
        TestBackend.server.publishVersion(42, forceUpdate = true)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val sheet = updateSheet(splash)!!
        val view = sheet.requireView()
        assertEquals(app.getString(R.string.update_required), view.findViewById<TextView>(R.id.captionText)!!.text.toString())
        // A non-cancelable sheet ignores back presses and outside taps.
        assertFalse(sheet.isCancelable)

        view.findViewById<android.view.View>(R.id.updateCancelButton)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // After cancel the sheet is still present and no screen was started, so a forced update
        // cannot be skipped.
        assertNotNull(updateSheet(splash))
        assertNull(shadowOf(app).nextStartedActivity)

        view.findViewById<android.view.View>(R.id.updateDownloadButton)!!.performClick()
        // The download runs in the background; the wait ends when an intent is started.
        val install = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The APK MIME type, so the system's package installer handles the file.
        assertEquals("application/vnd.android.package-archive", install.type)
        // The data URI's authority is the app's FileProvider, so the installer reads the file
        // through a content URI.
        assertEquals("com.evneren.my4dm1.fileprovider", install.data!!.authority)
        // The progress animation is loaded (the placeholder bar), so the download shows in it
        assertNotNull(waitFor { view.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.downloadAnimation)!!.composition })
    }

    @Test
    fun anOptionalUpdateCanBeDismissedAndTheFlowGoesOn() {
        TestBackend.server.publishVersion(42, forceUpdate = false)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val sheet = updateSheet(splash)!!
        assertEquals(app.getString(R.string.update_available), sheet.requireView().findViewById<TextView>(R.id.captionText)!!.text.toString())

        sheet.requireView().findViewById<android.view.View>(R.id.updateCancelButton)!!.performClick()
        val next = waitFor { shadowOf(app).nextStartedActivity }
        // Dismissing the optional sheet lets the normal flow go on to the language screen.
        assertEquals(ChangeLanguageActivity::class.java.name, next?.component?.className)
        // After cancel the sheet is gone from the fragment manager.
        assertNull(splash.supportFragmentManager.fragments.filterIsInstance<AppVersionDialog>().firstOrNull())
    }

    @Test
    fun openingTheSplashWithAReferralLinkFillsTheAffiliateLink() {
        TestBackend.server.publishVersion(41, forceUpdate = false)
        // The backslashes keep Kotlin from treating $ref_code, $affiliate_group_id and $uid as
        // string templates, so the query names keep their dollar signs.
        val link = Uri.parse("https://my4dm1.example/invite?\$ref_code=R1001&\$affiliate_group_id=G7&\$uid=42")
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        shadowOf(getMainLooper()).idle()

        val branch = GlobalContext.get().get<BranchManager>()
        // The ref code and group id form the affiliate link; the uid is held separately as a
        // string.
        assertEquals(AffiliateLinkModel("R1001", "G7"), branch.affiliateLink.value)
        assertEquals("42", branch.referralUid.value)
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
