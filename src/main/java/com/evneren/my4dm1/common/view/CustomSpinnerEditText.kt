/*
 * A picker-style field built from a label, a TextView, a mobile prefix view, a card background and
 * an error line, configured from named CustomSpinnerEditText styleable attributes. It keeps a
 * BehaviorRelay of String that callers feed and read independently of the displayed text. Typed
 * changes reach subscribers through textChanges, which emits the current text first and then one
 * value per edit until disposal removes its watcher. Taps on the field and on the prefix are
 * exposed as throttled Observables. Validation results become a ValidateLabel that shows or hides
 * the error line.
 */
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
import app.util.LiveDataFactory
import app.util.ValidateLabel
import app.util.errorMessage
import app.util.toSpanned
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay
import android.text.Editable
import android.text.TextWatcher
import android.text.InputType
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedHashMap

class CustomSpinnerEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds each view found by getCachedView under its id; no code in this class ever clears it.
     */
    val viewCache = LinkedHashMap<Int, View>()

    // Looks up a child view once and caches it by id
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // A view that is not found is not cached, so the next call searches again.
            if (view != null) viewCache[id] = view
        }
        return view
    }

    /**
     * Created through LiveDataFactory.behaviorRelay with "", and nothing in this class links it to
     * the displayed text.
     */
    private val valueBehavior: BehaviorRelay<String> = LiveDataFactory.behaviorRelay("")

    fun setValueBehavior(value: String?) {
        // Null is skipped because RxJava relays reject null values.
        if (value != null) valueBehavior.accept(value)
    }

    /**
     * Hands out the relay itself, so callers can both subscribe to it and push values into it.
     */
    fun getValueBehavior(): BehaviorRelay<String> = valueBehavior

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_spinner_edit_text, this, true)
        // Attributes are read by generated R.styleable names here, not by raw indices as in the
        // other two views.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomSpinnerEditText, 0, 0)

        if(styledAttrs.hasValue(R.styleable.CustomSpinnerEditText_spinnerLabel)) {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = styledAttrs.getString(R.styleable.CustomSpinnerEditText_spinnerLabel)?.toSpanned()
        } else { (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE }

        // The hint is set only when the attribute is present; otherwise the layout's own hint
        // stays.
        if(styledAttrs.hasValue(R.styleable.CustomSpinnerEditText_spinnerLabelHint)) (getCachedView(R.id.customEditTextView) as TextView).hint = styledAttrs.getString(R.styleable.CustomSpinnerEditText_spinnerLabelHint)
        // A password field hides what is typed.
        if (styledAttrs.getBoolean(R.styleable.CustomSpinnerEditText_spinnerPassword, false)) (getCachedView(R.id.customEditTextView) as TextView).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Recycling comes after the last attribute read, including the password flag.
        styledAttrs.recycle()

    }

    fun setCustomSpinnerTextError(validateLabel: ValidateLabel) {
        if(validateLabel.isShown) {
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).text = validateLabel.message
            // With a null colorRes the error line keeps its current color.
            validateLabel.colorRes?.let { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).setTextColor(ContextCompat.getColor(context, it)) }
        } else { (getCachedView(R.id.errorMaterialTextView) as MaterialTextView).visibility = GONE }
    }

    fun getEditTextText(): String? {
        // An empty field yields "", never null.
        return ((getCachedView(R.id.customEditTextView) as TextView).text.toString())
    }

    fun setCustomSpinnerEnable(isEnable: Boolean) {
        (getCachedView(R.id.customEditTextView) as TextView).isEnabled = isEnable

        // Enabled and disabled states get separate card background colors, so the card shows which
        // state the field is in.
        if (isEnable) {
            (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_enable_editText_background))
        } else { (getCachedView(R.id.customMaterialCardView) as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_disabled_editText_background)) }
    }

    fun setCustomTextViewLabel(string: String?) {
        // Null or empty hides the label entirely.
        if(string.isNullOrEmpty()) { (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = GONE
        } else {
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).visibility = VISIBLE
            (getCachedView(R.id.customMaterialTextView) as MaterialTextView).text = string.toSpanned()
        }
    }

    /**
     * A plain TextView set: the cursor is not moved, and any watcher from textChanges sees the new
     * text.
     */
    fun setEditTextText(text: String?) {
        (getCachedView(R.id.customEditTextView) as TextView).text = text
    }


    fun setHint(string: String?){
        (getCachedView(R.id.customEditTextView) as TextView).hint = string
    }

    /** The field's text as the user types it, starting with the current text. */
    fun textChanges(): Observable<CharSequence> = Observable.create<CharSequence> { emitter ->
        val textView = getCachedView(R.id.customEditTextView) as TextView
        // Only afterTextChanged emits, once per edit, sending the whole text as a String; a null
        // Editable sends "".
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { emitter.onNext(s?.toString() ?: "") }
        }
        // The current text is sent before the watcher is attached, so a field holding "abc" gives
        // a new subscriber "abc" first and then each later edit.
        emitter.onNext(textView.text?.toString() ?: "")
        textView.addTextChangedListener(watcher)
        // Disposing the subscription removes the watcher, so the field stops calling into a
        // finished emitter.
        emitter.setCancellable { textView.removeTextChangedListener(watcher) }
    }

    /** Taps on the mobile prefix (the country-code picker), a tap within 500 ms of the last dropped. */
    val mobilePrefixThrottleClick: Observable<Unit>
        get() = LiveDataFactory.throttledClicks(getCachedView(R.id.prefixCodeTextView)!!, 500L)

    /** Shows [mobileCode] (the chosen country's code) as the mobile prefix. */
    fun setMobileCode(mobileCode: String?) {
        (getCachedView(R.id.prefixCodeTextView) as TextView).apply { visibility = VISIBLE; text = mobileCode }
    }

    /** Shows [message] under the field, or hides the error line for null or empty. */
    fun setValidateError(message: String?) {
        // A null or empty message gives isShown false and hides the line; "Required" is shown in
        // color_error_text.
        setCustomSpinnerTextError(ValidateLabel(!message.isNullOrEmpty(), message, R.color.color_error_text))
    }

    /** Shows a failed check's message under the field, or hides the error line for a passed one. */
    fun setValidateError(model: ValidateModel) = setValidateError(model.errorMessage(context))

    /** Taps on the field (a picker field), a tap within 500 ms of the last dropped. */
    val throttleClick: Observable<Unit>
        get() = LiveDataFactory.throttledClicks(getCachedView(R.id.customEditTextView)!!, 500L)
}
