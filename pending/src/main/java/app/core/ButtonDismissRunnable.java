/*
 * Runnable that takes a BaseFragment out of its loading phase, with the path chosen by an int
 * variant fixed at construction. Variant 0 puts the fragment in its error state and wires the
 * retry button. Any other value tears down each loading indicator the fragment holds. Both paths
 * end with setContentVisible(true), so the content stays shown after either outcome.
 */
package app.core;

import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.actions.FragmentButtonAction;
import app.util.LiveDataFactory;
import app.util.ViewUtils;

import com.evneren.my4dm1.common.view.CustomSwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;

public final class ButtonDismissRunnable implements Runnable {
    /**
     * Only 0 is special; 1, -1 or any other number all take the default branch.
     */
    public final int variant;
    public final BaseFragment fragment;

    public ButtonDismissRunnable(BaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    fragment.showStateView(fragment.errorView);
                    MaterialButton button = fragment.errorRetryButton;
                    if (button != null) {
                        // Each run of this branch binds the retry button again, registering the
                        // binding with the fragment's disposables.
                        LiveDataFactory.bindClick(button, fragment.getDisposables(), new FragmentButtonAction(fragment, 29));
                    }
                    fragment.setContentVisible(true);
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    DialogFragment loadingDialog = fragment.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                        // Clearing the field after dismissing means a second run finds null and
                        // skips the dismiss.
                        fragment.loadingDialog = null;
                    }
                    CustomSwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    RelativeLayout layout = fragment.progressLayout;
                    if (layout != null) {
                        ViewUtils.setVisible(layout, false);
                    }
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
