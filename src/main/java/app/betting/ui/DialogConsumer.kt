/*
 * Turns a value emitted to an RxJava consumer into a navigation step on the home fragment, and the
 * constructor's type code picks the route. Two codes start an activity and ignore the value. The
 * others cast the value and pass it in a bundle to a dialog fragment, which is shown through the
 * fragment's child fragment manager. A value of the wrong type for its route makes the cast throw.
 */
package app.betting.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.util.ViewUtils
import com.evneren.my4dm1.base.BottomDialogWebViewModel
import com.evneren.my4dm1.module.bet.ui.activity.BetThreeActivity
import com.evneren.my4dm1.module.main.ui.activity.PromotionActivity

class DialogConsumer(
    val fragment: HomeFragment,
    val type: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), BetThreeActivity::class.java))
            }
            1 -> {
                val bundle = Bundle()
                bundle.putParcelableArrayList("LIST", value as ArrayList<Parcelable>)
                val partnership = PartnershipFragment()
                partnership.arguments = bundle
                ViewUtils.showDialog(partnership, fragment.childFragmentManager)
            }
            2 -> {
                fragment.startActivity(Intent(fragment.requireContext(), PromotionActivity::class.java))
            }
            3 -> {
                val webSheet = WebViewDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("OBJECT", value as BottomDialogWebViewModel)
                bundle.putDouble("INT", 1.0)
                webSheet.arguments = bundle
                ViewUtils.showDialog(webSheet, fragment.childFragmentManager)
            }
            else -> {
                // Every type code other than 0 to 3 ends up here, so any unknown code shows the
                // announcement dialog.
                val bundle = Bundle()
                bundle.putParcelableArrayList("LIST", value as ArrayList<Parcelable>)
                val announcement = AnnouncementFragment()
                announcement.arguments = bundle
                ViewUtils.showDialog(announcement, fragment.childFragmentManager)
            }
        }
    }
}
