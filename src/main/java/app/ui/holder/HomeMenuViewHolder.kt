package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.HomeMenuItemBinding

/** An item of the home menu grid. */
class HomeMenuViewHolder(val binding: HomeMenuItemBinding) : BindingViewHolder(binding)
