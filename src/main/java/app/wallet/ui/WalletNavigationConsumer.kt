/*
 * WalletFragment observes openDeposit with destination 0 and openHistory with 1. Each emission
 * starts an Activity from the fragment's context, so requireContext throws if the fragment has
 * been detached by then.
 */
package app.wallet.ui

import android.content.Intent
import io.reactivex.rxjava3.functions.Consumer
import com.evneren.my4dm1.module.wallet.ui.activity.DepositActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity

// Opens the deposit screen for destination 0 and the history screen otherwise.
class WalletNavigationConsumer(
    val fragment: WalletFragment,
    val destination: Int,
) : Consumer<Unit> {

    override fun accept(unit: Unit) {
        // Any destination other than 0, not only 1, opens the history screen.
        when (destination) {
            0 -> fragment.startActivity(
                Intent(fragment.requireContext(), DepositActivity::class.java)
            )
            else -> fragment.startActivity(
                Intent(fragment.requireContext(), HistoryActivity::class.java)
            )
        }
    }
}
