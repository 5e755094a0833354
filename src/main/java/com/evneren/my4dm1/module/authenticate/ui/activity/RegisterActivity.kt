package com.evneren.my4dm1.module.authenticate.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.authenticate.social.SocialRegisterFragment
import app.core.BaseActivity
import com.evneren.my4dm1.R

/** Hosts the register form (SocialRegisterFragment), which finishes this screen once the account is made. */
class RegisterActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.register)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.registerContainer }
        setBindingView(ViewBinding { container })
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.registerContainer, SocialRegisterFragment()).commitNow()
    }
}
