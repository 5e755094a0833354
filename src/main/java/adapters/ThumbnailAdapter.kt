/*
 * Shows each string item as an image. onCreateViewHolder inflates a ThumbnailItemBinding for each
 * row, and onBindViewHolder parses the string into a Uri for the image view.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.ThumbnailItemBinding
import holders.ThumbnailViewHolder

class ThumbnailAdapter : BaseAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder: ThumbnailViewHolder = holder as ThumbnailViewHolder
        val data = items[position]

        val binding = viewHolder.binding

        binding.apply {

            // A null item is not parsed, so the image view receives a null Uri.
            image.setImageURI(data?.let(android.net.Uri::parse))
        }
    }
}
