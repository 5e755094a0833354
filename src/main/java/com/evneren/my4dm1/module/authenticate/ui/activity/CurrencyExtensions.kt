package com.evneren.my4dm1.module.authenticate.ui.activity

import com.evneren.my4dm1.R

/** The logo shown for the user's currency: one logo serves every currency. */
fun String.getCurrencyIconRes(): Int = R.drawable.ic_launcher

/** The platform's name for the user's currency, e.g. "My4D MYR"; "My4D" without a currency. */
fun String.getPlatformName(): String = if (isEmpty()) "My4D" else "My4D $this"

/** The logo shown for this currency. */
fun com.evneren.my4dm1.server.response.Currency.getCurrencyIconRes(): Int = (currency ?: "").getCurrencyIconRes()
