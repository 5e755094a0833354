package com.evneren.my4dm1.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A push message: its type (e.g. deposit_approved), title and body. */
@Parcelize
data class FCMMessage(val type: String?, val title: String?, val body: String?) : Parcelable
