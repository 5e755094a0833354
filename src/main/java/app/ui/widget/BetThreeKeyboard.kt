/*
 * Builds a three-row keypad of equal-width buttons in code and publishes presses as two streams:
 * key text through getKeyClick, the delete key through getDeleteClick. Subscribers decide what
 * each key does; show and hide only toggle visibility.
 */
package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

/** The Bet Three keypad: digits, "#", a new line, delete and "OK" (closes it). */
class BetThreeKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val keyClick = PublishRelay.create<String>()
    private val deleteClick = PublishRelay.create<Unit>()

    init {
        orientation = VERTICAL
        listOf(listOf("1", "2", "3", "4", "5"), listOf("6", "7", "8", "9", "0"), listOf("#", "\n", DELETE, "OK")).forEach { keys ->
            val row = LinearLayout(context)
            keys.forEach { key ->
                row.addView(Button(context).apply {
                    // Only the label changes: the new-line key still emits "\n".
                    text = if (key == "\n") "\u21b5" else key
                    tag = key
                    // Delete goes to its own relay, so "OK" and "#" reach subscribers as ordinary
                    // key text.
                    setOnClickListener { if (key == DELETE) deleteClick.accept(Unit) else keyClick.accept(key) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(row)
        }
    }

    fun getKeyClick(): Observable<String> = keyClick

    fun getDeleteClick(): Observable<Unit> = deleteClick

    fun show() { visibility = View.VISIBLE }

    fun hide() { visibility = View.GONE }

    companion object {
        const val DELETE = "\u232b"
    }
}
