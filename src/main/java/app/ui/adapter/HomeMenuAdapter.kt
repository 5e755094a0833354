/*
 * Shows HomeMenuModel entries as cards with an icon and a title. onCreateViewHolder requires the
 * icon image and the title text inside the inflated card and throws, naming the first one absent.
 * onBindViewHolder resolves the item's title string resource and icon drawable, using a default
 * icon when the item gives none.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.HomeMenuItemBinding
import app.ui.holder.HomeMenuViewHolder
import com.evneren.my4dm1.module.home.model.HomeMenuModel
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import util.LayoutInflaterUtils
import views.ViewFinder

class HomeMenuAdapter : BaseAdapter<HomeMenuModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427479, parent, false)
        var missingId = 2131231219
        val iconImage = ViewFinder.findChildViewById(view, 2131231219) as ImageView?
        if (iconImage != null) {
            missingId = 2131231712
            val titleText = ViewFinder.findChildViewById(view, 2131231712) as TextView?
            if (titleText != null) {
                // The inflated root must be a MaterialCardView for this cast to pass.
                return HomeMenuViewHolder(HomeMenuItemBinding(view as MaterialCardView, iconImage, titleText))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder as HomeMenuViewHolder

        // получаем данный для holder-a через items[position]
        // подготавливаем holder-a на отрисовку
        val item = items[position]

        with(holder.binding) {

            // menuText holds a string resource ID; a null item or a null menuText sets the text to
            // null instead of looking up a string.
            titleText.text = item?.menuText?.let { rootCard.context.getString(it) }

            // A null item or a null icon falls back to the default drawable resource.
            iconImage.setImageDrawable(
                ContextCompat.getDrawable(holder.screenState().context, item?.icon ?: 2131165665)
            )

        }
    }

}
