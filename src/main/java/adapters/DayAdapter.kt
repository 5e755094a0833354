/*
 * Binds integer items into day rows. onCreateViewHolder inflates a DayItemBinding for each row,
 * and onBindViewHolder, after the base class bind, picks one of two background resources by
 * selection and shows the number with a D suffix.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.DayItemBinding
import holders.DayViewHolder

class DayAdapter : BaseAdapter<Int>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder: DayViewHolder = holder as DayViewHolder
        val data = items[position]

        val binding = viewHolder.binding

        binding.apply {

            // Compares BaseAdapter's selectedPosition with the holder's current bound position, so
            // only that one row takes the first resource and every other row takes the second.
            background.setBackgroundResource(
                if (selectedPosition == viewHolder.bindingPosition()) 2131165412 else 2131165411
            )

            // The label is the item followed by D, for example 7 becomes 7D.
            dayText.text = "${data}D"
        }
    }
}
