package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModelListData
import com.jakewharton.rxrelay3.PublishRelay

/** The picker's rows: each row's text; a tap gives the row's index on [itemClicks]. */
class SpinnerAdapter : BaseAdapter<SpinnerModelListData>() {

    /** The tapped row's index. */
    val itemClicks: PublishRelay<Int> get() = itemClickEvent

    /** Shows [list]. */
    fun submitList(list: List<SpinnerModelListData>) = setData(list)

    /** Shows [list] (rows of [SpinnerModelListData]). */
    @Suppress("UNCHECKED_CAST")
    fun updateList(list: ArrayList<*>) = setData(list as List<SpinnerModelListData?>)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.spinnerItemText)!!.text = items[position]?.text
    }
}
