/*
 * Adds a coroutine context and a cached, interceptor-wrapped view of itself on top of
 * BaseContinuationImpl. intercepted() fills the cache lazily, and releaseIntercepted() hands the
 * wrapper back to the interceptor.
 */
package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

public abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * Takes the completion's context; with a null completion the context stays null, and reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @kotlin.jvm.Transient
    private var intercepted: Continuation<Any?>? = null

    public override val context: CoroutineContext
        get() = _context!!

    /**
     * Asks the context's interceptor only once, falls back to this when there is none, and caches
     * whichever results.
     */
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper made by the interceptor is released; this itself needs no release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Stores the COMPLETED marker so later intercepted() calls return it instead of
        // intercepting again.
        this.intercepted = CoroutineSingletons.COMPLETED
    }
}
