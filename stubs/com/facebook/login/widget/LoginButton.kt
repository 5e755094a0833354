// Stand-in for the Facebook login button: a tap signs in at once and hands the registered callback a login result.
package com.facebook.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class LoginButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    private var callback: FacebookCallback<LoginResult>? = null

    init { setOnClickListener { callback?.onSuccess(LoginResult(AccessToken("fb-access-token"))) } }

    fun setFragment(fragment: Fragment) {}

    fun registerCallback(callback: FacebookCallback<LoginResult>) { this.callback = callback }
}
