/*
 * Binds a list of Announcements to card rows that show the item's 1-based position and a
 * background colour marking the selected position. onCreateViewHolder inflates the row and looks
 * up its title text and card, and throws if either is absent. onBindViewHolder then fills those
 * views from holder.bindingAdapterPosition and selectedPosition, not from any field of the item.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.CardTextBinding
import app.ui.holder.AnnouncementIndicatorViewHolder
import com.evneren.my4dm1.server.response.Announcements
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import util.LayoutInflaterUtils
import views.ViewFinder

class AnnouncementAdapter : BaseAdapter<Announcements>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427458, parent, false)
        // missingId is set before each lookup, so the exception names the first view that was not
        // found.
        var missingId = 2131230851
        val titleText = ViewFinder.findChildViewById(view, 2131230851) as MaterialTextView?
        if (titleText != null) {
            missingId = 2131231683
            val card = ViewFinder.findChildViewById(view, 2131231683) as MaterialCardView?
            if (card != null) {
                return AnnouncementIndicatorViewHolder(CardTextBinding(view as LinearLayout, titleText, card))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only holders built by onCreateViewHolder are expected here; any other holder type throws
        // ClassCastException at this cast.
        holder as AnnouncementIndicatorViewHolder

        // подготавливаем holder-a на отрисовку

        with(holder.binding) {

            // ставится номер позиции элемента
            titleText.text = "${holder.bindingAdapterPosition + 1}"

            // The card colour is chosen from two colour resources by whether selectedPosition
            // equals holder.bindingAdapterPosition.
            card.setCardBackgroundColor(
                holder.screenState().getColor(2131034164, selectedPosition == holder.bindingAdapterPosition,
                                               2131034198)
            )

        }
    }

}
