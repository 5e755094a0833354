/*
 * RootResponse carries the shared envelope fields, and each Json class in this file extends it
 * with one typed data field. Gson therefore fills code, message, error and data on a single
 * object. The Json classes are plain classes, not data classes, so they compare by identity.
 */
package com.evneren.my4dm1.server.response

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every backend answer: `code` (200 when the call succeeded), `message`, and on a
 * refused call `error` (field name -> messages). The `Json*` covers below add their `data`.
 */
open class RootResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("error") var error: GeneralError? = null,
)

/** What an error path hands on: the HTTP or envelope code (502 = no connection), a text or a text id, and the field errors. */
data class ErrorInfo(
    var code: Int? = null,
    var errorMessage: String? = null,
    var errorMessageId: Int? = null,
    var error: GeneralError? = null,
)

/**
 * Each Json class calls RootResponse() with no arguments, so the envelope fields start null until
 * Gson sets them.
 */
class JsonGetVersion(@SerializedName("data") val data: AppVersionCover? = null) : RootResponse()
/**
 * JsonLogin, JsonQuickLogin and JsonRegister share the UserCover payload, so the same code can
 * read all three.
 */
class JsonLogin(@SerializedName("data") val data: UserCover? = null) : RootResponse()
class JsonQuickLogin(@SerializedName("data") val data: UserCover? = null) : RootResponse()
class JsonRegister(@SerializedName("data") val data: UserCover? = null) : RootResponse()
class JsonRegisterSendOtp(@SerializedName("data") val data: OtpCover? = null) : RootResponse()
class JsonMasterData(@SerializedName("data") val data: MasterData? = null) : RootResponse()
class JsonCmsData(@SerializedName("data") val data: CmsDataCover? = null) : RootResponse()

class JsonBetOneMasterData(@SerializedName("data") val data: BetOneMasterDataCover? = null) : RootResponse()
class JsonCheckOrder(@SerializedName("data") val data: CheckOrderCover? = null) : RootResponse()
/**
 * JsonBet and JsonCancelBet both carry BetCover; cancel takes the new balance from its balance
 * field.
 */
class JsonBet(@SerializedName("data") val data: BetCover? = null) : RootResponse()
/**
 * This answer has two levels of data: the order itself is at data?.data, beside data?.balance.
 */
class JsonBetTwo(@SerializedName("data") val data: BetTwoCover? = null) : RootResponse()
class JsonReBet(@SerializedName("data") val data: ReBetCover? = null) : RootResponse()
class JsonCancelBet(@SerializedName("data") val data: BetCover? = null) : RootResponse()
class JsonBet2LotteryPool(@SerializedName("data") val data: LotteryPoolCover? = null) : RootResponse()
/**
 * data is the list itself; its entries may be null.
 */
class JsonGetHotRandomNumber(@SerializedName("data") val data: ArrayList<RandomHotNumber?>? = null) : RootResponse()

class JsonHome(@SerializedName("data") val data: HomeDataCover? = null) : RootResponse()
class JsonPartnership(@SerializedName("data") val data: ArrayList<Partnership?>? = null) : RootResponse()
class JsonDrawerNavData(@SerializedName("data") val data: ArrayList<EventProduct?>? = null) : RootResponse()
class JsonPromotion(@SerializedName("data") val data: ArrayList<PromotionCover?>? = null) : RootResponse()
class JsonAllBlog(@SerializedName("data") val data: AllBlogCover? = null) : RootResponse()
class JsonGetPackageInfo(@SerializedName("data") val data: GetPackageInfoCover? = null) : RootResponse()
/**
 * Updating the package answers with the User profile, as JsonGetProfile does.
 */
class JsonPostPackage(@SerializedName("data") val data: User? = null) : RootResponse()

class JsonGetProfile(@SerializedName("data") val data: User? = null) : RootResponse()
class JsonReferral(@SerializedName("data") val data: ReferralCover? = null) : RootResponse()
class JsonMyReferralUser(@SerializedName("data") val data: ArrayList<UserList?>? = null) : RootResponse()
class JsonBonusCommission(@SerializedName("data") val data: ArrayList<BonusCommission?>? = null) : RootResponse()

class JsonWalletBalance(@SerializedName("data") val data: WalletBalance? = null) : RootResponse()
class JsonDepositMasterData(@SerializedName("data") val data: DepositMasterDataCover? = null) : RootResponse()
/**
 * The payload type is named in full, from the wallet model package, rather than imported.
 */
class JsonAddPaymentGatewayDeposit(@SerializedName("data") val data: com.evneren.my4dm1.module.wallet.model.PaymentGatewayModel? = null) : RootResponse()
class JsonWithdrawalMasterData(@SerializedName("data") val data: WithdrawalMasterDataCover? = null) : RootResponse()
/**
 * A withdrawal answers with the same WalletBalance type as JsonWalletBalance.
 */
class JsonSubmitWithdrawal(@SerializedName("data") val data: WalletBalance? = null) : RootResponse()
class JsonAddBank(@SerializedName("data") val data: UserBank? = null) : RootResponse()
/**
 * data is a list of HistoryData entries, any of which may be null.
 */
class JsonHistory(@SerializedName("data") val data: ArrayList<HistoryData?>? = null) : RootResponse()
class JsonHistoryMasterData(@SerializedName("data") val data: HistoryMasterDataCover? = null) : RootResponse()
