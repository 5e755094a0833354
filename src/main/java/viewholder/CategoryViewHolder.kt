package viewholder

import app.core.BindingViewHolder
import app.ui.databinding.CategoryItemBinding

/** A category chip. */
class CategoryViewHolder(val binding: CategoryItemBinding) : BindingViewHolder(binding)
