package viewmodel

import com.evneren.my4dm1.server.response.AppVersionCover
import io.reactivex.rxjava3.functions.Consumer

/** The update sheet's version: kind 0 the server's version to show, any other kind a resume. */
class CoverHandler(private val viewModel: OnboardingViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.showCover(value as AppVersionCover)
            else -> viewModel.resume()
        }
    }
}
