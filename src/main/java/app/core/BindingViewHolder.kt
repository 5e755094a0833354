package app.core

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row held through its view binding. */
open class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /** The row's screen: its context and colours. */
    fun screenState(): ScreenState = ScreenState(itemView.context)

    /** Converts dp to pixels for this row's screen. */
    val dimensionConverter: Lazy<DimensionConverter> = lazy { DimensionConverter(itemView.resources) }

    class ScreenState(val context: android.content.Context) {
        /** The colour [whenTrue] when [condition] holds, else [otherwise] (colour resources). */
        fun getColor(whenTrue: Int, condition: Boolean, otherwise: Int): Int =
            androidx.core.content.ContextCompat.getColor(context, if (condition) whenTrue else otherwise)
    }

    class DimensionConverter(private val resources: Resources) {
        fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
