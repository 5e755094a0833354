package viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** The update sheet's inputs: kind 0 the forced-update flag, any other kind a cancel click. */
class ActionHandler(private val viewModel: OnboardingViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.forceUpdate.accept(value as Boolean)
            else -> viewModel.cancel()
        }
    }
}
