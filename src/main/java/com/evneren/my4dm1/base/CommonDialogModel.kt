package com.evneren.my4dm1.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the common dialog shows: title, message, the two button labels, an icon (drawable id) and whether it may be cancelled. */
@Parcelize
data class CommonDialogModel(
    val title: String?,
    val message: String?,
    val positiveText: String?,
    val negativeText: String?,
    val icon: Int?,
    val cancelable: Boolean,
) : Parcelable
