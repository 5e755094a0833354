/*
 * Binds Pool items into rows that show the pool image, its index, a selection icon and a draw
 * time. The title's colour marks the abs3 category. The view holder's resolver supplies both the
 * drawable choice between two ids and the Context used for colour lookup.
 */
package adapters

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.PoolItemBinding
import com.evneren.my4dm1.server.response.Pool
import holders.PoolViewHolder
import util.DateFormatter

class PoolAdapter : BaseAdapter<Pool>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PoolItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder: PoolViewHolder = holder as PoolViewHolder
        val data = items[position]

        val binding = viewHolder.binding
        val resolver = viewHolder.resolver()

        binding.apply {

            image.setImageURI(data?.imgUrl?.let(android.net.Uri::parse))
            // toString is called on the nullable index, so a null item or a null index shows the
            // text null.
            indexText.text = data?.index.toString()
            // drawableFor picks between the two drawable ids by the enabled flag, here the pool's
            // isSelected. A null item counts as not selected.
            selectedIcon.setImageDrawable(
                resolver.drawableFor(
                    light = 2131165676,
                    dark = 2131165677,
                    enabled = data?.isSelected == true
                )
            )
            title.apply {
                // abs3
                if (data?.category == "abs3") {
                    // The category is compared as an exact string, so any other value, or a null
                    // item, takes the second colour.
                    setTextColor(
                        ContextCompat.getColor(resolver.context, 2131034172),
                    )
                } else {
                    setTextColor(
                        ContextCompat.getColor(resolver.context, 2131034206),
                    )
                }
                // The pattern asks for 12-hour time with an AM/PM marker, for example 03:05 PM. A
                // null item passes a null date to DateFormatter.
                text = DateFormatter.format(data?.drawDate, "hh:mm a")
            }
        }
    }
}
