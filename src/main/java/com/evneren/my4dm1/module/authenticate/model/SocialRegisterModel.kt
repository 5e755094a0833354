/*
 * Parcelable social sign-up details: an optional id, plus a required email, name and platform.
 */
package com.evneren.my4dm1.module.authenticate.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialRegisterModel(
    val id: String?,
    val email: String,
    val name: String,
    val platform: String,
    ): Parcelable
