package app.bonus.commission

import android.os.Bundle
import app.api.ReferralAdapter
import app.util.ViewUtils
import com.evneren.my4dm1.server.response.UserList

class UserListCallback(
    val owner: ReferralListFragment,
    val branch: Int
) : z6.c_2<Any?> {

    /**
     * Branch 0 fills the list if an adapter exists. Any other branch opens the detail dialog.
     */
    override fun accept(value2: Any?) {
        when (branch) {
            0 -> {
                val stage = owner
                val model = value2 as ArrayList<*>
                val adapter = stage.adapter.j() as ReferralAdapter?
                adapter?.setItems(model)
            }
            else -> {
                val stage = owner
                val direction = value2 as UserList
                val fragment = UserListDialogFragment()
                val bundle = Bundle()
                // The dialog must read its argument under the same "OBJECT" key.
                bundle.putParcelable("OBJECT", direction)
                fragment.arguments = bundle
                ViewUtils.show(fragment, stage.childFragmentManager)
            }
        }
    }
}
