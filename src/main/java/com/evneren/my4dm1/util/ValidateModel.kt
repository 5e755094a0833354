package com.evneren.my4dm1.util

/** The result of one form field's check: whether it passed and the message (a string resource) shown when it did not. */
data class ValidateModel(val isValid: Boolean, val messageId: Int? = null)
