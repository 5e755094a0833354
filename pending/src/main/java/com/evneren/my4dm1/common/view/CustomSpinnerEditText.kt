package com.evneren.my4dm1.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evneren.my4dm1.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import j5.ValidateLabel
import j5.behaviorOf
import j5.toSpanned
import r3.CustomStyleable
import java.util.LinkedHashMap

/**
 * Spinner-style field that shows text in a TextView and keeps a separate value in a behaviour
 * stream.
 */
class CustomSpinnerEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val viewCache = LinkedHashMap<Int, View>()

    // Looks up a child view once and caches it by id
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    /**
     * Starts at "" so subscribers always get an initial value.
     */
    private val valueBehavior: be.a_2<String> = behaviorOf("")

    fun setValueBehavior(value: String?) {
        // Null is ignored, so the last value is kept. setEditTextText never updates this value.
        if (value != null) valueBehavior.d(value)
    }

    fun getValueBehavior(): be.a_2<String> = valueBehavior

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_spinner_edit_text, this, true)
        // Index 0 is the label and index 1 the hint, in CustomStyleable.SPINNER_EDIT_TEXT_ATTRS
        // order.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, CustomStyleable.SPINNER_EDIT_TEXT_ATTRS, 0, 0)

        // Without a label attribute the label is hidden rather than left empty.
        if(styledAttrs.hasValue(0)) {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = styledAttrs.getString(0)?.toSpanned()
        } else { (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE }

        if(styledAttrs.hasValue(1)) (getCachedView(R.id.customEditTextView) as TextView).hint = styledAttrs.getString(1)

    }

    fun setCustomSpinnerTextError(validateLabel: ValidateLabel) {
        if(validateLabel.isShown) {
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).text = validateLabel.message
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).setTextColor(ContextCompat.getColor(context, validateLabel.colorRes ?: 0))
        } else { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = GONE }
    }

    fun getEditTextText(): String? {
        return ((getCachedView(R.id.customEditTextView) as TextView).text.toString())
    }

    /**
     * The enabled state also switches the card background between the enabled and disabled
     * colours.
     */
    fun setCustomSpinnerEnable(isEnable: Boolean) {
        (getCachedView(R.id.customEditTextView) as TextView).isEnabled = isEnable

        if (isEnable) {
            (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_enable_editText_background))
        } else { (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_disabled_editText_background)) }
    }

    fun setCustomTextViewLabel(string: String?) {
        // Null or empty hides the label instead of showing blank text.
        if(string.isNullOrEmpty()) { (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE
        } else {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = string.toSpanned()
        }
    }

    fun setEditTextText(getText: String?) {
        (getCachedView(R.id.customEditTextView) as TextView).text = getText
    }


    fun setHint(string: String?){
        (getCachedView(R.id.customEditTextView) as TextView).hint = string
    }

}
