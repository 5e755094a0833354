package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.databinding.ItemHistoryBinding

/** A history row. */
class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)
