package com.evneren.my4dm1.module.main.model

/** The bounds and steps of the font scale and the display (density) scale the user may choose. */
data class FontDisplaySizeModel(
    val minFontSize: Float,
    val maxFontSize: Float,
    val fontSizeStep: Float,
    val minDisplayMetrics: Float,
    val maxDisplayMetrics: Float,
    val displayMetricsStep: Float,
) {
    companion object {
        /** Quarter and eighth steps keep the sums exact in Float. */
        val DEFAULT = FontDisplaySizeModel(0.75f, 1.5f, 0.25f, 0.75f, 1.25f, 0.125f)
    }
}
