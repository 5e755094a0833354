package app.core

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.PublishRelay

/**
 * The base of the app's list adapters: the items, the clicked and long-clicked positions, and the
 * selected position.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val itemClickEvent: PublishRelay<Int> = PublishRelay.create()

    @JvmField
    val itemLongClickEvent: PublishRelay<Int> = PublishRelay.create()

    val items = ArrayList<T?>()

    var selectedPosition = RecyclerView.NO_POSITION
        private set

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(list: List<T?>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /** Marks [position] as the selected row and redraws the rows whose selection changed. */
    open fun updateSelection(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    /** Sends the row's clicks and long clicks to [itemClickEvent] and [itemLongClickEvent]. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(ItemClickListener(this, position))
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, position))
    }

    /** True while the last item stands for a "loading more" row (a paged list). */
    var showLoading = false
    /** The view type of the "loading more" row. */
    val loadingViewType = 1
}
