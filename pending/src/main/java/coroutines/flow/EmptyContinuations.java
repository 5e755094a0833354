package coroutines.flow;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuations {
    /**
     * One shared zero-length array, so callers need not allocate a new empty one each time.
     */
    @NotNull
    public static final S6.c_2<Unit>[] EMPTY = new S6.c_2[0];
}
