/*
 * Routes a value to one of several UI actions chosen by type, and also serves as a stream source
 * that turns bytes from a Bluetooth connection into text lines. As a Consumer, accept casts target
 * and the value to whatever the type branch expects: it sends a spinner selection, opens the main
 * screen, switches launcher entries, opens a picker, or shows a currency on a spinner. As a
 * source, b polls the connection's input stream, builds each line in a growable buffer and hands
 * it to emitter.d at every newline. The two roles share only target, so a handler built for one
 * role throws ClassCastException if used in the other.
 */
package app.viewmodel3

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import app.bluetooth.ActionType
import app.bluetooth.BluetoothConnection
import app.ui.databinding.SpinnerButtonsBinding2
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.server.response.Currency
import F6.b_2
import w6.e_2
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import kotlin.text.Charsets

/**
 * Handles a value for [target] according to [type]; as a stream source it emits the
 * newline-terminated lines read from a [BluetoothConnection].
 */
class ResultHandler(private val target: Any, private val type: Int) : Consumer<Any>, e_2<String> {

    /**
     * Type 1 has no branch of its own, so it falls to else along with every type above 4, and
     * there target must be a SpinnerButtonsBinding2.
     */
    override fun accept(it: Any) {
        when (type) {
            0 -> {
                val viewModel = target as SpinnerProviderViewModel
                // The value is the selected row index, and a non-Int value throws
                // ClassCastException before anything is sent.
                val output = it as Int
                // The event carries the data from providerModel.j(), or null when that returns
                // null, together with the chosen index.
                viewModel.eventSubscribeManager.send(
                    ActionEvent(
                        actionType = ActionType.SPINNER_SELECTION,
                        bundle = Intent().apply {
                            putExtra(
                                "OBJECT", SpinnerOutputModel(
                                    selectedSpinnerModel = viewModel.providerModel.j()?.data,
                                    selectedIndex = output,
                                ),
                            )
                        },
                    ),
                )
                // closeEvent.f is called only after the selection event has been sent.
                viewModel.closeEvent.f(Unit)
            }
            2 -> {
                val activity = target as ChangePasswordActivity
                // The cast only checks that the value is Unit, and the value is not used
                // otherwise.
                val it = it as Unit
                // No intent flags are set, and this activity is not finished here.
                activity.startActivity(
                    Intent(
                        activity.getContext(),
                        MainActivity::class.java,
                    ),
                )
            }
            3 -> {
                val activity = target as CustomAppNameAndIconActivity
                // The index maps to launcher entries like this: 0 selects the splash screen, and
                // 1, 2 and 3 select the three Custom…LauncherActivity components in the order
                // their branches enable them. Any other index matches no branch and changes
                // nothing.
                val it = it as Int
                // Enables the launcher entry for the chosen icon and disables the others
                when (it) {
                    0 -> {
                        // DONT_KILL_APP asks the package manager not to stop the app's process
                        // while each component state changes.
                        activity.packageManager.run {
                            // Each branch enables its entry before disabling the rest, so between
                            // calls the four entries are never all disabled at once.
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGmailLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomCameraLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGameLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                        }
                    }

                    1 -> {
                        activity.packageManager.run {
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGmailLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomCameraLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGameLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )

                            // The splash screen entry is disabled last, after the new entry is
                            // already enabled.
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                        }
                    }

                    2 -> {
                        activity.packageManager.run {
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomCameraLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGmailLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGameLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )

                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                        }
                    }

                    3 -> {
                        activity.packageManager.run {
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGameLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomGmailLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.CustomCameraLauncherActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                            setComponentEnabledSetting(
                                ComponentName(
                                    activity.getContext(),
                                    "com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity",
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                        }
                    }
                }
            }
            4 -> {
                val activity = target as EditProfileActivity
                // A value that is not a SpinnerModel throws ClassCastException.
                val it = it as SpinnerModel
                // The picker is opened with startActivity, so no result comes back to this
                // activity through onActivityResult.
                activity.startActivity(
                    Intent(activity.getContext(), SpinnerPickerActivity::class.java).apply {
                        putExtra("OBJECT", it)
                    },
                )
            }
            else -> {
                val binding = target as SpinnerButtonsBinding2
                // Only mobileCode and flag are passed to the spinner, and the rest of the Currency
                // is ignored.
                val it = it as Currency
                binding.fourthSpinner.setValues(it.mobileCode, it.flag)
            }
        }
    }

    /**
     * Runs on the calling thread and keeps checking available() with no pause while no bytes are
     * waiting. It returns only when emitter.c() returns true or an IOException is caught.
     */
    override fun b(emitter: b_2.a_2<String>) {
        val connection = target as BluetoothConnection
        try {
            // Holds the bytes of the line being assembled. It starts at 1024 bytes and doubles
            // when full, so a single line can be longer than 1024 bytes.
            var buffer = ByteArray(1024)
            // This is both the byte count of the current line and the index where the next byte is
            // written.
            var bufferIndex = 0

            // Bytes after the last newline wait in buffer for a later read, and when the loop ends
            // they are dropped without being emitted.
            while (!emitter.c()) {
                // If inputStream is null, the !! throws NullPointerException, which is not an
                // IOException and so is not caught below.
                val availableBytes = connection.inputStream!!.available()

                if (availableBytes > 0) {
                    val data = ByteArray(availableBytes)

                    // read may return fewer bytes than available reported, so only the first
                    // readCount bytes are scanned. A return of -1 would make copyOf throw
                    // NegativeArraySizeException.
                    val readCount = connection.inputStream!!.read(data)

                    for (byte in data.copyOf(readCount)) {
                        // Lines are split on the raw byte before decoding. Bytes of a multi-byte
                        // UTF-8 character are never 0x0A, so such a character split across reads
                        // is kept whole. A carriage return stays inside the line.
                        if (byte.toInt() == '\n'.code) {
                            // For example, the bytes 'O', 'K', '\n' emit "OK" and reset
                            // bufferIndex to 0. An empty line emits an empty string.
                            val message = String(buffer.copyOf(bufferIndex), Charsets.UTF_8)
                            emitter.d(message)
                            // The buffer is reused without being cleared. Stale bytes past
                            // bufferIndex are never decoded, because copyOf takes only bufferIndex
                            // bytes.
                            bufferIndex = 0
                        } else {
                            // The buffer grows only just before a write into it when it is full.
                            // After 1024 bytes with no newline, the 1025th byte doubles it to
                            // 2048.
                            if (bufferIndex == buffer.size) {
                                buffer = buffer.copyOf(buffer.size * 2)
                            }
                            buffer[bufferIndex++] = byte
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // An IOException ends the loop and is handed to emitter.a, and any partly built line
            // is discarded.
            emitter.a(e)
        }
    }
}
