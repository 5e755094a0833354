package app.util

import androidx.fragment.app.Fragment
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.wallet.ui.HistoryFragment

/** A fragment's step run later: 14 a history page's message closed (the refresh indicator stops). */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> ((fragment as HistoryFragment).binding as SwipeRecyclerSpinnerBinding).swipeRefresh.isRefreshing = false
        }
    }
}
