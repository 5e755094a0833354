/*
 * Continuation that does nothing: it reports the empty coroutine context and ignores any result
 * passed to resumeWith. One shared INSTANCE serves all callers.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuation implements Continuation<Object> {
    @NotNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    @NotNull
    public static final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

    @Override
    @NotNull
    public final CoroutineContext getContext() {
        return emptyContext;
    }

    @Override
    public final void resumeWith(@NotNull Object result) {}
}
