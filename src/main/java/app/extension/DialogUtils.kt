package app.extension

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Small message dialogs. */
object DialogUtils {
    /** Shows [message] with an OK button; [onClose] runs when it is closed. */
    fun showMessage(context: Context, message: String, onClose: Runnable, cancelable: Boolean) {
        AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, null).setOnDismissListener { onClose.run() }.show()
    }
}
