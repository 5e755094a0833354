/*
 * Pages are moved by setting the ViewPager's currentItem. The main looper is idled after each step
 * so the skip text has been updated before it is read.
 */
package com.evneren.my4dm1.module.bet

import android.os.Looper.getMainLooper
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.bet.ui.activity.HowToBetTwoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The how-to-bet walkthrough: pages with "next", the last one "start betting", which closes it. */
@RunWith(RobolectricTestRunner::class)
class HowToBetActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLastPageStartsBetting() {
        val screen = Robolectric.buildActivity(HowToBetTwoActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(9, screen.binding.viewPager.adapter!!.itemCount)
        screen.binding.viewPager.currentItem = 1
        shadowOf(getMainLooper()).idle()
        assertEquals(screen.getString(R.string.next), screen.binding.skipTextView.text.toString())
        // Index 8 is the last of the 9 pages.
        screen.binding.viewPager.currentItem = 8
        shadowOf(getMainLooper()).idle()
        assertEquals(screen.getString(R.string.start_betting), screen.binding.skipTextView.text.toString())
        screen.binding.skipTextView.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
