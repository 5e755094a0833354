/*
 * Gson-mapped response models for the wallet screens: the balance, the deposit and withdrawal
 * setup data, and the history rows and views. Every field is nullable and defaults to null, so a
 * key missing from the JSON leaves null instead of failing the parse, and callers must handle null
 * for each field. The types marked Parcelable can be passed whole in Intent extras or Bundles
 * between screens.
 */
package com.evneren.my4dm1.server.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The wallet balance. It is null when the response has no "balance" key, so callers should not
 * read it as zero.
 */
data class WalletBalance(@SerializedName("balance") val balance: Double? = null)

/** A company bank account to deposit into. */
@Parcelize
data class Bank(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("bank_holder_name") val bankHolderName: String? = null,
    @SerializedName("bank_acc_no") val bankAccNo: String? = null,
    @SerializedName("path") val path: String? = null,
    @SerializedName("qr_code") val qrCode: String? = null,
    @SerializedName("min_amount") val minAmount: Double? = null,
    @SerializedName("max_amount") val maxAmount: Double? = null,
) : Parcelable

/**
 * A payment gateway, with its icon image. It is Parcelable so that a chosen gateway can be handed
 * to another screen.
 */
@Parcelize
data class PaymentGateway(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon_image") val iconImage: String? = null,
) : Parcelable

/**
 * The deposit setup data: company banks, payment gateways and the min/max limits. Unlike its parts
 * it is not Parcelable, and each list may be null or may hold null entries.
 */
data class DepositMasterDataCover(
    @SerializedName("banks") val banks: ArrayList<Bank?>? = null,
    @SerializedName("payment_gateways") val paymentGateways: ArrayList<PaymentGateway?>? = null,
    @SerializedName("min_max") val minMax: MinMaxAmount? = null,
)

/** A bank account of the user, to withdraw to. */
@Parcelize
data class UserBank(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("bank_name") val bankName: String? = null,
    @SerializedName("bank_holder_name") val bankHolderName: String? = null,
    @SerializedName("bank_acc_no") val bankAccNo: String? = null,
) : Parcelable

/**
 * Everything the withdrawal form reads from one response: the balance, the user's saved bank
 * accounts, the contact-us entries and the placeholder text. Each list may be null or may hold
 * null entries.
 */
@Parcelize
data class WithdrawalMasterDataCover(
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("banks") val banks: ArrayList<UserBank?>? = null,
    @SerializedName("contact_us") val contactUs: ArrayList<ContactUs?>? = null,
    @SerializedName("withdrawal_placeholder") val withdrawalPlaceholder: String? = null,
) : Parcelable

/** One history row; which fields are filled depends on the history view (order, hit, wallet, user-transfer, rebate). */
@Parcelize
data class HistoryData(
    @SerializedName("id_label") val idLabel: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("product_type") val productType: String? = null,
    @SerializedName("product") val product: String? = null,
    @SerializedName("target_number") val targetNumber: String? = null,
    @SerializedName("transaction_type") val transactionType: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("status_type") val statusType: String? = null,
    @SerializedName("hit_number") val hitNumber: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("turnover_amount") val turnoverAmount: Double? = null,
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("created_at_timestamp") val createdAtTimestamp: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("hit_amount_double") val hitAmountDouble: Double? = null,
    @SerializedName("api_bet_amount") val apiBetAmount: Double? = null,
    @SerializedName("amount") val amount: Double? = null,
) : Parcelable

/**
 * The history views on offer, as Category entries. The list and its elements may be null.
 */
@Parcelize
data class HistoryMasterDataCover(
    @SerializedName("views") val views: ArrayList<Category?>? = null,
) : Parcelable
