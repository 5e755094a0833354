package app.viewmodel2

import com.evneren.my4dm1.server.response.ErrorInfo

/** The home tab's failed calls; kind 0: the partner list (the message is shown, loading ends). */
class HomeErrorConsumer(private val viewModel: HomeViewModel, private val kind: Int) : (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        viewModel.handleError(info, false)
    }
}
