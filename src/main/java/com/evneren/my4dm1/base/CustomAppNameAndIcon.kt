package com.evneren.my4dm1.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One choice of the app's launcher name and icon. */
data class CustomAppNameAndIcon(@StringRes val name: Int, @DrawableRes val icon: Int)
