/*
 * Binds contact entries to card rows. onCreateViewHolder inflates a card, checks that its image
 * and text children exist, and wraps them in a binding held by the view holder. onBindViewHolder
 * later fills those same views from the item at the bound position. Creation must succeed before
 * any bind, since binding casts the holder to the type that creation returns.
 */
package app.ui.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.ContactUs
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.core.BaseAdapter
import app.ui.databinding.ContactUsBinding
import util.LayoutInflaterUtils
import viewholder.ContactUsViewHolder
import views.ViewFinder

class ContactUsAdapter() : BaseAdapter<ContactUs>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as ContactUsViewHolder
        val data = items[position]

        with(viewHolder) {
            with(binding) {
                valueText.text = data?.value

                // A null img clears the image a recycled row may still show.
                data?.img?.let {
                    // The elvis branch runs only when the item or its img is null, because
                    // setImageURI returns Unit; the String? cast picks the String overload for the
                    // bare null.
                    image.setImageURI(it)
                } ?: image.setImageURI(null as String?)

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427472, parent, false)
        // Each required child is looked up in turn; the id last tried names the missing one
        var missingId = 2131231219
        val image = ViewFinder.findChildViewById(view, 2131231219) as SimpleDraweeView?
        if (image != null) {
            missingId = 2131231712
            val valueText = ViewFinder.findChildViewById(view, 2131231712) as MaterialTextView?
            if (valueText != null) {
                // The inflated root must be a MaterialCardView, or this cast throws
                // ClassCastException.
                val card = view as MaterialCardView
                val binding = ContactUsBinding(card, image, valueText)

                return ContactUsViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
