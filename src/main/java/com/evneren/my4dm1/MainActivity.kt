/*
 * Gives Dart two platform-channel queries once the engine is configured: the system theme as
 * "dark" or "light", and the build's release date. Each channel gets its own handler on the
 * engine's binary messenger, and each reply is read fresh on every call.
 */
package com.evneren.my4dm1

import android.content.res.Configuration

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    /**
     * These names must match the channel names the Dart side opens, or its calls reach no handler.
     */
    private val appearanceChannel = "com.evneren.my4dm1/appearance"
    private val versionUpdateChannel = "com.evneren.my4dm1/versionUpdate"

    companion object {
        const val initialValue = 0
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Registers the generated plugins unless the engine is provided by the host
        super.configureFlutterEngine(flutterEngine)
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            appearanceChannel
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getAppearance" -> {
                    // Only the night bits of uiMode matter; anything but NIGHT_YES, including
                    // undefined, reports "light".
                    val appearance = resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK
                    if (appearance == Configuration.UI_MODE_NIGHT_YES)
                        result.success("dark")
                    else
                        result.success("light")
                }
            }
        }
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            versionUpdateChannel
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getAppReleaseDate" -> {
                    val appReleaseDate = BuildConfig.APP_RELEASE_DATE
                    // The literal text "null" and an empty string both count as missing, so Dart
                    // receives an error with code UNAVAILABLE instead of a date.
                    if (appReleaseDate != "null" && appReleaseDate.isNotEmpty())
                        result.success(appReleaseDate.toString())
                    else
                        result.error("UNAVAILABLE", "app release date not available", null)
                }
            }
        }
    }
}
