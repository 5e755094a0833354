package com.evneren.my4dm1.server.response

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each field holds the messages for one input and defaults to an empty list, but every field is
 * typed nullable, so callers must still handle null. Some property names differ from their keys:
 * bankId sits under "bank_name" and bankAccountNo under "bank_acc_no". Parcelize writes every
 * constructor property, so new fields get parcelled too.
 */
@Parcelize
data class GeneralError(

    @b_2("general")
    var general: ArrayList<String>? = arrayListOf(),

    @b_2("username")
    var username: ArrayList<String>? = arrayListOf(),

    @b_2("name")
    var name: ArrayList<String>? = arrayListOf(),

    @b_2("mobile")
    var mobile: ArrayList<String>? = arrayListOf(),

    @b_2("email")
    var email: ArrayList<String>? = arrayListOf(),

    @b_2("password")
    var password: ArrayList<String>? = arrayListOf(),

    @b_2("confirm_password")
    var confirmPassword: ArrayList<String>? = arrayListOf(),

    @b_2("user_id")
    var userId: ArrayList<String>? = arrayListOf(),

    @b_2("dob")
    var dob: ArrayList<String>? = arrayListOf(),

    @b_2("gender")
    var gender: ArrayList<String>? = arrayListOf(),

    @b_2("ref_code")
    var refCode: ArrayList<String>? = arrayListOf(),

    @b_2("receipt")
    var receipt: ArrayList<String>? = arrayListOf(),

    @b_2("amount")
    var amount: ArrayList<String>? = arrayListOf(),

    @b_2("bank_name")
    var bankId: ArrayList<String>? = arrayListOf(),

    @b_2("bank_holder_name")
    var bankHolderName: ArrayList<String>? = arrayListOf(),

    @b_2("bank_acc_no")
    var bankAccountNo: ArrayList<String>? = arrayListOf(),

    @b_2("current_password")
    var currentPassword: ArrayList<String>? = arrayListOf(),

    @b_2("otp")
    var otp: ArrayList<String>? = arrayListOf(),

    @b_2("product_id")
    var productId: ArrayList<String>? = arrayListOf(),

    @b_2("provider")
    var provider: ArrayList<String>? = arrayListOf(),

    ) : Parcelable
