/*
 * Handles ActionEvents from an Rx stream for a BaseActivity. The action number does not change the
 * path. When the activity is in the foreground and the event is an FCM notification, it reads an
 * FCMMessage from the intent extra "OBJECT". It then picks a color resource from the message type.
 * Finally it shows a MessageDialogFragment whose arguments hold the title, body and color. Other
 * event types, and events that arrive while the activity is in the background, are ignored.
 */
package app.core

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.betting.ui.MessageDialogFragment
import app.bluetooth.ActionType
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.FCMMessage
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.functions.Consumer
import kotlin.reflect.KClass

class EventConsumer(
    val activity: BaseActivity,
    val action: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (action) {
            else -> {
                // A value that is not an ActionEvent throws ClassCastException here.
                val event = value as ActionEvent
                // Events that arrive while the activity is not in the foreground are dropped, not
                // queued.
                if (activity.isForeground) {
                    when (event.action) {
                        ActionType.FCM_NOTIFICATION -> {
                            // A new relay is made for each event and holds only the message parsed
                            // from this event's intent.
                            val messageSubject = LiveDataFactory.behaviorRelay<FCMMessage>()
                            val intent = event.intent
                            if (intent != null) {
                                // Reads the extra stored under "OBJECT" according to the expected type
                                val messageClass: KClass<*> = FCMMessage::class
                                // Because messageClass is FCMMessage, the extra is read through
                                // the Parcelable branch when FCMMessage implements Parcelable;
                                // otherwise extra is null.
                                val extra: Any? = if (messageClass == String::class) {
                                    intent.getStringExtra("OBJECT")
                                } else if (messageClass == Int::class) {
                                    intent.getIntExtra("OBJECT", 0)
                                } else if (messageClass == Double::class) {
                                    intent.getDoubleExtra("OBJECT", 0.0)
                                } else if (messageClass == Boolean::class) {
                                    intent.getBooleanExtra("OBJECT", false)
                                } else if (Parcelable::class.java.isAssignableFrom(FCMMessage::class.java)) {
                                    // From API 33 the untyped getParcelableExtra is deprecated, so
                                    // the class-typed overload is used.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        intent.getParcelableExtra("OBJECT", FCMMessage::class.java)
                                    } else {
                                        intent.getParcelableExtra<Parcelable>("OBJECT") as? FCMMessage
                                    }
                                } else {
                                    null
                                }
                                // A missing extra, or one of another type, becomes null here, so
                                // nothing is accepted into the relay.
                                val message = extra as? FCMMessage
                                if (message != null) {
                                    messageSubject.accept(message)
                                }
                            }
                            val type = messageSubject.value?.type
                            // Both approved types map to one color, both rejected types to
                            // another, and any other type, including null, to the default; for
                            // example "withdrawal_rejected" gets the second value.
                            val colorResId = when (type) {
                                "deposit_approved", "withdrawal_approved" -> 2131034187
                                "deposit_rejected", "withdrawal_rejected" -> 2131034182
                                else -> 2131034206
                            }
                            val title = messageSubject.value?.title
                            val body = messageSubject.value?.body
                            val dialog = MessageDialogFragment()
                            val bundle = Bundle()
                            // The arguments bundle carries the title, body and color under these
                            // keys; a null title or body is stored as null.
                            bundle.putString("STRING", title)
                            bundle.putString("STRING2", body)
                            bundle.putInt("INT", colorResId)
                            dialog.arguments = bundle
                            // The dialog is shown on the activity's fragment manager once its
                            // arguments are set.
                            dialog.showDialog(activity.supportFragmentManager)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
