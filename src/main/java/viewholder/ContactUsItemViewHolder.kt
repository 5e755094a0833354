package viewholder

import app.core.BindingViewHolder
import app.ui.databinding.ContactUsItemBinding

/** A contact-us row. */
class ContactUsItemViewHolder(val binding: ContactUsItemBinding) : BindingViewHolder(binding)
