/*
 * Wraps a RecordItemBinding as a BindingViewHolder and declares view type 0.
 */
package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.RecordItemBinding

class RecordItemViewHolder(val binding: RecordItemBinding) : BindingViewHolder(binding) {

    companion object {
        const val viewType = 0
    }
    
}
