/*
 * Applies one of four UI changes to a BaseActivity, chosen by the action number given at
 * construction. Action 0 sets the visible state, binds the submit button and marks the activity
 * busy. Action 1 drops any dialog, hides the progress layout and marks it busy. Action 2 hides the
 * state and clears busy. Any other number opens a FragmentDialog unless one is already added.
 */
package app.core

import app.util.bindClick
import app.util.setVisible
import app.util.showDialog
import app.viewmodel.ErrorHandler

class MainActionRunnable(
    val activity: BaseActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                with(activity) {
                    setState(stateVisible)
                    submitButton?.let { btn ->
                        btn.bindClick(lifecycleOwner(), ErrorHandler(this, 28))
                    }
                    setBusy(true)
                }
            }
            1 -> {
                with(activity) {
                    dialog?.let {
                        it.dismissAllowingStateLoss()
                        // Clearing the reference here lets the default branch create and show a
                        // fresh dialog next time.
                        dialog = null
                    }
                    progressLayout?.let { layout ->
                        layout.setVisible(false)
                    }
                    setBusy(true)
                }
            }
            2 -> {
                with(activity) {
                    setState(stateHidden)
                    setBusy(false)
                }
            }
            else -> {
                activity.let {
                    // Only shows a new dialog when none is attached yet
                    if (it.dialog?.isAdded != true) {
                        it.dialog = FragmentDialog()
                        it.dialog?.showDialog(it.supportFragmentManager)
                        // Busy is cleared only when a new dialog was shown; an added dialog leaves
                        // the busy flag unchanged.
                        it.setBusy(false)
                    }
                }
            }
        }
    }
}
