/*
 * Answers a Dart query for the system light or dark theme over a platform channel. After the base
 * class configures the engine, a handler on the appearance channel reads the current configuration
 * on each call and replies with a string.
 */
package com.evneren.my4dm1

import android.content.res.Configuration

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class CustomMainActivity: FlutterActivity() {
    private val appearanceChannel = "com.evneren.my4dm1/appearance"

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
                    // Masking keeps only the night bits, so NIGHT_NO and NIGHT_UNDEFINED both fall
                    // through to "light".
                    val appearance = resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK
                    if (appearance == Configuration.UI_MODE_NIGHT_YES)
                        result.success("dark")
                    else
                        result.success("light")
                }
            }
        }
    }
}
