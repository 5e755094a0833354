/*
 * Runnable that puts a DialogFragmentBase into a failure state chosen by variant and binds the
 * matching retry button. Variant 0 shows the error view, and any other value shows the
 * no-connection view. In both cases the retry click is bound only when the button exists, and the
 * content is left visible.
 */
package app.core;

import app.util.LiveDataFactory;

import com.google.android.material.button.MaterialButton;

public final class ButtonStateUpdater implements Runnable {
    public final int variant;
    public final DialogFragmentBase fragment;

    public ButtonStateUpdater(DialogFragmentBase fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    DialogFragmentBase fragment = this.fragment;
                    fragment.showStateView(fragment.errorView);
                    MaterialButton button = fragment.errorRetryButton;
                    if (button != null) {
                        // The action variant is crossed with this one: the error retry uses
                        // DialogButtonAction variant 1, and the no-connection retry uses variant
                        // 0.
                        LiveDataFactory.bindClick(button, fragment.getDisposables(), new DialogButtonAction(fragment, 1));
                    }
                    fragment.setContentVisible(true);
                    return;
                }
            default:
                {
                    DialogFragmentBase fragment = this.fragment;
                    fragment.showStateView(fragment.noConnectionView);
                    MaterialButton button = fragment.noConnectionRetryButton;
                    if (button != null) {
                        LiveDataFactory.bindClick(button, fragment.getDisposables(), new DialogButtonAction(fragment, 0));
                    }
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
