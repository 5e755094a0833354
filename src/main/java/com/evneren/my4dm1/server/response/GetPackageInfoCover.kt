/*
 * Wraps the response's rank_list array; the list and each Rank entry may be null.
 */
package com.evneren.my4dm1.server.response

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetPackageInfoCover(
    @SerializedName("rank_list") val rankList: ArrayList<Rank?>?,
) : Parcelable
