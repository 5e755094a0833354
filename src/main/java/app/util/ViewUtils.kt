package app.util

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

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

    /** Sets [view]'s text bold when [bold], italic too when [italic]. */
    @JvmStatic
    fun setTextBold(view: TextView, bold: Boolean, italic: Boolean) {
        view.setTypeface(view.typeface, when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        })
    }

    /** Shows [model] as a confirmation dialog on [manager]; [onConfirm] runs on its positive button. */
    fun showCommonDialog(manager: androidx.fragment.app.FragmentManager, model: com.evneren.my4dm1.base.CommonDialogModel, onConfirm: () -> Unit) =
        ConfirmDialogFragment().also { it.model = model; it.onConfirm = onConfirm }.show(manager, "CommonDialog")
}
