/*
 * Handles the profile page's message and package streams. Kind 0 shows the received string as a
 * message. Any other kind opens PackageFragment as a dialog for the received package cover,
 * together with the package held by the fragment.
 */
package app.bonus.commission

import android.os.Bundle
import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.server.response.GetPackageInfoCover

internal class ProfileClickConsumer(
    private val fragment: EditProfileFragment,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> fragment.showMessage(value as String)
            else -> {
                val cover = value as GetPackageInfoCover
                // Passes the user's package under "STRING" and the cover under "OBJECT".
                val userPackage = fragment.userPackage.getValue()
                val dialog = PackageFragment()
                val bundle = Bundle()
                bundle.putString("STRING", userPackage)
                bundle.putParcelable("OBJECT", cover)
                // The arguments are attached before showDialog so the dialog finds them when it is
                // created.
                dialog.setArguments(bundle)
                dialog.showDialog(fragment.getChildFragmentManager())
            }
        }
    }
}
