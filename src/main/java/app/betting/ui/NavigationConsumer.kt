/*
 * Maps values emitted to an RxJava consumer into home-screen actions, and the constructor's type
 * code picks one. The actions are opening the history, referral or betting activities, refreshing
 * the menu adapter, opening a link, or showing a web sheet dialog through the child fragment
 * manager. Code 0 does nothing with its value, and any code above 5 opens the betting activity.
 */
package app.betting.ui

import android.content.Intent
import android.os.Bundle
import app.util.ViewUtils
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.base.BottomDialogWebViewModel
import com.evneren.my4dm1.module.account.ui.activity.MyReferralActivity

class NavigationConsumer(
    val fragment: HomeFragment,
    val type: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                // No screen serves this route in the app: val popup = PopupFragment()
                // ViewUtils.showDialog(popup, fragment.childFragmentManager)
            }
            1 -> {
                val isOrder = value as Boolean
                val intent = Intent(fragment.requireContext(), HistoryActivity::class.java)
                // Only a true value adds the OPEN_TYPE extra, and false opens the history screen
                // with no extra.
                if (isOrder) {
                    intent.putExtra("OPEN_TYPE", "HISTORY_ORDER")
                }
                fragment.startActivity(intent)
            }
            2 -> {
                // If menuAdapter.value is null, setData is skipped and the emitted list is dropped
                // without error.
                fragment.menuAdapter.value?.setData(value as ArrayList<com.evneren.my4dm1.module.home.model.HomeMenuModel>)
            }
            3 -> {
                val url = value as String
                // The same string is passed as both arguments of openLink.
                fragment.openLink(url, url)
            }
            4 -> {
                fragment.startActivity(Intent(fragment.requireContext(), MyReferralActivity::class.java))
            }
            5 -> {
                val webSheet = WebViewDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("OBJECT", value as BottomDialogWebViewModel)
                bundle.putDouble("INT", 1.0)
                webSheet.arguments = bundle
                ViewUtils.showDialog(webSheet, fragment.childFragmentManager)
            }
            else -> {
                fragment.startActivity(Intent(fragment.requireContext(), BetOneActivity::class.java))
            }
        }
    }
}
