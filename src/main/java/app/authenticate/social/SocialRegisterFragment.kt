/*
 * Runs the register form together with Google sign-up. Field text, clicks and OTP input stream
 * into RegisterViewModel, and its text, validation and countdown outputs are drawn back onto the
 * fields. When the view model emits a nonce on googleSignIn, requestGoogleCredential asks
 * Credential Manager for a Google ID token. A profile with both an email and a name becomes a
 * SocialRegisterModel, which travels through the view model's socialRegisterResult and opens
 * SocialConfirmDialog. The social cards container stays visible only while one of its cards is,
 * and spans of the terms text in the highlight color are made clickable with an index each. The
 * private extension properties at the end give the generic spinner form binding this screen's
 * field names.
 */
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
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.lifecycleScope
import app.authenticate.account.RegisterViewModel
import app.common.IndexedClickableSpan
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.core.BaseFragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import app.ui.databinding.SpinnerFormScrollBinding
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.common.ConnectionResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialRegisterFragment : BaseFragment() {

    /**
     * Resolved by Koin's viewModel delegate for this fragment.
     */
    private val viewModel: RegisterViewModel by viewModel()
    private val credentialHelper = v3.d_2()
    /**
     * Used only to check, at view creation, whether Google Play services report SUCCESS on this
     * device.
     */
    private val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
    /**
     * Takes a finished Google profile from requestGoogleCredential to the subscription that
     * forwards it to viewModel.socialRegisterResult.
     */
    private val socialRegisterSubject = LiveDataFactory.mutableEvent<SocialRegisterModel>()
    private val retrySubject = LiveDataFactory.mutableEvent<Unit>()
    private val messageSubject = LiveDataFactory.mutableEvent<Unit>()

    /**
     * The casts in updateCardsVisibility and onViewCreated rely on this binding being a
     * SpinnerFormScrollBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        SpinnerFormScrollBinding.inflate(inflater, container, false)

    /**
     * Suspends while the system credential sheet is open, so it must run in a coroutine, as the
     * googleSignIn observer does. Each failure path shows a message and emits on messageSubject. A
     * credential of a type other than the Google ID token is dropped without any message.
     */
    suspend fun requestGoogleCredential(nonce: String) {
        try {
            val signIn = GetSignInWithGoogleOption(nonce)
            val request = GetCredentialRequest(listOf(signIn))
            val credManager = CredentialManager.create(requireContext())
            // Throws a GetCredentialException subtype when no credential can be returned,
            // including when the user cancels.
            val credResponse = credManager.getCredential(requireContext(), request)
            val credential = credResponse.credential
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    // Throws GoogleIdTokenParsingException when the credential data does not hold
                    // a valid token.
                    val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    // A missing email becomes "", so it fails the check below just like an empty
                    // display name.
                    val clientName = googleCredential.displayName
                    val clientEmail = googleCredential.id ?: ""
                    if (clientEmail.isNotEmpty() && clientName.isNotEmpty()) {
                        socialRegisterSubject.accept(
                            SocialRegisterModel("", clientEmail, clientName, "google")
                        )
                    } else {
                        showMessage(getString(R.string.couldn_t_connect_to_the_server_code_rg1))
                        messageSubject.accept(Unit)
                    }
                } catch (e: GoogleIdTokenParsingException) {
                    showMessage(getString(R.string.invalid_credential_passed_code_11))
                    messageSubject.accept(Unit)
                }
            }
        } catch (e: NoCredentialException) {
            showMessage(getString(R.string.app_name))
            messageSubject.accept(Unit)
            // No credential was available, so the system add-account screen opens, limited to the
            // "com.google" account type. NoCredentialException is a subclass of
            // GetCredentialException, so its catch has to come before the general one below.
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
        } catch (e: GetCredentialException) {
            // Covers every other credential failure, such as the user cancelling the sheet.
            showMessage(getString(R.string.couldn_t_connect_to_the_server_code_02))
            messageSubject.accept(Unit)
        }
    }

    /**
     * Show the social login cards container only when at least one provider card is visible.
     */
    fun updateCardsVisibility() {
        val cards = (binding as SpinnerFormScrollBinding).socialLoginCards
        // Call this again after any card's visibility changes, or the container can stay shown
        // around three hidden cards or stay hidden around a visible one.
        val anyVisible = cards.whatsappCardView.isVisible || cards.googleCardView.isVisible || cards.facebookCardView.isVisible
        ViewUtils.setVisible(cards.root, anyVisible, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding as SpinnerFormScrollBinding

        val cards = binding.socialLoginCards
        // The login button is tied to this fragment here. The card listener below only forwards
        // its taps to this button.
        cards.loginButton.setFragment(this)
        // Hide the Google card if Google Play services are unavailable.
        val googleCard = cards.googleCardView
        ViewUtils.setVisible(
            googleCard,
            googleApiAvailability.isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS,
            false
        )
        // The Google card is enabled where it shows.
        googleCard.isEnabled = googleCard.isVisible
        // This runs after the Google card's visibility is set. If Play services are missing and
        // the other two cards are hidden, the whole container hides.
        updateCardsVisibility()
        cards.facebookCardView.setOnClickListener {
            binding.socialLoginCards.loginButton.performClick()
        }

        bindViewModel(viewModel)

        val input = SocialRegisterInput(this, binding)
        // The page context is set before any subscription or the init trigger, so onPageStart can
        // use it.
        // no page context in this version: viewModel.pageContext.f(pageContext())

        viewModel.subscribe(initEvent) { viewModel.onPageStart() }
        // Each textChanges stream pushes the field's current text. Currency and country go through
        // handler methods that receive the raw text, while the other fields are accepted as
        // strings.
        viewModel.subscribe(binding.mobileEditText.textChanges()) { viewModel.mobileNumber.accept(it.toString()) }
        viewModel.subscribe(binding.currencyEditText.textChanges()) { viewModel.onCurrencyChanged(it) }
        viewModel.subscribe(binding.referralEditText.textChanges()) { viewModel.referralCode.accept(it.toString()) }
        viewModel.subscribe(binding.countryEditText.textChanges()) { viewModel.onCountryChanged(it) }
        viewModel.subscribe(binding.emailEditText.textChanges()) { viewModel.email.accept(it.toString()) }
        // the country-code picker is the login form's: viewModel.subscribe(binding.mobileEditText.getMobilePrefixThrottleClick()) { viewModel.onMobilePrefixClick() }

        // Turn every span of the terms text drawn in the highlight color into a clickable span.
        val content = binding.termAndConditionTextView
        // Spans are matched by exact color integer, so a span with any other color stays plain
        // text.
        val highlightColor = ContextCompat.getColor(requireContext(), 2131034164)
        val termClicks = LiveDataFactory.mutableEvent<Int>()
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        content.movementMethod = LinkMovementMethod.getInstance()
        // The text is copied into a SpannableString so spans can be added, and the copy is set
        // back on the view after the loop.
        val spannable = SpannableString(content.text)
        val onSpanClick = { index: Int -> termClicks.accept(index) }
        val spans = spannable.getSpans(0, spannable.length, ForegroundColorSpan::class.java)
        // Counts matching spans from 0. With three spans where only the first and third are in the
        // highlight color, they get indices 0 and 1, and the middle span is skipped without
        // advancing the count. The cap at spans.size - 1 only limits the counter after the last
        // match.
        var spanIndex = 0
        for (span in spans) {
            if (span.foregroundColor == highlightColor) {
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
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
        content.text = spannable
        viewModel.subscribe(termClicks) { /* terms links: no target in this version */ }

        // Joining goes through onJoinClick after a 500 ms throttle on the button's clicks.
        viewModel.subscribe(LiveDataFactory.throttledClicks(binding.joinButton, 500L)) { viewModel.onJoinClick() }
        // 防連點
        viewModel.subscribe(LiveDataFactory.throttledClicks(binding.socialLoginCards.googleCardView, 500L)) {
            // The credential request starts only when the view model later emits a nonce on
            // googleSignIn, which is observed further down.
            viewModel.onGoogleClick()
        }
        // the WhatsApp and Facebook cards' sign-up is the login form's:
        // viewModel.subscribe(retrySubject) { viewModel.onRetry() }
        // viewModel.subscribe(LiveDataFactory.throttleClicks(binding.socialLoginCards.whatsappCardView, 500L)) {
        //     viewModel.onWhatsappClick()
        // }
        viewModel.subscribe(socialRegisterSubject) { viewModel.socialRegisterResult.accept(it) }
        // The Google profile is confirmed on the social sign-up sheet, as on the login form.
        observe(viewModel.socialRegisterResult) { ViewUtils.showDialog(SocialConfirmDialog().apply { arguments = Bundle().apply { putParcelable("OBJECT", it) } }, childFragmentManager) }
        // viewModel.subscribe(messageSubject) { viewModel.onSocialLoginFailed() }
        viewModel.subscribe(LiveDataFactory.throttledClicks(input.otpButton, 500L)) { viewModel.verifyRegisterOtp() }
        // The OTP button and field belong to SocialRegisterInput, which also renders the countdown
        // and the OTP error.
        viewModel.subscribe(input.otpEditText.textChanges()) { viewModel.otpCode.accept(it.toString()) }
        observe(viewModel.otpCountdown) { input.showCountdown(it) }
        observe(viewModel.otpValidation) { input.otpEditText.setValidateError(it) }
        viewModel.subscribe(binding.passwordEditText.textChanges()) { viewModel.password.accept(it.toString()) }
        // picker results (login form's picker): viewModel.subscribe(viewModel.eventManager.events) { viewModel.onAppEvent(it) }

        observe(viewModel.countryText) { binding.countryEditText.setEditTextText(it) }
        // Each text output fills its field, and each error or validation output goes to that
        // field's setValidateError.
        observe(viewModel.countryError) { binding.countryEditText.setValidateError(it) }
        observe(viewModel.currencyText) { binding.currencyEditText.setEditTextText(it) }
        observe(viewModel.currencyError) { binding.currencyEditText.setValidateError(it) }
        observe(viewModel.emailValidation) { binding.emailEditText.setValidateError(it) }
        observe(viewModel.phoneValidation) { binding.mobileEditText.setValidateError(it) }
        observe(viewModel.passwordValidation) { binding.passwordEditText.setValidateError(it) }
        observe(viewModel.referralError) { binding.referralEditText.setValidateError(it) }
        // observe(viewModel.whatsappVisible) {
        //     ViewUtils.setVisible(binding.socialLoginCards.whatsappCardView, it, false)
        //     updateCardsVisibility()
        // }
        // observe(viewModel.facebookVisible) {
        //     ViewUtils.setVisible(binding.socialLoginCards.facebookCardView, it, false)
        //     updateCardsVisibility()
        // }
        // observe(viewModel.googleVisible) {
        //     ViewUtils.setVisible(binding.socialLoginCards.googleCardView, it, false)
        //     updateCardsVisibility()
        // }

        observe(viewModel.backEvent) { requireActivity().finish() }
        // loading and messages: bindViewModel above
        // observe(viewModel.isLoading) { handleLoading(it) }
        observe(viewModel.googleSignIn) { nonce ->
            lifecycleScope.launch {
                // Launched in the fragment's lifecycleScope, so the request is cancelled if the
                // fragment is destroyed while the credential sheet is open.
                requestGoogleCredential(nonce)
            }
        }
        // observe(viewModel.message) { showMessage(it) }
        // observe(viewModel.alertMessage) { showAlert(it) }
        // observe(viewModel.messageList) { handleMessageList(it) }

        initEvent.accept(Unit)
    }
}

// The register form's fields under this screen's names.
private val SpinnerFormScrollBinding.mobileEditText get() = firstSpinner
private val SpinnerFormScrollBinding.currencyEditText get() = secondSpinner
private val SpinnerFormScrollBinding.countryEditText get() = thirdSpinner
private val SpinnerFormScrollBinding.emailEditText get() = fourthSpinner
private val SpinnerFormScrollBinding.passwordEditText get() = fifthSpinner
private val SpinnerFormScrollBinding.referralEditText get() = sixthSpinner
private val SpinnerFormScrollBinding.joinButton get() = submitButton
private val SpinnerFormScrollBinding.termAndConditionTextView get() = footerText
/**
 * The card views used by updateCardsVisibility and onViewCreated are reached through footerRow.
 */
private val SpinnerFormScrollBinding.socialLoginCards get() = footerRow
