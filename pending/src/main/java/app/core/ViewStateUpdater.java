/*
 * Runnable that sets a DialogFragmentBase's state view by variant: 0 shows the loading view and
 * hides the content, and any other value shows the empty view and shows the content. It follows
 * the same pattern as ButtonStateRunnable, but for dialog fragments.
 */
package app.core;

public final class ViewStateUpdater implements Runnable {
    public final int variant;
    public final DialogFragmentBase fragment;

    public ViewStateUpdater(DialogFragmentBase fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    DialogFragmentBase fragment = this.fragment;
                    fragment.showStateView(fragment.loadingView);
                    fragment.setContentVisible(false);
                    return;
                }
            default:
                {
                    DialogFragmentBase fragment = this.fragment;
                    fragment.showStateView(fragment.emptyView);
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
