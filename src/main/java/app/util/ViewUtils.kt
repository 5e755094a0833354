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

    /** Shows [dialog] over the screen of [manager]. */
    @JvmStatic
    fun showDialog(dialog: androidx.fragment.app.DialogFragment, manager: androidx.fragment.app.FragmentManager) {
        dialog.show(manager, dialog.javaClass.simpleName)
    }

    /** Opens a bottom sheet expanded at [percent] of the screen's height. */
    @JvmStatic
    fun setBottomSheetHeight(fragment: com.google.android.material.bottomsheet.BottomSheetDialogFragment, percent: Int) {
        val sheet = fragment.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams.height = fragment.resources.displayMetrics.heightPixels * percent / 100
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }

    /** Shows [model] in the common dialog on [manager]; [onConfirm] runs on its OK button. */
    fun showCommonDialog(manager: androidx.fragment.app.FragmentManager, model: com.evneren.my4dm1.base.CommonDialogModel, onConfirm: () -> Unit) =
        app.core.CommonDialogFragment().also {
            it.arguments = android.os.Bundle().apply { putParcelable("OBJECT", model) }
            it.callback = app.core.CommonDialogFragment.Callback(onConfirm)
        }.show(manager, "CommonDialog")
}
