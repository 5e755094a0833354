/*
 * Builds a bare container view in code and places one ItemListFragment in it.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.callback.ItemListFragment
import app.core.BaseActivity
import com.evneren.my4dm1.R

/** Contact us: hosts the channel list ([ItemListFragment]) under a titled toolbar; opened from the settings row. */
class ContactUsActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.contact_us)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.contactContainer }
        setBindingView(ViewBinding { container })
        // After a recreation the fragment manager restores the existing fragment, so the fragment
        // is added only on first creation; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.contactContainer, ItemListFragment()).commitNow()
        }
    }
}
