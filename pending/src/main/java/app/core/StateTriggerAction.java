/*
 * Kotlin Function0 that fires one of three Unit triggers on a dialog-style fragment and returns
 * Unit. The variant says how to read the target: 0 as DialogFragmentBase, any other value as
 * BaseBottomSheetFragment. Exactly one trigger fires per call, checked in the order primary,
 * secondary, default.
 */
package app.core;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateTriggerAction implements Function0 {
    public final int variant;
    public final boolean isPrimary;
    /**
     * Declared as DialogFragment but cast on each invoke, so a target that does not match the
     * variant's type throws ClassCastException only at that point.
     */
    public final DialogFragment target;
    public final boolean isSecondary;

    public StateTriggerAction(boolean isPrimary, DialogFragment target, boolean isSecondary, int variant) {
        this.variant = variant;
        this.isPrimary = isPrimary;
        this.target = target;
        this.isSecondary = isSecondary;
    }

    // Emits on the trigger selected by the two flags
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    DialogFragmentBase target = (DialogFragmentBase) this.target;
                    // isPrimary wins over isSecondary: with both true only primaryTrigger fires,
                    // and with both false defaultTrigger fires.
                    if (isPrimary) {
                        target.primaryTrigger.accept(Unit.INSTANCE);
                    } else if (isSecondary) {
                        target.secondaryTrigger.accept(Unit.INSTANCE);
                    } else {
                        target.defaultTrigger.accept(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    BaseBottomSheetFragment target = (BaseBottomSheetFragment) this.target;
                    if (isPrimary) {
                        target.primaryTrigger.accept(Unit.INSTANCE);
                    } else if (isSecondary) {
                        target.secondaryTrigger.accept(Unit.INSTANCE);
                    } else {
                        target.defaultTrigger.accept(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
