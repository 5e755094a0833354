package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.PartnershipItemBinding

/** A partner row of the partnership sheet. */
class PartnershipViewHolder(val binding: PartnershipItemBinding) : BindingViewHolder(binding)
