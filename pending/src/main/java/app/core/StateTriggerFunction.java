/*
 * Kotlin Function0 that fires one of three Unit triggers on an activity or fragment and returns
 * Unit. Variant 0 casts the target to BaseActivity, and any other value casts it to BaseFragment.
 * Each call fires exactly one trigger, checked in the order primary, secondary, default.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateTriggerFunction implements Function0 {
    public final int variant;
    public final boolean isPrimary;
    /**
     * Typed Object so it can hold either host; the cast happens on each invoke, so a mismatch
     * fails only then.
     */
    public final Object target;
    public final boolean isSecondary;

    public StateTriggerFunction(boolean isPrimary, Object target, boolean isSecondary, int variant) {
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
                    BaseActivity target = (BaseActivity) this.target;
                    // With isPrimary and isSecondary both true, only primaryTrigger fires.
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
                    BaseFragment target = (BaseFragment) this.target;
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
