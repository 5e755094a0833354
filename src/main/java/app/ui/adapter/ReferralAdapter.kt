package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.UserList

/** The downline tab's rows: a referred user's name and turnover; rows are tappable while [enabled]. */
class ReferralAdapter : BaseAdapter<UserList>() {

    /** Whether the rows take taps (off while a page loads). */
    var enabled = true

    class ReferralViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        val usernameText: TextView = root.findViewById<TextView>(R.id.usernameText)!!
        val turnoverText: TextView = root.findViewById<TextView>(R.id.turnoverText)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReferralViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_referral_user, parent, false) as ViewGroup)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (enabled) super.onBindViewHolder(holder, position)
        val user = items[position]
        with(holder as ReferralViewHolder) {
            usernameText.text = user?.totalTurnoverUsername
            turnoverText.text = user?.totalTurnover
        }
    }
}
