package app.authenticate.social

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.authenticate.account.RegisterViewModel
import app.common.IndexedClickableSpan
import app.common.LiveDataFactory
import app.common.ViewUtils
import app.core.BaseFragment
import app.credential.CredentialHelper
import app.ui.databinding.SpinnerFormScrollBinding
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.common.ConnectionResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registration form with social sign-up through WhatsApp, Google and Facebook cards. A Google
 * credential is turned into a SocialRegisterModel here and handed to the view model.
 */
class SocialRegisterFragment : BaseFragment() {

    private val viewModel: RegisterViewModel by viewModel()
    private val credentialHelper = CredentialHelper()
    private val socialRegisterSubject = LiveDataFactory.newSubject<SocialRegisterModel>()
    private val retrySubject = LiveDataFactory.newSubject<Unit>()
    private val messageSubject = LiveDataFactory.newSubject<Unit>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): G0.a_2 =
        SpinnerFormScrollBinding.inflate(inflater, container, false)

    /**
     * Every failure path shows a message and also emits on messageSubject, so the view model's
     * onSocialLoginFailed runs as well.
     */
    suspend fun requestGoogleCredential(clientID: String) {
        try {
            val signIn = a4.a_2(clientID)
            val request = T.u_2(listOf(signIn))
            val credManager = T.l_2()
            val credResponse = credManager.a(requireContext(), request)
            val credential = credResponse.a
            // Only Google ID token credentials are handled. Any other credential type is dropped
            // with no message and no emission.
            if (credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val googleCredential = a4.c_2.a_2.a(credential.b)
                    // A missing display name becomes "", so it fails the check below just like an
                    // empty email.
                    val clientName = googleCredential.d ?: ""
                    val clientEmail = googleCredential.c
                    if (clientEmail.isNotEmpty() && clientName.isNotEmpty()) {
                        // The provider is passed as "google" and the first field is left empty.
                        socialRegisterSubject.f(
                            SocialRegisterModel("", clientEmail, clientName, "google")
                        )
                    } else {
                        showMessage(getString(R.string.couldn_t_connect_to_the_server_code_rg1))
                        messageSubject.f(Unit)
                    }
                } catch (e: a4.d_2) {
                    showMessage(getString(R.string.invalid_credential_passed_code_11))
                    messageSubject.f(Unit)
                }
            }
        } catch (e: U.l_2) {
            showMessage(getString(R.string.app_name))
            messageSubject.f(Unit)
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
        } catch (e: U.h_2) {
            showMessage(getString(R.string.couldn_t_connect_to_the_server_code_02))
            messageSubject.f(Unit)
        }
    }

    /**
     * Show the social login cards container only when at least one provider card is visible.
     */
    fun updateCardsVisibility() {
        // Throws if called while no view binding exists, so it is only called from view setup and
        // view-bound observers.
        val view = (viewBinding!! as SpinnerFormScrollBinding).socialLoginCards
        // The container shows if any one card is visible and hides only when all three are hidden.
        val anyVisible = view.whatsappCardView.isVisible || view.googleCardView.isVisible || view.facebookCardView.isVisible
        ViewUtils.setVisible(view.root, anyVisible, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = viewBinding!! as SpinnerFormScrollBinding

        val cards = binding.socialLoginCards
        cards.facebookLoginButton.setFragment(this)
        // Hide the Google card if Google Play services are unavailable.
        val googleCard = cards.googleCardView
        ViewUtils.setVisible(
            googleCard,
            googleApiAvailability.isGooglePlayServicesAvailable(hostContext()) == ConnectionResult.SUCCESS,
            false
        )
        // The Google card starts disabled, whatever its visibility.
        ViewUtils.setEnabledState(googleCard, false)
        // Re-run after each card's visibility changes, so the container follows the Google check
        // above.
        updateCardsVisibility()
        cards.facebookCardView.setOnClickListener {
            binding.socialLoginCards.facebookLoginButton.performClick()
        }

        attachViewModel(viewModel)

        val output = viewModel
        val input = SocialRegisterInput(this, binding)
        // The page context is set before any subscription or the init trigger, so onPageStart can
        // use it.
        output.pageContext.f(pageContext())

        output.subscribe(initTrigger) { output.onPageStart() }
        output.subscribe(binding.mobileEditText.textChanges()) { output.onMobileChanged(it) }
        output.subscribe(binding.currencyEditText.textChanges()) { output.onCurrencyChanged(it) }
        output.subscribe(binding.referralEditText.textChanges()) { output.onReferralChanged(it) }
        output.subscribe(binding.countryEditText.textChanges()) { output.onCountryChanged(it) }
        output.subscribe(binding.emailEditText.textChanges()) { output.onEmailChanged(it) }
        output.subscribe(binding.mobileEditText.getMobilePrefixThrottleClick()) { output.onMobilePrefixClick() }

        // Turn every span of the terms text drawn in the highlight color into a clickable span.
        val content = binding.termAndConditionTextView
        val highlightColor = F.a_2.getColor(contextHolder().context, 2131034164)
        val termClicks = LiveDataFactory.newSubject<Int>()
        // Without LinkMovementMethod, the clickable spans added below would not receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        // Spans are added to a copy of the text, which is assigned back afterwards.
        val spannable = SpannableString(content.text)
        val onSpanClick = { index: Int -> termClicks.f(index) }
        val spans = spannable.getSpans(0, spannable.length, ForegroundColorSpan::class.java)
        var spanIndex = 0
        for (span in spans) {
            // The span color must equal the resolved highlight color exactly. Spans in any other
            // color stay plain text.
            if (span.foregroundColor == highlightColor) {
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                // The clickable span covers exactly the colored range and does not grow when text
                // is inserted at its edges.
                spannable.setSpan(
                    IndexedClickableSpan(spanIndex, onSpanClick, content),
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val nextIndex = spanIndex + 1
                if (nextIndex < spans.size) {
                    spanIndex = nextIndex
                }
            }
        }
        // Reassigning the text is needed for the new clickable spans to take effect.
        content.text = spannable
        output.subscribe(termClicks) { output.onTermClick(it) }

        output.subscribe(LiveDataFactory.throttleClicks(binding.joinButton, 500L)) { output.onJoinClick() }
        // 防連點
        output.subscribe(LiveDataFactory.throttleClicks(binding.socialLoginCards.googleCardView, 500L)) {
            output.onGoogleClick()
        }
        output.subscribe(retrySubject) { output.onRetry() }
        output.subscribe(LiveDataFactory.throttleClicks(binding.socialLoginCards.whatsappCardView, 500L)) {
            output.onWhatsappClick()
        }
        output.subscribe(socialRegisterSubject) { output.onSocialRegister(it) }
        output.subscribe(messageSubject) { output.onSocialLoginFailed() }
        output.subscribe(binding.mobileEditText.getExtraButtonThrottle()) { output.onExtraButtonClick(input) }
        output.subscribe(binding.passwordEditText.textChanges()) { output.onPasswordChanged(it) }
        output.subscribe(output.eventManager.events) { output.onAppEvent(it) }

        observe(output.countryText) { binding.countryEditText.setEditTextText(it) }
        observe(output.countryError) { binding.countryEditText.setValidateError(requireContext(), it) }
        observe(output.currencyText) { binding.currencyEditText.setEditTextText(it) }
        observe(output.currencyError) { binding.currencyEditText.setValidateError(requireContext(), it) }
        observe(output.emailError) { binding.emailEditText.setValidateError(requireContext(), it) }
        observe(output.mobileError) { binding.mobileEditText.setValidateError(requireContext(), it) }
        observe(output.passwordError) { binding.passwordEditText.setValidateError(requireContext(), it) }
        observe(output.referralError) { binding.referralEditText.setValidateError(requireContext(), it) }
        observe(output.whatsappVisible) {
            ViewUtils.setVisible(binding.socialLoginCards.whatsappCardView, it, false)
            updateCardsVisibility()
        }
        observe(output.facebookVisible) {
            ViewUtils.setVisible(binding.socialLoginCards.facebookCardView, it, false)
            updateCardsVisibility()
        }
        observe(output.googleVisible) {
            ViewUtils.setVisible(binding.socialLoginCards.googleCardView, it, false)
            updateCardsVisibility()
        }

        // A successful registration closes the whole host activity, not just this fragment.
        observe(output.registerSuccess) { requireActivity().finish() }
        observe(output.isLoading) { handleLoading(it) }
        observe(output.googleSignIn) { clientID ->
            lifecycleScope.launch {
                requestGoogleCredential(clientID)
            }
        }
        observe(output.message) { showMessage(it) }
        observe(output.alertMessage) { showAlert(it) }
        observe(output.messageList) { handleMessageList(it) }

        // Fired last, so every subscription and observer is attached before onPageStart runs.
        initTrigger.f(Unit)
    }
}
