package viewholder

import app.core.BindingViewHolder
import app.ui.databinding.PromotionCoverItemBinding

/** A promotion cover row. */
class PromotionCoverViewHolder(val binding: PromotionCoverItemBinding) : BindingViewHolder(binding)
