package com.evneren.my4dm1.common.model

/** One in-app event for attribution: its name and its values. */
data class AppsFlyerData(
    val afEventType: String,
    val data: Map<String, Any>
)
