package viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** The update sheet's clicks: kind 0 download, any other kind the link text. */
class ClickHandler(private val viewModel: OnboardingViewModel, private val kind: Int) : Consumer<Unit> {
    override fun accept(value: Unit) {
        when (kind) {
            0 -> viewModel.startDownload()
            else -> viewModel.openLink()
        }
    }
}
