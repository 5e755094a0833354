package viewmodel

class FontSizeListener(
    val viewModel: FontDisplaySizeViewModel,
    val kind: Int,
) : z6.c_2<Unit> {
    /**
     * kind 0 steps fontSize down, 1 steps displayMetrics down, and any other kind saves both
     * values and fires resetEvent.
     */
    override fun accept(value: Unit) {
        when (kind) {
            0 -> {
                viewModel.fontSize.j()?.let { currentSize ->
                    if (currentSize > (viewModel.fontDisplaySize.j()?.minFontSize ?: 0f)) {
                        // This passes the new value, not the step: size 16 with step 2 gives 14.
                        viewModel.fontSizeDelta.f(currentSize - (viewModel.fontDisplaySize.j()?.fontSizeStep ?: 0f))
                    }
                }
            }
            1 -> {
                viewModel.displayMetrics.j()?.let { currentMetrics ->
                    if (currentMetrics > (viewModel.fontDisplaySize.j()?.minDisplayMetrics ?: 0f)) {
                        viewModel.displayMetricsDelta.f(currentMetrics - (viewModel.fontDisplaySize.j()?.displayMetricsStep ?: 0f))
                    }
                }
            }
            else -> {
                // Absent values are stored as 1.0f, and resetEvent fires only after both writes.
                viewModel.sessionManager.storage.putFloat(viewModel.fontSize.j() ?: 1.0f, "FONT_SIZE")
                viewModel.sessionManager.storage.putFloat(viewModel.displayMetrics.j() ?: 1.0f, "DISPLAY_METRICS")
                viewModel.resetEvent.f(Unit)
            }
        }
    }
}
