/*
 * Holds one shared zero-length Continuation array, so callers that need an empty array do not
 * allocate one.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuations {
    @NotNull
    public static final Continuation<Unit>[] EMPTY = new Continuation[0];
}
