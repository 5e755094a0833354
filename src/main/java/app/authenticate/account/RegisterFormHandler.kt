package app.authenticate.account

import app.validation.validate
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.functions.Consumer

/** The register form's checks, by kind: 6 the full name's non-empty check. */
class RegisterFormHandler(private val viewModel: RegisterViewModel, private val kind: Int) : Consumer<Boolean> {
    override fun accept(filled: Boolean) {
        when (kind) {
            6 -> viewModel.nameValidation.validate(R.string.error_name_required, filled)
        }
    }
}
