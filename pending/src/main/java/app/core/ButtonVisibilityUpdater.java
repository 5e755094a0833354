/*
 * Runnable that puts a BaseBottomSheetFragment into a failure state, binds the matching retry
 * button, then keeps the content visible. Unlike ButtonStateUpdater, variant 0 here selects the
 * no-connection view and any other value selects the error view, so the two classes do not number
 * their states alike.
 */
package app.core;

import app.util.LiveDataFactory;

import com.google.android.material.button.MaterialButton;

public final class ButtonVisibilityUpdater implements Runnable {
    public final int variant;
    public final BaseBottomSheetFragment fragment;

    public ButtonVisibilityUpdater(BaseBottomSheetFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    fragment.showStateView(fragment.noConnectionView);
                    MaterialButton button = fragment.noConnectionRetryButton;
                    if (button != null) {
                        // A missing retry button only skips the binding; the state view is still
                        // shown. The no-connection retry uses TransferBinding variant 1, and the
                        // error retry uses variant 0.
                        LiveDataFactory.bindClick(button, fragment.getDisposables(), new TransferBinding(fragment, 1));
                    }
                    fragment.setContentVisible(true);
                    return;
                }
            default:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    fragment.showStateView(fragment.errorView);
                    MaterialButton button = fragment.errorRetryButton;
                    if (button != null) {
                        LiveDataFactory.bindClick(button, fragment.getDisposables(), new TransferBinding(fragment, 0));
                    }
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
