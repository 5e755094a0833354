package com.evneren.my4dm1.module.wallet.model

import com.google.gson.annotations.SerializedName

/** Where a payment-gateway deposit continues (a web page). */
data class PaymentGatewayModel(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
)
