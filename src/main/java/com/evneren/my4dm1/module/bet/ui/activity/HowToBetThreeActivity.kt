/*
 * Shows a six-page swipeable guide with a tab strip, where the skip text closes the screen and
 * changes its label and colour on the final page. onCreate inflates the binding, wires the skip
 * click and builds the pager, and only then passes the binding to setBindingView. ViewPager2
 * reports page changes to pageChangeListener, which updates the skip text through the shared
 * labels helper. onDestroy removes that listener.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.evneren.my4dm1.R
import com.google.android.material.tabs.TabLayoutMediator
import app.core.BaseActivity
import app.core.FragmentCreatorAdapter
import app.ui.databinding.ActivityHowToBetThreeBinding
import app.util.LiveDataFactory

class HowToBetThreeActivity : BaseActivity() {

    lateinit var binding: ActivityHowToBetThreeBinding

    companion object {
        const val startIndex = 0
    }

    override val showsToolbar: Boolean = true
    private val labels = HowToLabels(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityHowToBetThreeBinding.inflate(layoutInflater)

        // The click action is finish(), so tapping the skip text on any page closes the guide.
        this.binding.skipTextView.let { LiveDataFactory.bindClick(it, disposables) { finish() } }
        this.setupViewPager()

        setBindingView(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override val screenTitle: String get() = getString(R.string.how_to_bet)

    private fun setupViewPager() {

        val adapter = FragmentCreatorAdapter(supportFragmentManager, lifecycle)

        // The inclusive range gives six pages with indices 0 through 5. Each loop pass has its own
        // i, so the creator for page 3 calls createBetThreeFragment(3).
        for (i in 0..5) {
            adapter.addFragmentCreator { createBetThreeFragment(i) }
        }
        binding.viewPager.adapter = adapter

        // pageChangeListener is a property that is set up when the activity is constructed. It
        // therefore already exists here, even though it is declared further down.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // The empty configure lambda gives every tab no text or icon, so the tabs only mark the
        // page position.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { _, _ -> }.attach()
    }

    // The last page (index 5) switches the skip label and its colour
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // The same position == 5 flag drives both the text and the colour choice. If the loop
        // bound in setupViewPager changes, this index must change with it.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.skipTextView.text = labels.chooseText(
                getString(R.string.next),
                getString(R.string.start_betting),
                position == 5,
            )

            binding.skipTextView.setTextColor(
                labels.getColor(
                    R.color.clrBackground,
                    position == 5,
                    R.color.colorAccent,
                ),
            )
        }
    }
}
