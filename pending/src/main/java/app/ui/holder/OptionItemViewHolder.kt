/*
 * Wraps an OptionItemBinding as a BindingViewHolder and declares view type 0.
 */
package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.OptionItemBinding

class OptionItemViewHolder(val binding: OptionItemBinding) : BindingViewHolder(binding) {

    companion object {
        const val viewType = 0
    }

}
