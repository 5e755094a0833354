package app.util

import androidx.viewbinding.ViewBinding
import app.ui.databinding.CardGridBinding
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.functions.Consumer

/** A screen's output written into its binding: 14 a history page's to-date picker (on the current to date), 15 the wallet balance's show/hide icon. */
class ViewBindingConsumer(private val kind: Int, private val binding: ViewBinding, private val owner: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            14 -> (owner as app.wallet.ui.HistoryFragment).pickDate(value as String, owner.toDate)
            else -> (binding as CardGridBinding).firstIcon.setImageResource(
                if (value as Boolean) R.drawable.ic_balance_shown else R.drawable.ic_balance_hidden
            )
        }
    }
}
