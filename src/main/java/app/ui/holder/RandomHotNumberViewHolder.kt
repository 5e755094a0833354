package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.RandomHotNumberItemBinding

/** A hot number row. */
class RandomHotNumberViewHolder(val binding: RandomHotNumberItemBinding) : BindingViewHolder(binding)
