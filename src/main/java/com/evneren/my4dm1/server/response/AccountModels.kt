/*
 * Gson-mapped models for the session, registration, app setup, profile, referral and rank
 * packages. @SerializedName ties each field to its JSON key. Every constructor parameter has a
 * default, so Kotlin emits a no-argument constructor and a key missing from the answer keeps its
 * default, mostly null. The @Parcelize types can go into an Intent or Bundle; the others travel
 * only inside their response.
 */
package com.evneren.my4dm1.server.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The signed-in session: its token and the wallet figures the screens show. */
data class UserCover(
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("balance") var balance: Double? = null,
)

/** Answer of register-send-otp: where the code went and how long to wait before asking again. */
data class OtpCover(
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("resend_seconds") val resendSeconds: Int? = null,
)

/**
 * The data of JsonGetProfile and JsonPostPackage; packageName is what a Rank's rankKey matches.
 */
@Parcelize
data class User(
    @SerializedName("username") var username: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("package_name") var packageName: String? = null,
) : Parcelable

/**
 * An entry of MasterData.currencyList; all of its fields are read-only.
 */
@Parcelize
data class Currency(
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("mobile_code") val mobileCode: String? = null,
    @SerializedName("flag") val flag: String? = null,
    @SerializedName("country") val country: String? = null,
) : Parcelable

/**
 * Payload of JsonMasterData. Each list may hold null entries, and a missing regular_register stays
 * null rather than false.
 */
data class MasterData(
    @SerializedName("currency_list") val currencyList: ArrayList<Currency?>? = null,
    @SerializedName("regular_register") val regularRegister: Boolean? = null,
    @SerializedName("language_list") val languageList: ArrayList<Language?>? = null,
    @SerializedName("other_list") val otherList: ArrayList<OtherLink?>? = null,
)

/**
 * Not Parcelable, unlike its neighbours in MasterData, so it cannot go into an Intent as it is.
 */
data class OtherLink(
    @SerializedName("key") val key: String? = null,
    @SerializedName("url") val url: String? = null,
)

@Parcelize
data class Language(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
) : Parcelable

/**
 * Payload of JsonCmsData; scrollingMessage is a single string, not a list.
 */
data class CmsDataCover(
    @SerializedName("contact_us") val contactUs: ArrayList<ContactUs?>? = null,
    @SerializedName("scrolling_message") val scrollingMessage: String? = null,
)

@Parcelize
data class ContactUs(
    @SerializedName("key") val key: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("img") val img: String? = null,
) : Parcelable

/**
 * Payload of JsonGetVersion. forceUpdate is a nullable Boolean, so an absent key is neither true
 * nor false.
 */
@Parcelize
data class AppVersionCover(
    @SerializedName("version_code") val versionCode: Int? = null,
    @SerializedName("version_name") val versionName: String? = null,
    @SerializedName("force_update") val forceUpdate: Boolean? = null,
    @SerializedName("url") val url: String? = null,
) : Parcelable

/**
 * Payload of JsonReferral.
 */
@Parcelize
data class ReferralCover(
    @SerializedName("referrer_link") val referrerLink: String? = null,
    @SerializedName("referral_code") val referralCode: String? = null,
) : Parcelable

/** One downline user. */
@Parcelize
data class UserList(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("total_turnover_username") val totalTurnoverUsername: String? = null,
    @SerializedName("last_deposit_date") val lastDepositDate: String? = null,
    @SerializedName("total_turnover") val totalTurnover: String? = null,
) : Parcelable

/**
 * A user id and username pair; userId is text here, as in UserList.
 */
@Parcelize
data class ReferralUser(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
) : Parcelable

/**
 * An entry of JsonBonusCommission's list. amount is a number, and createdAt is text as the backend
 * sends it.
 */
@Parcelize
data class BonusCommission(
    @SerializedName("username") val username: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("created_at") val createdAt: String? = null,
) : Parcelable

/**
 * hotTag is the only non-null field in this file; it defaults to false when the key is absent.
 */
@Parcelize
data class Rank(
    @SerializedName("rank_name") val rankName: String? = null,
    @SerializedName("package_extra_label") val packageExtraLabel: String? = null,
    @SerializedName("hot_tag") val hotTag: Boolean = false,
    @SerializedName("rank_package") val rankPackage: ArrayList<String?>? = null,
    /** The rank's key: the name of the package it stands for (a user's package_name). */
    @SerializedName("rank_key") val rankKey: String? = null,
    /** The packages a user of this rank may choose. */
    @SerializedName("package_data") val packageData: ArrayList<Package?>? = null,
) : Parcelable

@Parcelize
data class Package(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("first_position") val firstPosition: ArrayList<String?>? = null,
    @SerializedName("second_position") val secondPosition: ArrayList<String?>? = null,
    @SerializedName("third_position") val thirdPosition: ArrayList<String?>? = null,
    @SerializedName("special") val special: ArrayList<String?>? = null,
    @SerializedName("consolation") val consolation: ArrayList<String?>? = null,
    @SerializedName("rebate") val rebate: ArrayList<String?>? = null,
    @SerializedName("downline_one") val downlineOne: ArrayList<String?>? = null,
    @SerializedName("downline_two") val downlineTwo: ArrayList<String?>? = null,
    var providerImageDrawableIdList: ArrayList<Int?>? = null,
) : Parcelable
