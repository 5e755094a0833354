/*
 * Binds BonusCommission items to rows with username, amount and date text, and the views are
 * looked up once per holder.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.BonusCommission
import java.util.Locale

/** The bonus commission tab's rows: from whom, how much, when; rows are tappable while [enabled]. */
class BonusCommissionAdapter : BaseAdapter<BonusCommission>() {

    /** Whether the rows take taps (off while a page loads). */
    var enabled = true

    class CommissionViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        /**
         * The !! makes holder creation fail at once if the layout lacks one of these ids, instead
         * of failing later at bind time.
         */
        val usernameText: TextView = root.findViewById<TextView>(R.id.usernameText)!!
        val amountText: TextView = root.findViewById<TextView>(R.id.amountText)!!
        val dateText: TextView = root.findViewById<TextView>(R.id.dateText)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bonus_commission, parent, false) as ViewGroup)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the base class bind depends on enabled, and the texts below are set either way. A
        // change to enabled reaches a row only when that row is bound again.
        if (enabled) super.onBindViewHolder(holder, position)
        val commission = items[position]
        with(holder as CommissionViewHolder) {
            usernameText.text = commission?.username
            // Locale.US fixes the decimal point, so 12.5 becomes "12.50" whatever the device
            // locale. A null amount leaves the text empty.
            amountText.text = commission?.amount?.let { String.format(Locale.US, "%.2f", it) }
            dateText.text = commission?.createdAt
        }
    }
}
