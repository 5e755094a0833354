package com.evneren.my4dm1.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A web page shown in a bottom sheet; [fullHeight] opens it at full height. */
@Parcelize
data class BottomDialogWebViewModel(val fullHeight: Boolean, val url: String?) : Parcelable
