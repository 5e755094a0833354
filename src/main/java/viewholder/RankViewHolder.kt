package viewholder

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.databinding.RankItemBinding

/** A rank of the package list; [colors] picks its colours. */
class RankViewHolder(val binding: RankItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val colors: ScreenColors get() = ScreenColors(itemView.context)

    /** Colours chosen by a condition. */
    class ScreenColors(private val context: Context) {
        /** [whenTrue]'s colour when [condition], else [otherwise]'s. */
        fun resolveColor(@ColorRes whenTrue: Int, condition: Boolean, @ColorRes otherwise: Int): Int =
            ContextCompat.getColor(context, if (condition) whenTrue else otherwise)
    }
}
