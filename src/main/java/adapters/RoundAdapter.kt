/*
 * Binds bet rounds into swipeable rows. Each row shows the round number, the big and small
 * amounts, a summed A amount and a status, plus left and right actions. A single ViewBinderHelper
 * tracks each row's swipe layout keyed by the round number, and it can save and restore those
 * states through a Bundle. Click handlers built on every bind report row actions to the
 * BetOneRequestCallback passed to the constructor.
 */
package adapters

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.RoundItemBinding
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.evneren.my4dm1.server.response.RoundData
import holders.RoundAmountClickListener
import holders.RoundActionClickListener
import holders.RoundOptionClickListener
import holders.RoundViewHolder
import callback.BetOneRequestCallback
import app.util.AmountFormatter

class RoundAdapter(val listener: BetOneRequestCallback) : BaseAdapter<RoundData>() {

    /**
     * One helper serves the whole adapter, so a row's open or closed state follows its number key
     * rather than the recycled view.
     */
    val swipeHelper: ViewBinderHelper = ViewBinderHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RoundItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder: RoundViewHolder = holder as RoundViewHolder
        val data = items[position]

        with(swipeHelper) {
            // Registers the row's swipe layout under its number and restores its open or closed state
            bind(viewHolder.binding.swipeLayout, data?.number)
        }

        val binding = viewHolder.binding
        val resolver = viewHolder.resolver()

        binding.apply {

            // Alternates the stripe colour by bound position. Positions 0, 2 and 4 pass enabled
            // true, and odd positions pass false.
            stripe.setBackgroundColor(
                resolver.colorFor(
                    light = 2131034196,
                    dark = 2131034211,
                    enabled = viewHolder.bindingPosition() % 2 == 0
                )
            )

            // Dragging is locked on the selected row, so it cannot be swiped while it is selected.
            swipeLayout.setLockDrag(selectedPosition == viewHolder.bindingPosition())

            numberText.text = AmountFormatter.orDash(data?.number, "-")
            bigText.text = AmountFormatter.format(data?.betType?.big)
            smallText.text = AmountFormatter.format(data?.betType?.small)
            amount.run {
                val aData = data?.betType?.a
                if (aData != null) {
                    // Null or empty parts count as 0.0. For example, a1 "2" and a3 "1.5" with the
                    // rest empty total 3.5.
                    val total =
                        (aData.a1?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.a2?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.a3?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.a4?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.a5?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.a6?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) +
                                (aData.abc?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0)

                    // The colour choice passes enabled true only when the total is exactly zero.
                    setTextColor(
                        resolver.colorFor(
                            light = 2131034208,
                            dark = 2131034164,
                            enabled = total == 0.0
                        )
                    )

                    // Only a non-zero total is underlined and tappable.
                    if (total != 0.0) {
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        // The listener captures bindingAdapterPosition at bind time, together with
                        // the holder and the callback.
                        setOnClickListener(
                            RoundAmountClickListener(
                                position = viewHolder.bindingAdapterPosition,
                                listener = listener,
                                holder = viewHolder
                            )
                        )

                        // The Double's string form, for example 3.5, is what AmountFormatter
                        // receives.
                        text = AmountFormatter.format(total.toString())
                    } else {
                        text = "-"
                    }
                } else {
                    text = "-"
                }


            }
            // The flags are checked in the order box, ibox, rv, and the first true one picks the
            // label. If none is set, an empty string goes to orDash with - as the fallback.
            statusText.text = AmountFormatter.orDash(
                when {
                    data?.box == true -> root.context.getString(2131820654)
                    data?.ibox == true -> root.context.getString(2131820825)
                    data?.rv == true -> root.context.getString(2131821067)
                    else -> ""
                },
                "-"
            )

            // Both action listeners receive the binding and holder, so they can act on this row
            // and report through the shared callback.
            leftAction.setOnClickListener(
                RoundOptionClickListener(
                    binding = binding,
                    listener = listener,
                    holder = viewHolder
                )
            )

            rightAction.setOnClickListener(
                RoundActionClickListener(
                    binding = binding,
                    listener = listener,
                    holder = viewHolder
                )
            )
        }
    }

    /**
     * A null bundle is ignored. Otherwise every swipe state tracked by the helper is written into
     * it.
     */
    fun saveState(state: Bundle?) {
        if (state == null) {
            return
        }
        swipeHelper.saveStates(state)
    }

    /**
     * Unlike saveState, this passes the bundle to the helper without a null check.
     */
    fun restoreState(state: Bundle?) {
        swipeHelper.restoreStates(state)
    }
}
