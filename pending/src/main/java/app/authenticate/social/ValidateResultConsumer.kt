package app.authenticate.social

import app.ui.databinding.SpinnerPanelBinding
import app.util.DateFormatter
import com.evneren.my4dm1.util.ValidateModel

class ValidateResultConsumer(
    private val binding: SpinnerPanelBinding,
    private val fragment: LoginFragment
, private val step: Int) : z6.c_2<Any> {

    private fun handleForgotPasswordEmailSubject(model: ValidateModel) {
        when (step) {
            0 -> {
                val errorMsg = DateFormatter.toErrorMessage(fragment.safeContext(), model)
                binding.secondSpinner.setValidateError(errorMsg)
            }
            else -> {
                val errorMsg = DateFormatter.toErrorMessage(fragment.safeContext(), model)
                binding.firstSpinner.setValidateError(errorMsg)
            }
        }
    }

    override fun accept(event: Any) {
        val model = event as ValidateModel
        handleForgotPasswordEmailSubject(model)
    }
}
