package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A pager's pages, each made by its creator when the pager first shows it. */
class FragmentCreatorAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val creators = ArrayList<() -> Fragment>()

    /** Adds a page at the end. */
    fun addFragmentCreator(creator: () -> Fragment) {
        creators.add(creator)
    }

    override fun getItemCount(): Int = creators.size

    override fun createFragment(position: Int): Fragment = creators[position]()
}
