/*
 * Cancellation exception that records which FlowCollector aborted a flow and carries no stack
 * trace.
 */
package coroutines.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class AbortFlowException extends CancellationException {
    @NotNull
    public final transient FlowCollector owner;

    public AbortFlowException(@NotNull FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    @NotNull
    public final Throwable fillInStackTrace() {
        // The stack trace is cleared instead of being filled in
        setStackTrace(new StackTraceElement[0]);
        // Skipping the stack walk keeps each construction cheap.
        return this;
    }
}
