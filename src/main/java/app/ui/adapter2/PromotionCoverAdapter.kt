/*
 * Shows promotion covers as single images whose rows respond to taps. onCreateViewHolder requires
 * only the image child. onBindViewHolder loads the item's image URL and installs a click listener
 * built from the holder and the item.
 */
package app.ui.adapter2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.PromotionCover
import com.facebook.drawee.view.SimpleDraweeView
import app.core.BaseAdapter
import app.ui.databinding.PromotionCoverItemBinding
import app.authenticate.social.PromotionCoverClickListener
import util.LayoutInflaterUtils
import viewholder.PromotionCoverViewHolder
import views.ViewFinder

class PromotionCoverAdapter() : BaseAdapter<PromotionCover>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as PromotionCoverViewHolder
        val data = items[position]


        with(viewHolder) {

            with(binding) {
                image.setImageURI(data?.image?.imageUrl)
                // A new listener is made on each bind, so a reused row carries its current item
                // rather than the one it held before.
                root.setOnClickListener(PromotionCoverClickListener(1, viewHolder, data))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427493, parent, false)
        // The root cast comes before the image lookup, so a wrong root type throws
        // ClassCastException first.
        val layout = view as ConstraintLayout
        val image = ViewFinder.findChildViewById(view, 2131231520) as SimpleDraweeView?
        if (image == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231520))
        }
        val binding = PromotionCoverItemBinding(layout, image)

        return PromotionCoverViewHolder(binding)
    }
}
