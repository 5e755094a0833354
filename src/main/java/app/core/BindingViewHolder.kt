package app.core

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row held through its view binding. */
open class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /** The row's view, for its context. */
    fun screenState(): View = itemView

    /** Converts dp to pixels for this row's screen. */
    val dimensionConverter: Lazy<DimensionConverter> = lazy { DimensionConverter(itemView.resources) }

    class DimensionConverter(private val resources: Resources) {
        fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
