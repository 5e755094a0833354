/*
 * Handles the results of login-side actions, choosing the branch by mode. Mode 0 forwards a
 * social-register model, mode 2 clears loading, and mode 3 stores the password text. Any other
 * mode opens the forgot-password path. Used as an OnCompleteListener, it stores the messaging
 * token and then starts login.
 */
package app.authenticate.account

import app.core.LoadingState
import io.reactivex.rxjava3.functions.Consumer
import views.ViewFinder
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LoginResultConsumer(val viewModel: LoginViewModel, val mode: Int) : Consumer<Any>,
    OnCompleteListener<String> {

    /**
     * The finder is not used, and mode 4 sends every value to the forgot-password branch.
     */
    constructor(viewModel: LoginViewModel, finder: ViewFinder) : this(viewModel, 4)

    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                val model = t as SocialRegisterModel
                viewModel.loadingState.accept(LoadingState.SUCCESS)
                viewModel.socialRegisterEvent.accept(model)
            }

            2 -> {
                viewModel.loadingState.accept(LoadingState.SUCCESS)
            }
            3 -> {
                val text = t as CharSequence
                viewModel.passwordState.accept(text.toString())
            }
            else -> {
                // A non-empty "whatsapp_forgot" contact sends the user to WhatsApp support.
                // Otherwise the plain forgot-password event fires.
                val whatsapp =
                    viewModel.sessionManager.getCmsData()?.contactUs?.firstOrNull { c -> c?.key == "whatsapp_forgot" }?.value
                if (whatsapp.isNullOrEmpty()) {
                    viewModel.forgotPasswordEvent.accept(Unit)
                } else {
                    viewModel.supportWhatsappEvent.accept(whatsapp)
                }
            }
        }
    }

    /**
     * Login runs whether or not the token fetch succeeded. Only a successful task overwrites
     * fcmToken.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            viewModel.sessionManager.fcmToken = task.result
        }
        viewModel.login()
    }
}
