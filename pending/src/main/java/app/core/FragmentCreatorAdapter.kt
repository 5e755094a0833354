package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class FragmentCreatorAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : J0.b_2(fragmentManager, lifecycle) {

    @JvmField
    val fragmentCreators: ArrayList<() -> Fragment> = ArrayList()

    /**
     * The item count always equals the number of creators added so far.
     */
    override fun c(): Int = fragmentCreators.size

    fun addFragmentCreator(creator: () -> Fragment) {
        fragmentCreators.add(creator)
    }
}
