package app.util

import android.view.View

/** Small view helpers that the screens share. */
object ViewUtils {

    /** Shows [view] when [visible] is true; else hides it, keeping its space when [keepSpace]. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?, keepSpace: Boolean) {
        view.visibility = when {
            visible == true -> View.VISIBLE
            keepSpace -> View.INVISIBLE
            else -> View.GONE
        }
    }
}
