/*
 * Feeds a ViewPager2 from a list of fragment factories: the item count is the list size, and each
 * createFragment call runs the creator at that position to make a new fragment.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class FragmentCreatorAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : androidx.viewpager2.adapter.FragmentStateAdapter(fragmentManager, lifecycle) {

    @JvmField
    val fragmentCreators: ArrayList<() -> Fragment> = ArrayList()

    override fun getItemCount(): Int = fragmentCreators.size

    override fun createFragment(position: Int): Fragment = fragmentCreators[position]()

    fun addFragmentCreator(creator: () -> Fragment) {
        fragmentCreators.add(creator)
    }
}
