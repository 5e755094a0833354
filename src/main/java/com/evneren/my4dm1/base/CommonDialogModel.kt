package com.evneren.my4dm1.base

import androidx.annotation.DrawableRes

/** A confirmation dialog's texts and icon; [showNegative] adds the negative button. */
data class CommonDialogModel(
    val title: String,
    val message: String,
    val positiveText: String,
    val negativeText: String,
    @DrawableRes val icon: Int,
    val showNegative: Boolean,
)
