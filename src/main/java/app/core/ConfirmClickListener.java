/*
 * Dialog click listener whose variant decides the action: variant 0 invokes the target as a Kotlin
 * Function0, and any other value cancels it as an SslErrorHandler. The pressed button is ignored.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object target;

    public ConfirmClickListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (variant) {
            case 0:
                {
                    ((Function0) target).invoke();
                    return;
                }
            default:
                ((SslErrorHandler) target).cancel();
                return;
        }
    }
}
