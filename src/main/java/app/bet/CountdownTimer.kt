package app.bet

import android.os.CountDownTimer

/** Reloads the bet master data when the server's next update time is reached. */
class CountdownTimer(private val viewModel: BetViewModel, millis: Long) : CountDownTimer(millis, millis) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() = viewModel.fetchMasterData(false)
}
