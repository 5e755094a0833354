/*
 * Receives the Facebook SDK login result for LoginFragment. On success it asks the Graph API for
 * the user's id and name and hands the reply to a SocialLoginHandler. On cancel or error it shows
 * a message and emits on finishSubject, which the fragment forwards to its view model.
 */
package app.authenticate.social

import android.os.Bundle
import com.evneren.my4dm1.R
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

class FacebookLoginListener(private val fragment: LoginFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        // Only the handler's onCompleted runs here, and onCompleted ignores the id 3.
        val graphRequest = GraphRequest.newMeRequest(
            loginResult.accessToken , SocialLoginHandler(
                fragment , 3
            )
        )
        val params = Bundle()
        params.putString("fields", "id, name")
        graphRequest.parameters = params
        graphRequest.executeAsync()
    }

    override fun onCancel() {
        fragment.showMessage(fragment.getString(R.string.common_something_went_wrong))
        fragment.finishSubject.accept(Unit)
    }

    override fun onError(error: FacebookException) {
        // A null exception message is shown as empty text.
        val message = error.message ?: ""
        fragment.showMessage(message)
        fragment.finishSubject.accept(Unit)
    }
}
