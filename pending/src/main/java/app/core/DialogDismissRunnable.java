/*
 * Runnable that drives a BaseBottomSheetFragment's loading lifecycle by variant. Variant 0 enters
 * loading: the loading view is shown and the content hidden. Any other value leaves loading by
 * dismissing the loading dialog, stopping the swipe-refresh spinner and hiding the progress
 * layout, then showing the content again. Each indicator is touched only if it is non-null.
 */
package app.core;

import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.util.ViewUtils;

import com.evneren.my4dm1.common.view.CustomSwipeRefreshLayout;

public final class DialogDismissRunnable implements Runnable {
    public final int variant;
    public final BaseBottomSheetFragment fragment;

    public DialogDismissRunnable(BaseBottomSheetFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    fragment.showStateView(fragment.loadingView);
                    fragment.setContentVisible(false);
                    return;
                }
            default:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    DialogFragment loadingDialog = fragment.loadingDialog;
                    if (loadingDialog != null) {
                        // dismissAllowingStateLoss does not throw if the fragment state is already
                        // saved, so this branch can run after onSaveInstanceState; the field is
                        // then cleared so the same dialog is not dismissed twice.
                        loadingDialog.dismissAllowingStateLoss();
                        fragment.loadingDialog = null;
                    }
                    CustomSwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    RelativeLayout progressLayout = fragment.progressLayout;
                    if (progressLayout != null) {
                        ViewUtils.setVisible(progressLayout, false);
                    }
                    fragment.setContentVisible(true);
                    return;
                }
        }
    }
}
