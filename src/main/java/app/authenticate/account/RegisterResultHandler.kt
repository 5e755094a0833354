/*
 * Turns a register-screen answer into screen state. An answer that viewModel.isSuccess refuses is
 * dropped; otherwise loading is marked successful and the kind decides between starting the OTP
 * resend countdown and saving the new session before closing. The timer is kept in countdownTimer
 * and writes its text to otpCountdown.
 */
package app.authenticate.account

import android.os.CountDownTimer
import app.core.LoadingState
import com.evneren.my4dm1.server.response.JsonRegister
import com.evneren.my4dm1.server.response.JsonRegisterSendOtp
import com.evneren.my4dm1.server.response.RootResponse

/**
 * The register screen's answers, by kind: 0 the OTP was sent (the resend countdown starts), 1 the
 * account was made (the session saved, the form closed).
 */
class RegisterResultHandler(private val viewModel: RegisterViewModel, private val kind: Int) : (RootResponse) -> Unit {
    override fun invoke(res: RootResponse) {
        if (!viewModel.isSuccess(res)) return
        viewModel.loadingState.accept(LoadingState.SUCCESS)
        when (kind) {
            0 -> {
                // The cast expects kind 0 to be given a JsonRegisterSendOtp; a missing data or
                // resendSeconds falls back to 60 seconds.
                val seconds = (res as JsonRegisterSendOtp).data?.resendSeconds ?: 60
                // Cancelling the stored timer first keeps a second request from leaving two
                // countdowns both writing otpCountdown.
                viewModel.countdownTimer.value?.cancel()
                viewModel.countdownTimer.accept(object : CountDownTimer(seconds * 1000L, 1000L) {
                    // Rounds up to whole seconds: 41001 ms left gives (41001 + 999) / 1000 = 42,
                    // shown as "42s", while exactly 41000 gives 41.
                    override fun onTick(millisUntilFinished: Long) = viewModel.otpCountdown.accept("${(millisUntilFinished + 999) / 1000}s")
                    // The empty string is what SocialRegisterInput.showCountdown reads as the
                    // signal to re-enable the send button.
                    override fun onFinish() = viewModel.otpCountdown.accept("")
                }.start())
            }
            else -> {
                viewModel.sessionManager.saveUserCover((res as JsonRegister).data)
                viewModel.backEvent.accept(Unit)
            }
        }
    }
}
