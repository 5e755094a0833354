package coroutines.flow;

import o7.x_2;

import org.jetbrains.annotations.NotNull;

/**
 * A single shared x_2 instance labelled "NULL"; every use refers to this same object.
 */
public final class NullMarkers {
    @NotNull
    public static final x_2 NULL = new x_2("NULL");
}
