package com.evneren.my4dm1.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A web page to open: its title (a string resource or text) and address; [type] 2 = menu page, 3 = product page. */
@Parcelize
data class BaseWebViewModel(val titleId: Int?, val url: String?, val type: Int = 0, val title: String? = null) : Parcelable
