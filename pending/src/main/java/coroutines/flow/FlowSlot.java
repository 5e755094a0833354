/*
 * Abstract slot whose subclasses decide in trySelect whether a FlowSlotOwner may take it, and
 * return that owner's continuations from getHandlers.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public abstract class FlowSlot<F> {
    public abstract boolean trySelect(FlowSlotOwner owner);

    @NotNull
    public abstract Continuation[] getHandlers(FlowSlotOwner owner);
}
