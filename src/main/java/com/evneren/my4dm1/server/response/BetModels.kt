/*
 * Gson-mapped models of the bet flow: the bet screen's master data, providers and pools, rounds
 * with their amounts, the order check, and placed, 2D and re-bet orders. Each reaches the app as
 * the data of a RootResponse subclass. Pool's index and isSelected are var, so a screen can change
 * them in place. Every other field here is read-only.
 */
package com.evneren.my4dm1.server.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Payload of JsonBetOneMasterData; poolList holds the same Pool type that CustomPlaceBetParam
 * carries in its own poolList.
 */
data class BetOneMasterDataCover(
    @SerializedName("bet_limit") val betLimit: MinMaxAmount? = null,
    @SerializedName("provider_list") val providerList: ArrayList<Provider?>? = null,
    @SerializedName("pool_list") val poolList: ArrayList<Pool?>? = null,
    @SerializedName("date_list") val dateList: ArrayList<String>? = null,
    @SerializedName("number_type_data_list") val numberTypeDataList: ArrayList<String>? = null,
    @SerializedName("number_type_by_category") val numberTypeByCategory: ArrayList<NumberTypeCategory?>? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("current_timestamp") val currentTimestamp: Long? = null,
    @SerializedName("api_update_timestamp") val apiUpdateTimestamp: Long? = null,
)

/**
 * Groups number-type names under one key; the numberType entries may be null.
 */
data class NumberTypeCategory(
    @SerializedName("key") val key: String? = null,
    @SerializedName("number_type") val numberType: ArrayList<String?>? = null,
)

/**
 * Both bounds are nullable, so a missing one is absent, not zero.
 */
@Parcelize
data class MinMaxAmount(
    @SerializedName("min") val min: Double? = null,
    @SerializedName("max") val max: Double? = null,
) : Parcelable

/**
 * id is a String here, while PlaceBetParam and CustomPlaceBetParam take providerId as an Int, so
 * it must be converted between them. ReBetCover also sends providerId as a String.
 */
@Parcelize
data class Provider(
    @SerializedName("id") val id: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
) : Parcelable

/** A draw a bet can go on; `category` is the provider key, `drawDate` the draw time. */
@Parcelize
data class Pool(
    @SerializedName("id") val id: String? = null,
    @SerializedName("img_url") val imgUrl: String? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("draw_date") val drawDate: String? = null,
    @SerializedName("is_selected") var isSelected: Boolean = false,
) : Parcelable

/**
 * An entry of LotteryPoolCover; has3pm is a nullable Boolean, like the cover's has3pmPool.
 */
@Parcelize
data class LotteryPool(
    @SerializedName("id") val id: String? = null,
    @SerializedName("img_enable") val imgEnable: String? = null,
    @SerializedName("img_disable") val imgDisable: String? = null,
    @SerializedName("has_3pm") val has3pm: Boolean? = null,
) : Parcelable

/**
 * Payload of JsonBet2LotteryPool; both fields are nullable.
 */
data class LotteryPoolCover(
    @SerializedName("has_3pm_pool") val has3pmPool: Boolean? = null,
    @SerializedName("lottery_pool_list") val lotteryPoolList: ArrayList<LotteryPool?>? = null,
)

/** One number of a bet with its amounts; `subTotal` is its stake. */
@Parcelize
data class RoundData(
    @SerializedName("number") val number: String? = null,
    @SerializedName("rv") val rv: Boolean? = null,
    @SerializedName("box") val box: Boolean? = null,
    @SerializedName("ibox") val ibox: Boolean? = null,
    @SerializedName("bet_type") val betType: BetType? = null,
    @SerializedName("sub_total") val subTotal: Double? = null,
    @SerializedName("status") val status: String? = null,
) : Parcelable

/**
 * big and small are amounts kept as text; the order-detail screen prints them as "B" and "S".
 */
@Parcelize
data class BetType(
    @SerializedName("big") val big: String? = null,
    @SerializedName("small") val small: String? = null,
    @SerializedName("a") val a: AData? = null,
) : Parcelable

/**
 * Seven nullable text fields held under BetType.a.
 */
@Parcelize
data class AData(
    @SerializedName("a1") val a1: String? = null,
    @SerializedName("a2") val a2: String? = null,
    @SerializedName("a3") val a3: String? = null,
    @SerializedName("a4") val a4: String? = null,
    @SerializedName("a5") val a5: String? = null,
    @SerializedName("a6") val a6: String? = null,
    @SerializedName("abc") val abc: String? = null,
) : Parcelable

/**
 * Answer to CheckOrderParam: the amount goes out as text and comes back as Doubles.
 */
data class CheckOrderCover(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("double_amount") val doubleAmount: Double? = null,
)

/** A placed order (place-bet, cancel-bet), shown on the order-detail screen. */
@Parcelize
data class BetCover(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("draw_date") val drawDate: String? = null,
    @SerializedName("round_list") val roundList: ArrayList<RoundData?>? = null,
) : Parcelable

/** The answer of place-bet-two: the new balance and the placed 2D order. */
data class BetTwoCover(
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("data") val data: BetTwoData? = null,
)

/**
 * The order inside BetTwoCover; the order-detail screen builds a BetCover from these three fields
 * alone.
 */
@Parcelize
data class BetTwoData(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("status") val status: String? = null,
) : Parcelable

/** What rebuy-bet answers: the order's rounds again, to be placed anew. */
@Parcelize
data class ReBetCover(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("provider_id") val providerId: String? = null,
    @SerializedName("round_list") val roundList: ArrayList<RoundData?>? = null,
) : Parcelable

/**
 * An entry of JsonGetHotRandomNumber's list; both values are text.
 */
data class RandomHotNumber(
    @SerializedName("random_number") val randomNumber: String? = null,
    @SerializedName("hot_purchase") val hotPurchase: String? = null,
)
