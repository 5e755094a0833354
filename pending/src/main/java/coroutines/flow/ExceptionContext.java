/*
 * Pairs a Throwable with a CoroutineContext so the two travel as one context value, while lookups
 * still see the wrapped context.
 */
package coroutines.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

// Carries an exception and delegates every context operation to the wrapped context
public final class ExceptionContext implements CoroutineContext {
    @NotNull
    public final Throwable exception;
    public final CoroutineContext context;

    public ExceptionContext(@NotNull Throwable exception, @NotNull CoroutineContext context) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return context.fold(initial, operation);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return context.get(key);
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // The result comes from the wrapped context, so it is no longer an ExceptionContext and no
        // longer carries the exception.
        return context.minusKey(key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext context) {
        // this.context is the wrapped context and the parameter is the one being added; as with
        // minusKey, the result drops the wrapper and its exception.
        return this.context.plus(context);
    }
}
