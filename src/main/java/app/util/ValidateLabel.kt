package app.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** An error line under a field: shown or not, its text and colour. */
data class ValidateLabel(val isShown: Boolean, val message: CharSequence?, val colorRes: Int?)

/** This text read as HTML. */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
