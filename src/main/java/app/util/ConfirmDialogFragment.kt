package app.util

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evneren.my4dm1.base.CommonDialogModel

/** The dialog of [ViewUtils.showCommonDialog]: [model]'s texts, [onConfirm] on the positive button. */
class ConfirmDialogFragment : DialogFragment() {
    var model: CommonDialogModel? = null
    var onConfirm: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = model ?: return super.onCreateDialog(savedInstanceState).also { dismissAllowingStateLoss() }
        val builder = AlertDialog.Builder(requireContext()).setTitle(model.title).setMessage(model.message).setIcon(model.icon)
            .setPositiveButton(model.positiveText) { _, _ -> onConfirm() }
        if (model.showNegative) builder.setNegativeButton(model.negativeText, null)
        return builder.create()
    }
}
