package viewmodel

class FontSizeLowerBoundListener(
    val viewModel: FontDisplaySizeViewModel,
    val kind: Int,
) : z6.c_2<Unit> {
    /**
     * kind 0 steps fontSize up; every other kind steps displayMetrics up.
     */
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                viewModel.fontSize.j()?.let { currentSize ->
                    if (currentSize < (viewModel.fontDisplaySize.j()?.maxFontSize ?: 0f)) {
                        // Size 14 with step 2 passes 16.
                        viewModel.fontSizeDelta.f(currentSize + (viewModel.fontDisplaySize.j()?.fontSizeStep ?: 0f))
                    }
                }
            }
            else -> {
                viewModel.displayMetrics.j()?.let { currentMetrics ->
                    if (currentMetrics < (viewModel.fontDisplaySize.j()?.maxDisplayMetrics ?: 0f)) {
                        viewModel.displayMetricsDelta.f(currentMetrics + (viewModel.fontDisplaySize.j()?.displayMetricsStep ?: 0f))
                    }
                }
            }
        }
    }
}
