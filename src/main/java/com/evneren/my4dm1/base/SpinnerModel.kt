package com.evneren.my4dm1.base

import android.os.Parcelable
import app.constant.SpinnerType
import kotlinx.parcelize.Parcelize

/** What a picker screen shows: its title (a string resource), its kind and its rows. */
@Parcelize
data class SpinnerModel(val title: Int, val spinnerType: SpinnerType, val spinnerList: ArrayList<SpinnerModelListData>) : Parcelable

/** One picker row: its text and an optional flag image. */
@Parcelize
data class SpinnerModelListData(val text: String?, val flag: String? = null) : Parcelable

/** The row a picker returns: the picker's kind and the row's index. */
@Parcelize
data class SpinnerOutputModel(val type: SpinnerType?, val index: Int) : Parcelable
