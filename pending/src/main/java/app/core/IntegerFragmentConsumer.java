/*
 * RxJava Consumer that takes an Integer and hands it to a FragmentCountdownTimer on the UI thread
 * of the fragment's activity. Variant 0 builds the timer with variant 1, and any other value
 * builds it with variant 0.
 */
package app.core;

import io.reactivex.rxjava3.functions.Consumer;

public final class IntegerFragmentConsumer implements Consumer {
    public final int variant;
    public final BaseFragment fragment;

    public IntegerFragmentConsumer(BaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        int variant = this.variant;
        // A non-Integer item throws ClassCastException here, before the activity check.
        Integer value = (Integer) o;
        switch (variant) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    // requireActivity throws if the fragment is detached; a finishing activity
                    // just drops the value.
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new FragmentCountdownTimer(fragment, value, 1));
                    }
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new FragmentCountdownTimer(fragment, value, 0));
                    }
                    return;
                }
        }
    }
}
