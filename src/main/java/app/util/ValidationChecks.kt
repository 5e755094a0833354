package app.util

import android.content.Context
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay

/** True when every field's check has run and passed. */
fun List<BehaviorRelay<ValidateModel>>.isAllValid(): Boolean = all { it.value?.isValid == true }

/** The message a failed check shows, or null for a passed one. */
fun ValidateModel.errorMessage(context: Context): String? =
    if (isValid) null else messageId?.let { context.getString(it) }
