package com.evneren.my4dm1.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's text view (profile and deposit rows); a plain text view here. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /** Shows [value] as the row's text. */
    fun setTextViewValue(value: String?) {
        text = value
    }
}
