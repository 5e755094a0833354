/*
 * Starts TransferActivity from the fragment whenever a value arrives; the when has only an else
 * branch, so neither kind nor the value changes the result.
 */
package app.ui.handler

import android.content.Intent
import androidx.fragment.app.Fragment
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import io.reactivex.rxjava3.functions.Consumer

/** A fragment's navigation output: 14 opens the transfer screen. */
class FragmentConsumer(private val fragment: Fragment, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        // requireContext throws IllegalStateException if the fragment is not attached when a value
        // arrives.
        when (kind) {
            else -> fragment.startActivity(Intent(fragment.requireContext(), TransferActivity::class.java))
        }
    }
}
