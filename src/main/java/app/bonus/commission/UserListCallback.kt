/*
 * Acts as an Rx Consumer for a DownlineFragment. kind is fixed at construction, and the value's
 * type must match it: a list for kind 0, a single UserList for any other kind.
 */
package app.bonus.commission

import android.os.Bundle
import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.server.response.UserList

class UserListCallback(
    val owner: DownlineFragment,
    val kind: Int
) : Consumer<Any> {

    /**
     * Kind 0 fills the list if an adapter exists. Any other kind opens the detail dialog.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val list = value as ArrayList<*>
                val adapter = owner.adapter.value
                // The list is cast without a check. If no adapter exists yet, the list is dropped.
                adapter?.setData(list as List<UserList?>)
            }
            else -> {
                val user = value as UserList
                val fragment = UserListDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("OBJECT", user)
                fragment.arguments = bundle
                // Each call creates and shows a new dialog, with no tag.
                fragment.show(owner.childFragmentManager, null)
            }
        }
    }
}
