package app.common

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** A clickable span of a text with several links: a tap hands [index] (the link's number) to [onClick]. */
class IndexedClickableSpan(private val index: Int, private val onClick: (Int) -> Unit, private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) = onClick(index)
}
