/*
 * Shows Bank items as cards with an image, a holder name and a name, and colours each row by
 * whether its binding position equals selectedPosition. onCreateViewHolder inflates a layout and
 * looks up each required child by ID in a fixed order, then wraps them in an ImageCardBinding held
 * by BankViewHolder. onBindViewHolder reads that binding to fill and colour the row for
 * items[position].
 */
package app.ui.adapter3

import android.graphics.PorterDuff
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.ImageCardBinding
import app.ui.viewholder.BankViewHolder
import util.LayoutInflaterUtils
import views.ViewFinder
import com.evneren.my4dm1.server.response.Bank
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView

class BankAdapter : BaseAdapter<Bank>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast assumes every holder came from this adapter's onCreateViewHolder; any other
        // holder type throws ClassCastException.
        val viewHolder = holder as BankViewHolder
        // Every field below is read with a safe call, so a null item passes null to the image and
        // to both texts.
        val data = items[position]

        val imageView = viewHolder.binding.avatarImage
        val titleView = viewHolder.binding.titleText
        val descView = viewHolder.binding.subtitleText

        imageView.setImageURI(data?.path)
        // The views cross over: the subtitle view shows name and the title view shows
        // bankHolderName.
        descView.text = data?.name
        titleView.text = data?.bankHolderName

        // The selected row takes the highlight colours
        viewHolder.binding.card.setCardBackgroundColor(viewHolder.screenState.getColor(2131034164, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034175))

        // The image tint and both text colours use the same arguments, so they always change
        // together with the selection; SRC_IN keeps the image's shape and replaces its colours
        // with the tint.
        imageView.setColorFilter(viewHolder.screenState.getColor(2131034208, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034190), PorterDuff.Mode.SRC_IN)

        descView.setTextColor(viewHolder.screenState.getColor(2131034208, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034190))
        titleView.setTextColor(viewHolder.screenState.getColor(2131034208, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034190))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427460, parent, false)
        // missingId follows the ID being looked up, so the exception names the first required
        // child that was absent.
        var missingId = 2131230877
        val holderNameText = ViewFinder.findChildViewById(view, 2131230877) as TextView?
        if (holderNameText != null) {
            missingId = 2131230878
            val logoImage = ViewFinder.findChildViewById(view, 2131230878) as SimpleDraweeView?
            if (logoImage != null) {
                missingId = 2131230884
                val nameText = ViewFinder.findChildViewById(view, 2131230884) as TextView?
                if (nameText != null) {
                    missingId = 2131231031
                    val card = ViewFinder.findChildViewById(view, 2131231031) as MaterialCardView?
                    if (card != null) {
                        // The cast requires the inflated root to be a LinearLayout.
                        val binding = ImageCardBinding(view as LinearLayout, holderNameText, logoImage, nameText, card)
                        return BankViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the first TextView exists but
        // the image does not, missingId is 2131230878 and that resource's name goes into the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
