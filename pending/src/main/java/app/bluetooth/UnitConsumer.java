package app.bluetooth;

import kotlin.Unit;

/** Consumer that accepts emitted {@link Unit} values and ignores them. */
public final class UnitConsumer<T> implements z6.c_2 {

    public static final UnitConsumer instance = new UnitConsumer<>();

    @Override
    public final void accept(Object it) {
        // The cast throws ClassCastException if a non-Unit value is emitted.
        Unit unit = (Unit) it;
    }
}
