package app.callback

import io.reactivex.rxjava3.functions.Consumer
import app.ui.databinding.TitleBinding
import app.util.ViewUtils

/**
 * Mode 0 hides the primary view when the value is true; any other mode
 * shows the content layout and hides the empty view when the value is true.
 */
class VisibilityConsumer(
    private val binding: TitleBinding,
    private val mode: Int
) : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        when (mode) {
            // Mode 0 changes only the primary view; the content and empty views keep their state.
            0 -> ViewUtils.setVisible(binding.downloadButton, !value, false)
            else -> {
                // Content and empty views always get opposite visibility.
                ViewUtils.setVisible(binding.constraintLayout, value, false)
                ViewUtils.setVisible(binding.linearLayout, !value, false)
            }
        }
    }

}
