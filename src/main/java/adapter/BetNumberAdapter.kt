/*
 * Binds a list of RoundData to rows that show the number, the big and small amounts and the
 * subtotal. Each row has a remove button that reports the row's current adapter position to
 * onRemove, and refresh passes a new list to the base adapter's setData.
 */
package adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.BetNumberItemBinding
import app.util.AmountFormatter
import com.evneren.my4dm1.server.response.RoundData

/** The confirmation's rounds: number, option and amounts, with a remove button. */
class BetNumberAdapter(private val onRemove: (Int) -> Unit) : BaseAdapter<RoundData>() {

    class Holder(val binding: BetNumberItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun refresh(list: List<RoundData?>?) = setData(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(BetNumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val round = items[position]
        (holder as Holder).binding.apply {
            numberText.text = AmountFormatter.orDash(round?.number, "-")
            bigText.text = AmountFormatter.format(round?.betType?.big)
            smallText.text = AmountFormatter.format(round?.betType?.small)
            subTotalText.text = AmountFormatter.format(round?.subTotal?.toString())
            // The position is read when the button is clicked, not when the row is bound, so a row
            // that moved after binding still removes the right item. A position of -1, which
            // RecyclerView reports while a row is being removed, is ignored.
            removeButton.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(onRemove) }
        }
    }

    /** Nothing of the rows outlives the screen but the list itself, which the view model keeps. */
    fun onSaveInstanceState(state: Bundle) {}

    fun onRestoreInstanceState(state: Bundle) {}
}
