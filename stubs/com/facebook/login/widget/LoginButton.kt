// Stand-in for the Facebook login button: a tap signs in at once and hands the registered callback a login result.
package com.facebook.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.fragment.app.Fragment
import com.facebook.login.n_2

class LoginButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    private var callback: h2.m_2<n_2>? = null

    init { setOnClickListener { callback?.b(n_2("fb-access-token")) } }

    fun setFragment(fragment: Fragment) {}

    fun registerCallback(callback: h2.m_2<n_2>) { this.callback = callback }
}
