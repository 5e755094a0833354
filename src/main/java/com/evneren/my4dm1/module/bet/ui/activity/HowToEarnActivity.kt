/*
 * Shows a three-page swipeable guide on earning, with a tab strip and a skip text that closes the
 * screen. onCreate inflates the binding, builds the pager, binds the skip click to finish(), and
 * then calls setBindingView. On each page selection, pageChangeListener picks the skip text and
 * colour directly with when branches. onDestroy unregisters the listener again.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.evneren.my4dm1.R
import com.google.android.material.tabs.TabLayoutMediator
import app.core.BaseActivity
import app.core.FragmentCreatorAdapter
import databinding.ActivityHowToEarnBinding
import app.util.LiveDataFactory

class HowToEarnActivity : BaseActivity() {

    lateinit var binding: ActivityHowToEarnBinding

    companion object {
        const val startIndex = 0
    }

    override val showsToolbar: Boolean get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityHowToEarnBinding.inflate(layoutInflater)

        this.setupViewPager()

        LiveDataFactory.bindClick(binding.skipTextView, disposables) { finish() }

        setBindingView(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override val screenTitle: String get() = getString(R.string.how_to_earn)

    private fun setupViewPager() {
        val adapter = FragmentCreatorAdapter(supportFragmentManager, lifecycle)

        // The inclusive range creates three pages with indices 0, 1 and 2, which is why the
        // listener treats 2 as the last page. Each lambda keeps the i of its own loop pass.
        for (i in 0..2) {
            adapter.addFragmentCreator { createEarnFragment(i) }
        }
        binding.viewPager.adapter = adapter

        // The listener property is set up at construction, so it is not null at this point.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // Because the configure lambda is empty, the tabs have no text or icon.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { _, _ -> }.attach()
    }

    // The last page (index 2) switches the skip label and its colour
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Only position 2 gets start_betting. Positions 0 and 1 fall to else and show next.
            binding.skipTextView.text = when (position) {
                2 -> {
                    this@HowToEarnActivity.getString(R.string.start_betting)
                }
                else -> {
                    this@HowToEarnActivity.getString(R.string.next)
                }
            }

            // ContextCompat.getColor turns the chosen colour resource id into a colour int using
            // this activity as the context. For example, swiping to page 2 picks clrBackground,
            // and swiping back to page 1 gives colorAccent again.
            binding.skipTextView.setTextColor(
                ContextCompat.getColor(
                    this@HowToEarnActivity,
                    when (position) {
                        2 -> {
                            R.color.clrBackground
                        }
                        else -> {
                            R.color.colorAccent
                        }
                    },
                ),
            )
        }
    }
}
