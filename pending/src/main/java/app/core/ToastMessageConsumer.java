/*
 * Takes String items from an RxJava stream and hands each non-empty one to a task that runs on the
 * held activity's UI thread, so the display work happens there whatever thread calls accept. The
 * variant, fixed when the consumer is built, picks the task class for every message it later
 * receives.
 */
package app.core;

import android.app.Activity;

import app.alerts.AlertTask;
import app.messages.MessageTask;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Variant 0 shows the message through MessageTask and any other value through AlertTask, both on
 * the UI thread.
 */
public final class ToastMessageConsumer implements Consumer {
    public final int variant;
    public final BaseActivity activity;

    public ToastMessageConsumer(BaseActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        int variant = this.variant;
        Activity activity = this.activity;
        // A non-String item throws ClassCastException here, while null passes the cast and is
        // caught by the check below.
        String message = (String) o;
        switch (variant) {
            case 0:
                {
                    int screenId = BaseActivity.SCREEN_ID;
                    // Null or empty messages are dropped without showing anything.
                    if (message != null && message.length() != 0) {
                        activity.runOnUiThread(new MessageTask(8, activity, message));
                    }
                    return;
                }
            default:
                {
                    int screenId = BaseActivity.SCREEN_ID;
                    if (message != null && message.length() != 0) {
                        activity.runOnUiThread(new AlertTask(12, activity, message));
                    }
                    return;
                }
        }
    }
}
