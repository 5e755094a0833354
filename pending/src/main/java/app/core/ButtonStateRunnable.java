/*
 * Runnable that sets a BaseFragment's state view by variant: 0 shows the loading view and hides
 * the content, and any other value shows the empty view and keeps the content visible.
 */
package app.core;

public final class ButtonStateRunnable implements Runnable {
    public final int variant;
    public final BaseFragment fragment;

    public ButtonStateRunnable(BaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    fragment.showStateView(fragment.loadingView);
                    // Content is hidden only in the loading branch; the empty branch sets it
                    // visible.
                    fragment.setContentVisible(false);
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    fragment.showStateView(fragment.emptyView);
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
