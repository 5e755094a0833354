/*
 * Calls the method channels of the Flutter host activities the way the Dart side would, and checks
 * the answers. call builds the host, idles so that channel handlers are registered, then sends one
 * MethodCall and records what the Result callback receives. MainActivity answers both the
 * appearance and the release-date channel; CustomMainActivity leaves the release-date channel
 * without a handler.
 */
package com.evneren.my4dm1

import android.os.Looper.getMainLooper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Flutter hosts' method channels, called as the Dart side calls them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Starts [activity], sends [method] on [channel] and returns the answer ("no handler" when none listens). */
    private fun call(activity: Class<out FlutterActivity>, channel: String, method: String): Any? {
        val host = Robolectric.buildActivity(activity).setup().get()
        shadowOf(getMainLooper()).idle()
        // If a handler exists but never replies, this placeholder value is what comes back.
        var answer: Any? = "no answer"
        val sent = host.flutterEngine.dartExecutor.binaryMessenger.send(channel, MethodCall(method, null),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
                override fun notImplemented() { answer = "not implemented" }
            })
        // When send reports that nothing listens on the channel, "no handler" is returned and no
        // reply is recorded.
        return if (sent) answer else "no handler"
    }

    @Test
    @Config(qualifiers = "night")
    fun appearanceIsDarkInNightMode() {
        assertEquals("dark", call(MainActivity::class.java, "com.evneren.my4dm1/appearance", "getAppearance"))
    }

    @Test
    fun appearanceIsLightOtherwise() {
        assertEquals("light", call(MainActivity::class.java, "com.evneren.my4dm1/appearance", "getAppearance"))
    }

    @Test
    fun releaseDateIsTheBuildsDate() {
        // The answer must equal the APP_RELEASE_DATE field baked into BuildConfig.
        assertEquals(BuildConfig.APP_RELEASE_DATE, call(MainActivity::class.java, "com.evneren.my4dm1/versionUpdate", "getAppReleaseDate"))
    }

    /** CustomMainActivity answers the appearance only: it opens no versionUpdate channel. */
    @Test
    @Config(qualifiers = "night")
    fun customHostAnswersAppearanceOnly() {
        assertEquals("dark", call(CustomMainActivity::class.java, "com.evneren.my4dm1/appearance", "getAppearance"))
        assertEquals("no handler", call(CustomMainActivity::class.java, "com.evneren.my4dm1/versionUpdate", "getAppReleaseDate"))
    }
}
