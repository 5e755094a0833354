/*
 * RecyclerView adapter that shows one username string per row, taking its data from the items list
 * of BaseAdapter.
 */
package e4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import com.evneren.my4dm1.R

/** The downline's usernames, one row each (MyDownlineActivity). */
class UsernameAdapter : BaseAdapter<String>() {

    class UsernameViewHolder(val usernameText: TextView) : RecyclerView.ViewHolder(usernameText)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        UsernameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_username, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The binding step of BaseAdapter runs first. The row's text is then set from items at the
         * same position.
         */
        super.onBindViewHolder(holder, position)
        (holder as UsernameViewHolder).usernameText.text = items[position]
    }
}
