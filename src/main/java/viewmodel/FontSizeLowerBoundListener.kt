/*
 * Steps values up: kind 0 adds fontSizeStep to fontSize, and any other kind adds
 * displayMetricsStep to displayMetrics, each only while the current value is below its maximum.
 */
package viewmodel

import io.reactivex.rxjava3.functions.Consumer

class FontSizeLowerBoundListener(
    val viewModel: FontDisplaySizeViewModel,
    val kind: Int,
) : Consumer<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                viewModel.fontSize.value?.let { currentSize ->
                    if (currentSize < (viewModel.fontDisplaySize.value?.maxFontSize ?: 0f)) {
                        viewModel.proposedFontSize.accept(currentSize + (viewModel.fontDisplaySize.value?.fontSizeStep ?: 0f))
                    }
                }
            }
            else -> {
                viewModel.displayMetrics.value?.let { currentMetrics ->
                    if (currentMetrics < (viewModel.fontDisplaySize.value?.maxDisplayMetrics ?: 0f)) {
                        viewModel.proposedDisplayMetrics.accept(currentMetrics + (viewModel.fontDisplaySize.value?.displayMetricsStep ?: 0f))
                    }
                }
            }
        }
    }
}
