/*
 * Binds CustomAppNameAndIcon items to rows with an icon, a name and a check mark shown only on the
 * row at selectedPosition. updateList drops entries of any other type before passing the rest to
 * setData.
 */
package app.appname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.CustomAppNameAndIcon

/** The app name and icon choices, the selected one checked; taps go to [itemClickEvent]. */
class AppNameAdapter : BaseAdapter<CustomAppNameAndIcon>() {

    /** Shows [list] (of [CustomAppNameAndIcon]). */
    fun updateList(list: ArrayList<*>) = setData(list.filterIsInstance<CustomAppNameAndIcon>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_name, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item leaves the recycled row showing whatever it showed before.
        val item = items[position] ?: return
        val view: View = holder.itemView
        view.findViewById<ImageView>(R.id.appIcon)!!.setImageResource(item.icon)
        view.findViewById<TextView>(R.id.appName)!!.setText(item.name)
        // Each bind recomputes the check mark from selectedPosition, so a row changes only when it
        // is rebound after the selection moves.
        ViewUtils.setVisible(view.findViewById<View>(R.id.checkIcon)!!, position == selectedPosition, true)
    }
}
