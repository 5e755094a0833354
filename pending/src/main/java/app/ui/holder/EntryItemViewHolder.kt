/*
 * Holds an EntryItemBinding for a list row and declares view type 0.
 */
package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.EntryItemBinding

class EntryItemViewHolder(val binding: EntryItemBinding) : BindingViewHolder(binding) {

    companion object {
        const val viewType = 0
    }
}
