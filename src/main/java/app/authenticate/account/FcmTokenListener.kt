/*
 * Finishes the FCM token fetch: a successful task stores the token in the session, and quickLogin
 * runs either way. As a Consumer, it calls fetchVersion instead.
 */
package app.authenticate.account

import io.reactivex.rxjava3.functions.Consumer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenListener(
    private val viewModel: QuickLoginViewModel
) : OnCompleteListener<String>, Consumer<Unit>{
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            viewModel.sessionManager.fcmToken = task.result
        }
        viewModel.quickLogin()
    }

    override fun accept(t: Unit) {
        viewModel.fetchVersion()
    }
}
