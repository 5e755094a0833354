package app.authenticate.social

import app.ui.databinding.SpinnerFormScrollBinding
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.view.CustomSpinnerEditText
import com.google.android.material.button.MaterialButton

/** The register form's OTP input: the code field and its "send OTP" button, which shows the resend countdown. */
class SocialRegisterInput(private val fragment: SocialRegisterFragment, binding: SpinnerFormScrollBinding) {
    val otpEditText: CustomSpinnerEditText = binding.root.findViewById<CustomSpinnerEditText>(R.id.otpEditText)!!
    val otpButton: MaterialButton = binding.root.findViewById<MaterialButton>(R.id.otpButton)!!

    /** [countdown] ("42s") on a disabled button, or the enabled "send OTP" button once it is "". */
    fun showCountdown(countdown: String) {
        otpButton.text = countdown.ifEmpty { fragment.getString(R.string.send_otp) }
        otpButton.isEnabled = countdown.isEmpty()
    }
}
