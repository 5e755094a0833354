package coroutines.flow;

import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * A single shared Symbol instance labelled "NULL"; every use refers to this same object.
 */
public final class NullMarkers {
    @NotNull
    public static final Symbol NULL = new Symbol("NULL");
}
