/*
 * RxJava Consumer that takes an Integer and posts a BottomSheetCountdownTimer for the bottom sheet
 * to its activity's UI thread. The mapping is inverted: variant 0 builds timer variant 1, and any
 * other value builds timer variant 0.
 */
package app.core;

import io.reactivex.rxjava3.functions.Consumer;

public final class IntegerUiConsumer implements Consumer {
    public final int variant;
    public final BaseBottomSheetFragment fragment;

    public IntegerUiConsumer(BaseBottomSheetFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        int variant = this.variant;
        // A non-Integer item fails this cast. A detached fragment makes requireActivity throw
        // below, and a finishing activity drops the value without any signal.
        Integer value = (Integer) o;
        switch (variant) {
            case 0:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new BottomSheetCountdownTimer(fragment, value, 1));
                    }
                    return;
                }
            default:
                {
                    BaseBottomSheetFragment fragment = this.fragment;
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new BottomSheetCountdownTimer(fragment, value, 0));
                    }
                    return;
                }
        }
    }
}
