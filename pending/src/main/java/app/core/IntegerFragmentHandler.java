/*
 * RxJava Consumer that takes an Integer and posts a CountdownTimer for the DialogFragmentBase to
 * its activity's UI thread. Here the variant passes straight through: 0 builds timer variant 0,
 * and any other value builds timer variant 1.
 */
package app.core;

import io.reactivex.rxjava3.functions.Consumer;

public final class IntegerFragmentHandler implements Consumer {
    public final int variant;
    public final DialogFragmentBase fragment;

    public IntegerFragmentHandler(DialogFragmentBase fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        int variant = this.variant;
        Integer value = (Integer) o;
        switch (variant) {
            case 0:
                {
                    DialogFragmentBase fragment = this.fragment;
                    // The value is dropped while the activity is finishing. runOnUiThread runs the
                    // timer at once when already on the UI thread and posts it otherwise.
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new CountdownTimer(fragment, value, 0));
                    }
                    return;
                }
            default:
                {
                    DialogFragmentBase fragment = this.fragment;
                    if (!fragment.requireActivity().isFinishing()) {
                        fragment.requireActivity().runOnUiThread(new CountdownTimer(fragment, value, 1));
                    }
                    return;
                }
        }
    }
}
