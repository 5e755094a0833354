/*
 * A Parcelable pair of a nullable referral code and a nullable affiliate group id.
 */
package com.evneren.my4dm1.module.authenticate.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AffiliateLinkModel(
    val refCode: String?,
    val affiliateGroupId: String?,
): Parcelable
