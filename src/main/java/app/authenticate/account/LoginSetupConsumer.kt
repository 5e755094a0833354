/*
 * Drives the login form's setup and submit actions, choosing the branch by mode. Mode 0 asks for a
 * retry and shows loading. Modes 1 and 2 record email validity and email text. Mode 3 validates
 * both fields and then logs in, first fetching a messaging token when no device token is stored.
 * Any other mode starts Google sign-in with a freshly signed random nonce.
 */
package app.authenticate.account

import app.core.LoadingState
import io.reactivex.rxjava3.functions.Consumer
import app.util.isAllValid
import app.validation.validate
import com.evneren.my4dm1.R
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID

class LoginSetupConsumer(val viewModel: LoginViewModel, val mode: Int) :
    Consumer<Any> {
    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                viewModel.retryEvent.accept(Unit)
                viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
            }
            1 -> {
                val valid = t as Boolean
                // The boolean comes from emailState mapped by NonEmptyStringMapper, so only
                // emptiness is checked here.
                viewModel.emailValidationState.validate(
                    R.string.error_invalid_email, valid
                )
            }
            2 -> {
                val text = t as CharSequence
                viewModel.emailState.accept(text.toString())
            }
            3 -> {
                val emailFilled = viewModel.emailState.map(NonEmptyStringMapper.NON_EMPTY_FIRST)
                val passwordFilled = viewModel.passwordState.map(NonEmptyStringChecker.CHECK_FIRST)

                // Each take(1) reads one current value and then ends its subscription. Running
                // these before isAllValid lets the check see the validation states this submit
                // just wrote, provided the relays replay their value on subscribe.
                emailFilled.take(1).subscribe(LoginSetupConsumer(viewModel, 1))
                passwordFilled.take(1).subscribe(LoginConsumer(viewModel, 1))

                if (listOf(
                        viewModel.passwordValidationState,
                        viewModel.emailValidationState,
                    ).isAllValid()
                ) {
                    // Without a stored device token, loading is shown and the messaging token is
                    // requested. LoginResultConsumer.onComplete then calls login, whatever the
                    // outcome.
                    when (viewModel.sessionManager.getDeviceToken()
                        .isNullOrEmpty()) {
                        true -> {
                            viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                                LoginResultConsumer(viewModel, 1)
                            )
                        }
                        else -> {
                            viewModel.login()
                        }
                    }
                }
            }
            else -> {
                // A new random UUID per attempt means each sign-in request carries a different
                // signed nonce.
                val nonce = UUID.randomUUID().toString()

                viewModel.googleSignInEvent.accept(viewModel.signatureManager.sign(nonce))
                viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
            }
        }
    }
}
