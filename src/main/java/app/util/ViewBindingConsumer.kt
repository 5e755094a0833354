package app.util

import androidx.viewbinding.ViewBinding
import app.ui.databinding.CardGridBinding
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.functions.Consumer

/** A screen's output written into its binding: 15 the wallet balance's show/hide icon. */
class ViewBindingConsumer(private val kind: Int, private val binding: ViewBinding, private val owner: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            else -> (binding as CardGridBinding).firstIcon.setImageResource(
                if (value as Boolean) R.drawable.ic_balance_shown else R.drawable.ic_balance_hidden
            )
        }
    }
}
