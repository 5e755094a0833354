/*
 * Builds the pages of the how-to-earn walkthrough. The factory stores the page index under "INT",
 * and the fragment reads that index back to pick the matching entry of the steps string array as
 * its text.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.core.BaseFragment
import com.evneren.my4dm1.R

/** The how-to-earn page [index] (0 to 2). */
fun createEarnFragment(index: Int): Fragment = EarnPageFragment().apply { arguments = bundleOf("INT" to index) }

/** One step of the how-to-earn walkthrough: its text. */
class EarnPageFragment : BaseFragment() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val text = inflater.inflate(R.layout.page_how_to_earn, container, false) as TextView
        // The index must lie within the steps array, or the lookup throws.
        text.text = resources.getStringArray(R.array.how_to_earn_steps)[requireArguments().getInt("INT")]
        return ViewBinding { text }
    }
}
