/*
 * Wraps a CardTextBinding as a BindingViewHolder and declares view type 0.
 */
package app.ui.holder

import app.core.BindingViewHolder
import app.ui.databinding.CardTextBinding

class AnnouncementIndicatorViewHolder(val binding: CardTextBinding) : BindingViewHolder(binding) {

    companion object {
        const val viewType = 0
    }

}
