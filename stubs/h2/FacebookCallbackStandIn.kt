// Stand-ins for the Facebook SDK's callback types (shrunk names): m_2 the sign-in callback, o_2 its error.
package h2

interface m_2<T> {
    fun b(result: T)
    fun onCancel()
    fun a(error: o_2)
}

class o_2(message: String?) : RuntimeException(message)
