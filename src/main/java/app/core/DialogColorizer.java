/*
 * Dialog show listener that recolours an AlertDialog's buttons with the color979797 resource once
 * the dialog appears. The constructor used sets the variant: (dialog, activity) gives 0 and
 * (activity, dialog) gives 1, so swapping the argument order changes the behaviour. The two
 * variants resolve the colour differently and differ in which buttons may be absent.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evneren.my4dm1.R;
import com.evneren.my4dm1.base.BaseWebViewActivity;

public final class DialogColorizer implements DialogInterface.OnShowListener {
    public final int variant;
    public final AlertDialog dialog;
    public final BaseWebViewActivity activity;

    public DialogColorizer(AlertDialog dialog, BaseWebViewActivity activity) {
        variant = 0;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (variant) {
            case 0:
                {
                    // getButton only finds the buttons once the dialog is shown, so this runs in
                    // onShow.
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // Variant 0 reads the colour from the activity's Resources without a theme and
                    // needs a positive button; a missing negative button is tolerated.
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.color979797));
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setTextColor(activity.getResources().getColor(R.color.color979797));
                    }
                    return;
                }
            default:
                {
                    // Variant 1 resolves the colour through ContextCompat on the activity's
                    // context holder and needs both buttons to exist.
                    int color = androidx.core.content.ContextCompat.getColor(this.activity.getContextHolder().context, R.color.color979797);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                    return;
                }
        }
    }

    public DialogColorizer(BaseWebViewActivity activity, AlertDialog dialog) {
        variant = 1;
        this.activity = activity;
        this.dialog = dialog;
    }
}
