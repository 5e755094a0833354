/*
 * Shows HistoryData rows whose wording, colours and amount sign depend on the historyType string
 * given at construction, with an optional loading row at the end. getItemViewType reports the last
 * position as loadingViewType while showLoading is set. onCreateViewHolder therefore builds either
 * a HistoryViewHolder from an inflated layout or a LoadingViewHolder. onBindViewHolder fills only
 * normal rows, picking per type the primary and secondary texts, the status colour, a timestamp,
 * and a signed, coloured amount.
 */
package app.ui.adapter3

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.ItemHistoryBinding
import app.ui.loading.LoadingViewHolder
import app.ui.viewholder.HistoryViewHolder
import app.util.AmountFormatter
import androidx.core.content.ContextCompat
import app.util.DateFormatter
import util.LayoutInflaterUtils
import views.ViewFinder
import com.evneren.my4dm1.server.response.HistoryData
import com.google.android.material.textview.MaterialTextView
import java.util.Locale

class HistoryAdapter(val historyType: String) : BaseAdapter<HistoryData>() {

    override fun getItemViewType(position: Int): Int {
        // The loading row takes the last slot of items itself, so while showLoading holds, that
        // last entry is never shown as data; with showLoading false every position is type 0.
        if (position == items.size - 1 && showLoading) {
            return loadingViewType
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reuses getItemViewType so the loading row skips all data binding.
        if (getItemViewType(position) == 0) {
            val viewHolder = holder as HistoryViewHolder
            val data = items[position]

            // For order, idLabel "A1" with productType "X" gives "A1 (X)"; with no productType it
            // falls back to idLabel alone, which may be null, while the other branches show "-".
            viewHolder.binding.primaryText.text = when (historyType) {
                "order" -> data?.productType?.let { "${data?.idLabel} (${it})" } ?: data?.idLabel
                "hit" -> "${data?.orderId ?: "-"}"
                "user-transfer" -> "${data?.targetNumber ?: "-"}"
                "rebate" -> "${data?.product ?: "-"}"
                "wallet" -> "${data?.transactionType ?: "-"}"
                else -> "${data?.idLabel ?: "-"}"
            }

            // Wallet rows leave the secondary text untouched
            if (historyType != "wallet") {
                // Order rows show the status upper-cased only when it is win in any case,
                // otherwise empty; rebate formats turnoverAmount to two decimals or shows "-".
                viewHolder.binding.secondaryText.text = when (historyType) {
                    "order" -> if (data?.status?.lowercase() == "win") data?.status?.uppercase(Locale.ENGLISH) else ""
                    "hit" -> data?.hitNumber
                    "user-transfer" -> data?.type
                    "rebate" -> data?.turnoverAmount?.let { AmountFormatter.format(null, 2, it) } ?: "-"
                    else -> data?.status?.uppercase(Locale.ENGLISH)
                }
            }

            // Win, active and approved share one colour; loss, rejected and removed share another;
            // any other or null status gets a third. The colour is set even on wallet rows, whose
            // text was not changed.
            viewHolder.binding.secondaryText.setTextColor(
                when {
                    historyType == "order" && data?.status?.lowercase(Locale.ENGLISH) == "win" -> ContextCompat.getColor(
                        viewHolder.itemView.context,
                        2131034187,
                    )
                    (data?.status?.lowercase(Locale.ENGLISH) ?: "") in listOf("active", "approved", "win") -> ContextCompat.getColor(
                        viewHolder.itemView.context,
                        2131034187,
                    )

                    else -> when (data?.status?.lowercase(Locale.ENGLISH)) {
                        "loss", "rejected", "removed" -> ContextCompat.getColor(
                            viewHolder.itemView.context,
                            2131034182,
                        )
                        else -> ContextCompat.getColor(
                            viewHolder.itemView.context,
                            2131034208,
                        )
                    }
                },
            )

            // Wallet rows show createdAt unformatted. Other rows format timestamp, fall back to
            // createdAtTimestamp, and show "-" when both are null.
            val timestamp = if (historyType == "wallet") {
                data?.createdAt ?: "-"
            } else {
                data?.timestamp?.let { DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss") }
                    ?: data?.createdAtTimestamp.let { if (it != null) DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss") else "-" }
            }
            viewHolder.binding.createdAtText.text = timestamp

            // The amount comes from a different field for hit and order rows; a null amount is
            // shown as "-".
            val amount = when (historyType) {
                "hit" -> data?.hitAmountDouble
                "order" -> data?.apiBetAmount
                else -> data?.amount
            }

            val resultAmount = amount?.let { AmountFormatter.format(null, 2, it) } ?: "-"

            // A missing statusType becomes -1, which leads to no sign.
            val statusType = data?.statusType?.toInt() ?: -1

            // Order rows never get a sign. Elsewhere statusType 0 prefixes "-" and any positive
            // value prefixes "+"; for example, statusType 1 puts "+" before the formatted amount.
            val sign = if (historyType == "order") {
                ""
            } else if (statusType > -1) {
                if (data?.statusType?.toInt() == 0) "-" else "+"
            } else {
                ""
            }

            viewHolder.binding.amountText.text = sign + resultAmount

            // Only wallet rows with statusType 0 or 1 get their own amount colours; every other
            // row, and any negative or missing statusType, uses the default colour.
            viewHolder.binding.amountText.setTextColor(
                when {
                    data?.statusType?.toInt()?.let { it >= 0 } == true -> when {
                        data?.statusType?.toInt() == 0 && historyType == "wallet" -> ContextCompat.getColor(
                            viewHolder.itemView.context,
                            2131034164,
                        )
                        data?.statusType?.toInt() == 1 && historyType == "wallet" -> ContextCompat.getColor(
                            viewHolder.itemView.context,
                            2131034186,
                        )

                        else -> ContextCompat.getColor(viewHolder.itemView.context, 2131034208)
                    }
                    else -> ContextCompat.getColor(viewHolder.itemView.context, 2131034208)
                },
            )
        } else {
            // The loading holder needs no data; the cast only confirms the holder's type and
            // throws if it does not match.
            holder as LoadingViewHolder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflaterUtils.inflate(parent, 2131427477, parent, false)
            // missingId follows the lookup in progress, so the exception names the first required
            // child that was absent.
            var missingId = 2131230925
            val createdAtText = ViewFinder.findChildViewById(view, 2131230925) as MaterialTextView?
            if (createdAtText != null) {
                missingId = 2131230927
                val amountText = ViewFinder.findChildViewById(view, 2131230927) as MaterialTextView?
                if (amountText != null) {
                    missingId = 2131231736
                    val primaryText = ViewFinder.findChildViewById(view, 2131231736) as MaterialTextView?
                    if (primaryText != null) {
                        missingId = 2131231738
                        val secondaryText = ViewFinder.findChildViewById(view, 2131231738) as MaterialTextView?
                        if (secondaryText != null) {
                            // The cast requires the inflated root to be a LinearLayout.
                            return HistoryViewHolder(
                                binding = ItemHistoryBinding(
                                    view as LinearLayout,
                                    createdAtText,
                                    amountText,
                                    primaryText,
                                    secondaryText,
                                ),
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any viewType other than 0 gets the loading holder.
        return LoadingViewHolder.create(parent)
    }
}
