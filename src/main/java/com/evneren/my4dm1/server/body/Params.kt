package com.evneren.my4dm1.server.body

import android.os.Parcelable
import com.evneren.my4dm1.server.response.Pool
import com.evneren.my4dm1.server.response.RoundData
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** `email` holds what the user signs in with: the mobile number (with its country code) or the e-mail. `type` 0 is a password login. */
data class LoginParams(
    @SerializedName("type") var type: Int = 0,
    @SerializedName("email") var email: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("device_token") var deviceToken: String? = null,
)

data class QuickLoginParams(
    @SerializedName("branch_id") var branchId: String? = null,
    @SerializedName("device_token") var deviceToken: String? = null,
)

/** `signature` = SignatureManager.sign(password + mobileNumber); `otp` is the code register-send-otp sent. */
data class RegisterParams(
    @SerializedName("full_name") var fullName: String? = null,
    @SerializedName("mobile_number") var mobileNumber: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("ref_code") var refCode: String? = null,
    @SerializedName("device_token") var deviceToken: String? = null,
    @SerializedName("signature") var signature: String? = null,
)

data class RegisterVerifyOtpParams(
    @SerializedName("mobile_number") var mobileNumber: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
)

/** `signature` = SignatureManager.sign(id + email). */
data class RegisterSocialParams(
    @SerializedName("id") var id: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("fcm_token") var fcmToken: String? = null,
    @SerializedName("signature") var signature: String? = null,
)

/** `signature` = SignatureManager.sign(oldPassword + password). */
data class ChangePasswordParams(
    @SerializedName("current_password") var oldPassword: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("confirm_password") var cfmPassword: String? = null,
    @SerializedName("signature") var signature: String? = null,
)

data class ResetPasswordParams(@SerializedName("mobile_number") var mobileNumber: String? = null)

data class UpdateFcmParams(@SerializedName("device_token") var deviceToken: String? = null)

/** A 4D bet as the bet screen builds it: the provider, the selected pools, the draw-day kind ("D", "D3"), the draw date, the sub-total and the rounds. */
@Parcelize
data class CustomPlaceBetParam(
    var providerId: Int? = null,
    var poolList: List<Pool?>? = null,
    var drawDay: String? = null,
    var drawDate: String? = null,
    var subTotal: Double? = null,
    var roundList: ArrayList<RoundData?>? = null,
) : Parcelable

data class PlaceBetParam(
    @SerializedName("provider_id") var providerId: Int? = null,
    @SerializedName("pool_ids") var poolIds: List<String?>? = null,
    @SerializedName("draw_date") var drawDate: String? = null,
    @SerializedName("round_list") var roundList: List<RoundData?>? = null,
)

@Parcelize
data class PlaceBetTwoParam(
    @SerializedName("custom_round_data") var customRoundData: String? = null,
    @SerializedName("bet_type") var betType: String? = null,
    @SerializedName("is_abs_three_pm") var isAbsThreePm: Boolean? = null,
) : Parcelable {
    @SerializedName("amount") var amount: String? = null
    @SerializedName("amount_visible") var amountVisible: Boolean? = null

    /** A 2D bet on the plain type, not the 3 pm draw, unless set otherwise. */
    fun setDefaults() {
        if (betType == null) betType = "2D"
        if (isAbsThreePm == null) isAbsThreePm = false
    }
}

data class CheckOrderParam(@SerializedName("amount") var amount: String? = null)

data class ReBuyCancelBetParam(@SerializedName("order_id") var orderId: String? = null)

data class UpdatePackageParam(@SerializedName("package_id") var packageId: Int? = null)

data class ReferralCustomNameParam(
    @SerializedName("custom_name") var customName: String? = null,
    /** The downline user to name; none names the user's own referral code. */
    @SerializedName("user_id") var userId: String? = null,
)

data class UpdateProfileParam(
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("gender") var gender: String? = null,
)

data class AddBankParams(
    @SerializedName("bank_name") var bankName: String? = null,
    @SerializedName("bank_holder_name") var bankHolderName: String? = null,
    @SerializedName("bank_acc_no") var bankAccNo: String? = null,
)

data class RemoveBankParam(@SerializedName("id") var id: Int? = null)

/** A deposit into company bank `bankId` (add-deposit) or through gateway `gatewayId` (add-payment-gateway-deposit). */
@Parcelize
data class AddDepositParams(
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("bank_id") var bankId: Int? = null,
    @SerializedName("gateway_id") var gatewayId: Int? = null,
    @SerializedName("receipt") var receipt: String? = null,
) : Parcelable

data class SubmitWithdrawalParams(
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("bank_id") var bankId: Int? = null,
)

/** Moves `amount` from the signed-in user to the user with mobile/username `username`. */
data class TransferUserWalletParams(
    @SerializedName("username") var username: String? = null,
    @SerializedName("amount") var amount: String? = null,
)
