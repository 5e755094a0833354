package com.evneren.my4dm1.module.bet.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evneren.my4dm1.R

/** One page of a walkthrough: its step text from the guide's list. */
class HowToPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pages = resources.getStringArray(requireArguments().getInt(GUIDE))
        return TextView(requireContext()).apply {
            id = R.id.howToPageText
            gravity = Gravity.CENTER
            text = pages[requireArguments().getInt(INDEX)]
        }
    }

    companion object {
        const val GUIDE = "GUIDE"
        const val INDEX = "INT"

        fun of(guide: Int, index: Int) = HowToPageFragment().apply { arguments = Bundle().apply { putInt(GUIDE, guide); putInt(INDEX, index) } }
    }
}

/** Page [index] of the how-to-bet (4D/2D) walkthrough. */
fun createHowToBetFragment(index: Int): Fragment = HowToPageFragment.of(R.array.how_to_bet_pages, index)

/** Page [index] of the Bet Three walkthrough. */
fun createBetThreeFragment(index: Int): Fragment = HowToPageFragment.of(R.array.how_to_bet_three_pages, index)

/** The walkthroughs' skip label and colour: the second text and the first colour on the last page. */
class HowToLabels(val context: Context) {
    fun chooseText(other: String, last: String, isLast: Boolean): String = if (isLast) last else other
    fun getColor(lastColor: Int, isLast: Boolean, otherColor: Int): Int = ContextCompat.getColor(context, if (isLast) lastColor else otherColor)
}
