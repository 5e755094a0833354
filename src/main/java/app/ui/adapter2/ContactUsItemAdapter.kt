/*
 * Shows contact entries as cards holding an image and a label. onCreateViewHolder checks both
 * children, fails with the name of the first one missing, and wraps them with the card root in a
 * binding. onBindViewHolder then sets the image URI and label from the item at the bound position.
 */
package app.ui.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.ContactUs
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.core.BaseAdapter
import app.ui.databinding.ContactUsItemBinding
import util.LayoutInflaterUtils
import viewholder.ContactUsItemViewHolder
import views.ViewFinder

class ContactUsItemAdapter() : BaseAdapter<ContactUs>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as ContactUsItemViewHolder
        val data = items[position]

        with(viewHolder) {
            with(binding) {
                // A null item or img is passed straight through, reaching the same String overload
                // that ContactUsAdapter calls with an explicit null to clear a recycled image.
                image.setImageURI(data?.img)
                labelText.text = data?.label
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427482, parent, false)
        // Each required child is looked up in turn; the id last tried names the missing one
        var missingId = 2131230964
        val image = ViewFinder.findChildViewById(view, 2131230964) as SimpleDraweeView?
        if (image != null) {
            missingId = 2131230965
            val labelText = ViewFinder.findChildViewById(view, 2131230965) as MaterialTextView?
            if (labelText != null) {
                val card = view as MaterialCardView
                val binding = ContactUsItemBinding(card, image, labelText)

                return ContactUsItemViewHolder(binding)
            }
        }
        // For example, if the image is found but the label is not, the message names 2131230965.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
