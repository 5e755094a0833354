package app.bluetooth;

import kotlin.Unit;

/** Consumer that accepts emitted {@link Unit} values and ignores them. */
public final class UnitConsumer<T> implements io.reactivex.rxjava3.functions.Consumer<Object> {

    public static final UnitConsumer instance = new UnitConsumer<>();

    @Override
    public final void accept(Object it) {
        // The cast throws ClassCastException if a non-Unit value is emitted.
        Unit unit = (Unit) it;
    }
}
