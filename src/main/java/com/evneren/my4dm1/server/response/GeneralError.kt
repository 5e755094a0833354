/*
 * Holds the server's validation messages for one failed request, grouped by input field, so the
 * app can show each field's errors. Gson fills each property from the JSON key named in its
 * SerializedName annotation. Parcelize makes the object Parcelable, so it can be passed in an
 * Intent or Bundle.
 */
package com.evneren.my4dm1.server.response

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All constructor parameters have defaults, so Kotlin also gives the class a no-argument
 * constructor. When Gson uses it, a key missing from the JSON leaves that list empty, but an
 * explicit JSON null sets the property to null. Readers must therefore null-check each list. Note
 * that bankId is read from the key "bank_name".
 */
@Parcelize
data class GeneralError(

    @SerializedName("general")
    var general: ArrayList<String>? = arrayListOf(),

    @SerializedName("username")
    var username: ArrayList<String>? = arrayListOf(),

    @SerializedName("name")
    var name: ArrayList<String>? = arrayListOf(),

    @SerializedName("mobile")
    var mobile: ArrayList<String>? = arrayListOf(),

    @SerializedName("email")
    var email: ArrayList<String>? = arrayListOf(),

    @SerializedName("password")
    var password: ArrayList<String>? = arrayListOf(),

    @SerializedName("confirm_password")
    var confirmPassword: ArrayList<String>? = arrayListOf(),

    @SerializedName("user_id")
    var userId: ArrayList<String>? = arrayListOf(),

    @SerializedName("dob")
    var dob: ArrayList<String>? = arrayListOf(),

    @SerializedName("gender")
    var gender: ArrayList<String>? = arrayListOf(),

    @SerializedName("ref_code")
    var refCode: ArrayList<String>? = arrayListOf(),

    @SerializedName("receipt")
    var receipt: ArrayList<String>? = arrayListOf(),

    @SerializedName("amount")
    var amount: ArrayList<String>? = arrayListOf(),

    @SerializedName("bank_name")
    var bankId: ArrayList<String>? = arrayListOf(),

    @SerializedName("bank_holder_name")
    var bankHolderName: ArrayList<String>? = arrayListOf(),

    @SerializedName("bank_acc_no")
    var bankAccountNo: ArrayList<String>? = arrayListOf(),

    @SerializedName("current_password")
    var currentPassword: ArrayList<String>? = arrayListOf(),

    @SerializedName("otp")
    var otp: ArrayList<String>? = arrayListOf(),

    @SerializedName("product_id")
    var productId: ArrayList<String>? = arrayListOf(),

    @SerializedName("provider")
    var provider: ArrayList<String>? = arrayListOf(),

    ) : Parcelable
