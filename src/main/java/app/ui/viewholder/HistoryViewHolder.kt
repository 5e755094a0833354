package app.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.databinding.ItemHistoryBinding

/** A history row. */
class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The row's view (its context gives the colours). */
    val screenState: View get() = itemView
}
