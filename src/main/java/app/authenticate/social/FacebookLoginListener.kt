package app.authenticate.social

import android.os.Bundle
import com.evneren.my4dm1.R
import com.facebook.GraphRequest
import com.facebook.login.n_2
import h2.o_2

class FacebookLoginListener(private val fragment: LoginFragment) : h2.m_2<n_2> {
    override fun b(loginResult: n_2) {
        val graphRequest = GraphRequest.c_2.h(
            loginResult.a , SocialLoginHandler(
                fragment , 3
            )
        )
        val params = Bundle()
        params.putString("fields", "id, name")
        graphRequest.d = params
        graphRequest.d()
    }

    override fun onCancel() {
        fragment.showMessage(fragment.getString(R.string.common_something_went_wrong))
        fragment.finishSubject.accept(Unit)
    }

    override fun a(error: o_2) {
        val message = error.message ?: ""
        fragment.showMessage(message)
        fragment.finishSubject.accept(Unit)
    }
}
