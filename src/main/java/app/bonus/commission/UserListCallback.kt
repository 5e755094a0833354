package app.bonus.commission

import android.os.Bundle
import app.ui.adapter.ReferralAdapter
import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.server.response.UserList

class UserListCallback(
    val owner: ReferralFragment2,
    val branch: Int
) : Consumer<Any> {

    /**
     * Branch 0 fills the list if an adapter exists. Any other branch opens the detail dialog.
     */
    override fun accept(value2: Any) {
        when (branch) {
            0 -> {
                val stage = owner
                val model = value2 as ArrayList<*>
                val adapter = stage.adapter.value as ReferralAdapter?
                adapter?.setData(model as List<com.evneren.my4dm1.server.response.UserList?>)
            }
            else -> {
                val stage = owner
                val direction = value2 as UserList
                val fragment = UserListDialogFragment()
                val bundle = Bundle()
                // The dialog must read its argument under the same "OBJECT" key.
                bundle.putParcelable("OBJECT", direction)
                fragment.arguments = bundle
                fragment.show(stage.childFragmentManager, null)
            }
        }
    }
}
