/*
 * Shows PaymentGateway items as cards with an icon and a name, and colours each card, icon tint
 * and name by whether the row's binding position equals selectedPosition. onCreateViewHolder
 * inflates a layout and builds an ItemGatewayBinding from three required children looked up in
 * turn. onBindViewHolder then fills that binding for items[position].
 */
package app.ui.adapter3

import android.graphics.PorterDuff
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.ItemGatewayBinding
import app.ui.viewholder.GatewayViewHolder
import util.LayoutInflaterUtils
import views.ViewFinder
import com.evneren.my4dm1.server.response.PaymentGateway
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView

class GatewayAdapter : BaseAdapter<PaymentGateway>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast assumes the holder was built by this adapter's onCreateViewHolder; any other
        // type throws ClassCastException.
        val viewHolder = holder as GatewayViewHolder
        val data = items[position]

        val imageView = viewHolder.binding.iconImage
        val titleView = viewHolder.binding.nameText

        // Every field is read with a safe call, so a null item passes null to the icon and the
        // name.
        imageView.setImageURI(data?.iconImage)

        titleView.text = data?.name

        // The selected row takes the highlight colours
        viewHolder.binding.card.setCardBackgroundColor(viewHolder.screenState.getColor(2131034164, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034175))

        // Icon tint and text colour share the same arguments, so both follow the selection
        // together; SRC_IN replaces the icon's colours with the tint.
        imageView.setColorFilter(viewHolder.screenState.getColor(2131034208, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034190), PorterDuff.Mode.SRC_IN)

        titleView.setTextColor(viewHolder.screenState.getColor(2131034208, selectedPosition != null && viewHolder.bindingPosition() == selectedPosition, 2131034190))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427491, parent, false)
        // missingId holds the ID currently being looked up, so the exception names the first
        // absent child.
        var missingId = 2131231031
        val card = ViewFinder.findChildViewById(view, 2131231031) as MaterialCardView?
        if (card != null) {
            missingId = 2131231485
            val iconImage = ViewFinder.findChildViewById(view, 2131231485) as SimpleDraweeView?
            if (iconImage != null) {
                missingId = 2131231489
                val nameText = ViewFinder.findChildViewById(view, 2131231489) as TextView?
                if (nameText != null) {
                    // The cast requires the inflated root to be a LinearLayout.
                    val binding = ItemGatewayBinding(view as LinearLayout, card, iconImage, nameText)
                    return GatewayViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
