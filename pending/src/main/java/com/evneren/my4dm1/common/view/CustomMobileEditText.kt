/*
 * A compound LinearLayout for phone-number entry, with a label, a country picker showing an image
 * and a code, a number field, an end icon and an error line. Construction inflates the layout,
 * applies the label text and color from the attribute indices 0 and 1 of PHONE_EDIT_TEXT_ATTRS,
 * and installs a throttled end-icon listener. Children are resolved once through getCachedView. At
 * runtime callers set country image and code, label, hint, text and enabled state, and they
 * observe the number field and country picker through the two getters, which build a fresh value
 * on each access.
 */
package com.evneren.my4dm1.common.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evneren.my4dm1.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.util.ValidateLabel
import j5.createCompositeDisposable
import j5.setOnThrottleClickListener
import j5.throttleClick
import app.util.toSpanned
import r3.CustomStyleable
import java.util.LinkedHashMap

class CustomMobileEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each view id is cached here by getCachedView after it is first found, and no code in this
     * class removes an entry.
     */
    val viewCache = LinkedHashMap<Int, View>()

    // Looks up a child view once and caches it by id
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only a found view is cached; a missing id is searched for again on every call.
            if (view != null) viewCache[id] = view
        }
        return view
    }

    init {
        createCompositeDisposable()

        // The children must be inflated before the styled attributes are applied to them below.
        LayoutInflater.from(context).inflate(R.layout.custom_mobile_edit_text, this, true)

        // With both default style arguments 0, only the XML attributes and the theme supply
        // values.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, CustomStyleable.PHONE_EDIT_TEXT_ATTRS, DEFAULT_VALUE, DEFAULT_VALUE)

        // Index 0 supplies the label text; without it the label is GONE and takes no space.
        if(styledAttrs.hasValue(DEFAULT_VALUE)) {
            (getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).text = styledAttrs.getString(DEFAULT_VALUE)?.toSpanned()
        } else { (getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).visibility = GONE }

        if(styledAttrs.hasValue(1)) {
            // Index 1 colors the label, falling back to color_primary_text if the value cannot be
            // resolved.
            val textColor = styledAttrs.getColor(1,  ContextCompat.getColor(context, R.color.color_primary_text))
            (getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).setTextColor(textColor)
        }
        // All attribute reads must come before this recycle, which is why the icon listener is
        // installed after it.
        styledAttrs.recycle()

        // Clicks on the end icon are throttled but trigger no action
        (getCachedView(R.id.endIconImageView) as ImageView).setOnThrottleClickListener(null) { }
    }

    /**
     * This getter is evaluated on each access with the number field; nothing is kept between
     * reads.
     */
    val phoneNumberTextChanges: uc.b_2
    get() = uc.a_2.a(getCachedView(R.id.customPhoneNumberEditText) as EditText)

    /**
     * Each access calls throttleClick on the country picker layout again, so separate reads are
     * separate calls.
     */
    val countryCodeThrottleClick: hd.d_2<Unit>
    get() = (getCachedView(R.id.customCountryPickerLayout) as LinearLayout).throttleClick()

    fun setPhoneEditTextError(validateLabel: ValidateLabel) {
        if(validateLabel.isShown) {
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).text = validateLabel.message
            validateLabel.colorRes?.let { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).setTextColor(ContextCompat.getColor(context, it)) }

        } else { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = GONE }
    }

    /**
     * Returns the label's text, "" rather than null when nothing is set.
     */
    fun getEditTextLabel(): String? {
        return ((getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).text.toString())
    }

    fun getEditTextText(): String? {
        return ((getCachedView(R.id.customPhoneNumberEditText) as EditText).text.toString())
    }

    fun setCountryCodeImage(url: String?) {
        (getCachedView(R.id.customCountryImage) as SimpleDraweeView).setImageURI(url)

    }

    fun setCountryCodeText(string: String?) {
        (getCachedView(R.id.customCountryCodeText) as MaterialTextView).text  = string

    }

    /**
     * It applies the same enabled and disabled background colors that CustomEditText uses for its
     * index 7 attribute.
     */
    fun setCustomEditTextEnable(isEnable: Boolean) {
        (getCachedView(R.id.customPhoneNumberEditText) as EditText).isEnabled = isEnable

        if (isEnable) {
            (getCachedView(R.id.customPhoneNumberMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_enable_editText_background))
        } else {
            (getCachedView(R.id.customPhoneNumberMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_disabled_editText_background))
        }
    }

    /**
     * Unlike the label attribute at init, this never changes visibility, so a label hidden at
     * construction stays hidden.
     */
    fun setEditTextLabel(string: String?) {
        (getCachedView(R.id.customPhoneNumberLabelText) as MaterialTextView).text = string
    }

    fun setEditTextText(text: String?){
        (getCachedView(R.id.customPhoneNumberEditText) as EditText).setText(text)
        (getCachedView(R.id.customPhoneNumberEditText) as EditText).text?.let { (getCachedView(R.id.customPhoneNumberEditText) as EditText).setSelection(it.length) }
    }

    fun setPhoneEditTextHint(string: String?) {
        (getCachedView(R.id.customPhoneNumberEditText) as EditText).hint = string
    }

    /**
     * Each call adds another watcher without removing earlier ones.
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        (getCachedView(R.id.customPhoneNumberEditText) as EditText).addTextChangedListener(textWatcher)
    }

    companion object {

        /**
         * Zero is used both as the default style arguments and as attribute index 0.
         */
        const val DEFAULT_VALUE = 0

    }
}
