package com.evneren.my4dm1.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The provider picker's rows (one per provider with pools) and the selected index. */
@Parcelize
data class SpinnerProviderModel(val selectedIndex: Int, val list: ArrayList<SpinnerProviderModelListData>) : Parcelable

/** One provider row: its pools. */
@Parcelize
data class SpinnerProviderModelListData(val list: ArrayList<PoolProviderModel>) : Parcelable

/** A pool as a provider row shows it: its image, draw time (epoch seconds) and provider key. */
@Parcelize
data class PoolProviderModel(val imgUrl: String?, val drawDate: Long?, val category: String?) : Parcelable

/** A message shown in a dialog: a string resource formatted with [text]. */
data class DialogMessageModel(val titleRes: Int, val text: String?, val extra: String?)
