/*
 * Reacts to a Unit signal in one of three ways chosen by kind: 0 steps fontSize down, 1 steps
 * displayMetrics down, and any other value saves both current values and fires resetEvent.
 */
package viewmodel

import io.reactivex.rxjava3.functions.Consumer

class FontSizeListener(
    val viewModel: FontDisplaySizeViewModel,
    val kind: Int,
) : Consumer<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                // Proposes only when a current value exists and is strictly above the minimum;
                // e.g. size 1.0, step 0.1, min 0.8 proposes 0.9, while size 0.8 proposes nothing.
                viewModel.fontSize.value?.let { currentSize ->
                    if (currentSize > (viewModel.fontDisplaySize.value?.minFontSize ?: 0f)) {
                        viewModel.proposedFontSize.accept(currentSize - (viewModel.fontDisplaySize.value?.fontSizeStep ?: 0f))
                    }
                }
            }
            1 -> {
                viewModel.displayMetrics.value?.let { currentMetrics ->
                    if (currentMetrics > (viewModel.fontDisplaySize.value?.minDisplayMetrics ?: 0f)) {
                        viewModel.proposedDisplayMetrics.accept(currentMetrics - (viewModel.fontDisplaySize.value?.displayMetricsStep ?: 0f))
                    }
                }
            }
            else -> {
                // Saves the committed fontSize and displayMetrics, not the proposed ones, with
                // 1.0f for an unset value; both saves happen before resetEvent is emitted.
                viewModel.sessionManager.preferences.save(viewModel.fontSize.value ?: 1.0f, "FONT_SIZE")
                viewModel.sessionManager.preferences.save(viewModel.displayMetrics.value ?: 1.0f, "DISPLAY_METRICS")
                viewModel.resetEvent.accept(Unit)
            }
        }
    }
}
