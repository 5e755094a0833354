package app.ui.consumer

import androidx.viewbinding.ViewBinding
import app.ui.databinding.CardGridBinding
import io.reactivex.rxjava3.functions.Consumer

/** A screen's state written into its binding: 15 a history page with no rows (the list hidden), 16 the wallet's refresh icon, idle while the balance loads. */
class BindingUpdater(private val binding: ViewBinding, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            15 -> app.util.ViewUtils.setVisible((binding as app.ui.databinding.SwipeRecyclerSpinnerBinding).recyclerView, !(value as Boolean), false)
            else -> (binding as CardGridBinding).secondIcon.apply {
                isEnabled = !(value as Boolean)
                alpha = if (value) 0.4f else 1f
            }
        }
    }
}
