/*
 * Shows a ValidateModel's message, built by DateFormatter.toErrorMessage, on one field of the
 * login panel: kind 0 targets firstSpinner and any other kind targets secondSpinner. LoginFragment
 * observes email validation with kind 0 and password validation with kind 1.
 */
package app.authenticate.social

import app.ui.databinding.SpinnerPanelBinding
import app.util.DateFormatter
import com.evneren.my4dm1.util.ValidateModel

class ValidateResultConsumer(
    private val binding: SpinnerPanelBinding,
    private val fragment: LoginFragment
, private val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {

    private fun showValidateError(model: ValidateModel) {
        when (kind) {
            0 -> {
                val errorMsg = DateFormatter.toErrorMessage(fragment.requireContext(), model)
                binding.firstSpinner.setValidateError(errorMsg)
            }
            else -> {
                val errorMsg = DateFormatter.toErrorMessage(fragment.requireContext(), model)
                binding.secondSpinner.setValidateError(errorMsg)
            }
        }
    }

    override fun accept(event: Any) {
        // An event that is not a ValidateModel throws ClassCastException here.
        val model = event as ValidateModel
        showValidateError(model)
    }
}
