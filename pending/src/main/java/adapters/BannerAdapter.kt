/*
 * Shows a list of strings as banner images in a RecyclerView: onCreateViewHolder inflates one
 * banner row per holder, and onBindViewHolder puts the string at each position into that row's
 * image view.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.BannerItemBinding
import holders.BannerViewHolder

/**
 * Items are image URI strings, one per row; the holder cast relies on onCreateViewHolder always
 * returning a BannerViewHolder.
 */
class BannerAdapter : BaseAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // False leaves attaching to the RecyclerView, while parent still supplies the row's layout
        // params.
        val binding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class's binding runs before this row's image is set.
        super.onBindViewHolder(holder, position)

        val viewHolder: BannerViewHolder = holder as BannerViewHolder
        // Position comes from RecyclerView, so it is within the items list.
        val data = items[position]

        val binding = viewHolder.binding

        binding.apply {

            image.setImageURI(data)
        }
    }
}
