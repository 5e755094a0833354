/*
 * A compound LinearLayout that inflates a labelled text field with an end icon, a card background
 * and an error line, then configures those children from XML attributes read by index from
 * CustomStyleable.EDIT_TEXT_ATTRS. Every child access goes through getCachedView, so each id is
 * resolved by findViewById at most once after it is found. Construction must finish before callers
 * use the setters, which change label, hint, text, error and watchers at runtime. Callers read the
 * typed text back through getEditTextText or textChangeObservable.
 */
package com.evneren.my4dm1.common.view

import android.content.Context
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evneren.my4dm1.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.util.ValidateLabel
import app.util.toSpanned
import r3.CustomStyleable
import z3.InputFilterArray
import z3.ShowPasswordClickListener
import java.util.LinkedHashMap

class CustomEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Keyed by view id, and filled only by getCachedView; nothing in this class removes entries,
     * so a cached view stays for the life of this layout.
     */
    val viewCache = LinkedHashMap<Int, View>()

    // Looks up a child view once and caches it by id
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // A null result is not stored, so a later call for the same id searches the hierarchy
            // again.
            if (view != null) viewCache[id] = view
        }
        return view
    }

    init {
        // Attaching to this layout must happen before any getCachedView call below, because the
        // children exist only after inflation.
        LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this, true)
        // Both default style arguments are 0, so only the XML attributes and the theme supply
        // values, and the numeric indices used below are positions in EDIT_TEXT_ATTRS.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, CustomStyleable.EDIT_TEXT_ATTRS, DEFAULT_VALUE, DEFAULT_VALUE)

        // The label is shown only when index 2 is supplied; otherwise it is GONE, so it takes no
        // space.
        if(styledAttrs.hasValue(2)) {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = styledAttrs.getString(2)?.toSpanned()
        } else {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE
        }

        if(styledAttrs.hasValue(3)) (getCachedView(R.id.customEditTextView) as EditText).hint = styledAttrs.getString(3)

        if(styledAttrs.hasValue(5)) (getCachedView(R.id.customEditTextView) as EditText).inputType = styledAttrs.getInt(5, DEFAULT_VALUE)

        // Index 1 is read as a style int and applied on top of the label's current typeface,
        // keeping its family.
        if(styledAttrs.hasValue(1)) (getCachedView(R.id.customMaterialTextView) as MaterialTextView).setTypeface((getCachedView(R.id.customMaterialTextView) as MaterialTextView).typeface, styledAttrs.getInt(1, DEFAULT_VALUE))

        // DEFAULT_VALUE doubles as index 0 here; getDimension already returns pixels, so
        // COMPLEX_UNIT_PX applies the size without scaling it a second time.
        if(styledAttrs.hasValue(DEFAULT_VALUE)) (getCachedView(R.id.customMaterialTextView) as MaterialTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttrs.getDimension(
            DEFAULT_VALUE, 14f))

        // If index 9 cannot be resolved as a color, the label falls back to color_white.
        if(styledAttrs.hasValue(9)) {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).setTextColor(
                styledAttrs.getColor(9,
                    ContextCompat.getColor(context, R.color.color_white)
                )
            )
        }

        // Without index 12 the end icon keeps whatever visibility the inflated layout gives it.
        if(styledAttrs.hasValue(12)) {
            if(styledAttrs.getBoolean(12, true)) { (getCachedView(R.id.endIcon) as ImageView).visibility = VISIBLE
            } else { (getCachedView(R.id.endIcon) as ImageView).visibility = GONE }
        }

        // The same count is used for lines, minimum and maximum, so the field has a fixed height;
        // a value of 3 gives exactly three lines.
        if(styledAttrs.hasValue(4)) {
            // Retrieve the line count, defaulting to 1 if not set
            val maxLines = styledAttrs.getInt(4, 1)
            // Set the 'lines' attribute of the EditText view
            (getCachedView(R.id.customEditTextView) as EditText).setLines(maxLines)
            // Set the 'minLines' attribute of the EditText view
            (getCachedView(R.id.customEditTextView) as EditText).setMinLines(maxLines)
            // Set the 'maxLines' attribute of the EditText view
            (getCachedView(R.id.customEditTextView) as EditText).setMaxLines(maxLines)
        }

        if (styledAttrs.hasValue(7)) {
            // Retrieve the enabled state, defaulting to true if not set
            val isEnabled = styledAttrs.getBoolean(7, true)

            // Set the enabled state of the EditText view
            (getCachedView(R.id.customEditTextView) as EditText).isEnabled = isEnabled

            // Change the background color of the MaterialCardView based on the enabled state
            if (isEnabled) {
                (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_enable_editText_background))
            } else { (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.color_disabled_editText_background)) }
        }

        // If index 8 is present but resolves to no drawable, the icon falls back to ic_phone_24dp.
        if(styledAttrs.hasValue(8)) {
            val isPhoneDrawable = styledAttrs.getDrawable(8)
            if(isPhoneDrawable != null)  { (getCachedView(R.id.endIcon) as ImageView).setImageDrawable(isPhoneDrawable)
            } else { (getCachedView(R.id.endIcon) as ImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone_24dp)) }
        }

        // This runs after index 8, so with both attributes set the password icon replaces the
        // drawable set above. A true value masks the text and gives icon clicks to
        // ShowPasswordClickListener with this view; false shows the text plainly.
        if(styledAttrs.hasValue(11)) {
            if(styledAttrs.getBoolean(11, false)) {
                (getCachedView(R.id.endIcon) as ImageView).setImageResource(R.drawable.ic_password_visibility_off_24dp)
                (getCachedView(R.id.customEditTextView) as EditText).transformationMethod = PasswordTransformationMethod.getInstance()
                (getCachedView(R.id.endIcon) as ImageView).setOnClickListener(ShowPasswordClickListener(this))
            } else { (getCachedView(R.id.customEditTextView) as EditText).transformationMethod = HideReturnsTransformationMethod.getInstance() }
        }
        // The TypedArray must be recycled only after the last read, since reading from it after
        // recycle throws.
        styledAttrs.recycle()
    }

    /**
     * This getter runs on every access and passes the edit field to uc.a_2.a; no result is stored.
     */
    val textChangeObservable: uc.b_2
        get() = uc.a_2.a(getCachedView(R.id.customEditTextView) as EditText)

    /**
     * Assigning filters replaces every filter already on the field, including any set in the
     * layout, with the single InputFilterArray.
     */
    fun applyInputFilters() {
        (getCachedView(R.id.customEditTextView) as EditText).filters = arrayOf(InputFilterArray())

        uc.a_2.a(getCachedView(R.id.customEditTextView) as EditText)
    }

    fun setCustomEditTextError(validateLabel: ValidateLabel) {
        if(validateLabel.isShown) {
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).text = validateLabel.message
            // A null colorRes leaves the error line in the color it already had.
            validateLabel.colorRes?.let { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).setTextColor(ContextCompat.getColor(context, it)) }
        } else { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = GONE }
    }

    /**
     * Never returns null despite the type; an empty field gives "".
     */
    fun getEditTextText(): String? {
        return ((getCachedView(R.id.customEditTextView) as EditText).text.toString())
    }

    fun setCustomTextViewLabel(string: String?) {
        // Null and empty both hide the label rather than showing a blank line.
        if(string.isNullOrEmpty()) { (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE
        } else {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = string.toSpanned()
        }
    }

    /**
     * Moving the selection to the text length puts the cursor at the end; "abc" leaves it at
     * position 3, and null text leaves it at 0.
     */
    fun setEditTextText(text: String?){
        (getCachedView(R.id.customEditTextView) as EditText).setText(text)
        (getCachedView(R.id.customEditTextView) as EditText).text?.let { (getCachedView(R.id.customEditTextView) as EditText).setSelection(it.length) }
    }

    /**
     * Watchers are added, not replaced, so each call stacks another listener on the field.
     */
    fun setTextWatcher(watcher: TextWatcher) {
        (getCachedView(R.id.customEditTextView) as EditText).addTextChangedListener(watcher)
    }

    fun setHint(string: String?){
        (getCachedView(R.id.customEditTextView) as EditText).hint = string
    }

    companion object {

        /**
         * Zero serves as the default style arguments, as attribute index 0 and as the int default
         * for the reads above.
         */
        const val DEFAULT_VALUE = 0

    }

}
