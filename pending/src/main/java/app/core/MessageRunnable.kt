/*
 * Shows a string resource to the user from a Runnable: action 0 passes it to the activity's
 * showMessage, and any other action opens a common dialog with an OK button. The message id must
 * be non-null.
 */
package app.core

import app.util.showCommonDialog
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.CommonDialogModel

class MessageRunnable(
    val activity: BaseActivity,
    val messageResId: Int?,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // The `!!` throws NullPointerException when messageResId is null, here and in the
                // dialog branch below.
                activity.showMessage(activity.getString(messageResId!!))
            }
            else -> {
                activity.supportFragmentManager.showCommonDialog(
                    CommonDialogModel(
                        "",
                        activity.getString(messageResId!!),
                        activity.getString(R.string.ok_eng),
                        "",
                        null,
                        true
                    ),
                    null
                )
            }
        }
    }
}
