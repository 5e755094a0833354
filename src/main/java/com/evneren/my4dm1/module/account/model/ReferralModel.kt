/*
 * Pairs an optional tab label with an optional fragment; the fragment is parcelled as a raw value.
 */
package com.evneren.my4dm1.module.account.model

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ReferralModel(
    val tabName: String? = null,
    val fragment: @RawValue Fragment? = null,
) : Parcelable
