// Stand-ins for the Facebook SDK's callback types: FacebookCallback the sign-in callback, FacebookException its error.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)
