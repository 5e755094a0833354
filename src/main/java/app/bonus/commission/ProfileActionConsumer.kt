/*
 * Opens what the profile page's streams request. Kind 0 opens EditProfileActivity with the
 * received User under "OBJECT". Any other kind shows the delete-account dialog, whose callback
 * emits on the fragment's refreshEvents, which EditProfileFragment forwards to its view model.
 */
package app.bonus.commission

import android.content.Intent
import io.reactivex.rxjava3.functions.Consumer
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.CommonDialogModel
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.server.response.User

internal class ProfileActionConsumer(
    private val fragment: EditProfileFragment,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Only 0 is matched explicitly, so every other kind, including the 1 used for
        // deleteAccountPrompt, falls through to the dialog. In that branch the received value is
        // ignored.
        when (kind) {
            0 -> {
                val intent = Intent(fragment.requireActivity(), EditProfileActivity::class.java)
                // The value must be a User, since EditProfileFragment pairs kind 0 with
                // viewModel.editUser. Any other type throws ClassCastException.
                intent.putExtra("OBJECT", value as User)
                fragment.startActivity(intent)
            }

            else -> ViewUtils.showCommonDialog(
                fragment.getChildFragmentManager(),
                CommonDialogModel(
                    fragment.getString(R.string.ae_locationpermission),
                    fragment.getString(R.string.a_accountdel_response),
                    fragment.getString(R.string.ae_name),
                    fragment.getString(R.string.a_accountdel_cancel),
                    R.drawable.img_account_delete_dialog,
                    true
                ),
                { fragment.refreshEvents.accept(Unit) } // TaggedReferrerHub kind 1: the confirmation (no deletion endpoint: the page reloads)
            )
        }
    }
}
