/*
 * A suspend lambda with a fixed arity of two that renders as a lambda while unbound.
 */
package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda(completion: Continuation<Any?>?) : SuspendLambda(completion), FunctionBase<Any?> {
    final override val arity: Int = 2

    /**
     * Once a completion is attached, the continuation's own toString is used instead.
     */
    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
