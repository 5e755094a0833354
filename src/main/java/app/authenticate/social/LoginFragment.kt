/*
 * Runs the login screen by building its view binding by hand and feeding text, click and relay
 * streams into LoginViewModel through consumer objects tagged with a numeric id. It observes
 * view-model state and events to update fields, open screens and start social sign-in. Facebook
 * and Google sign-in both end by emitting a SocialRegisterModel on socialRegisterSubject or Unit
 * on finishSubject, and onViewCreated forwards those relays, with cancelSubject, to the view
 * model. updateSocialCardsVisibility ties the social panel to its cards and runs at setup and
 * whenever whatsappVisibleState changes.
 */
package app.authenticate.social

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.authenticate.account.LoginConsumer
import app.authenticate.account.LoginResultConsumer
import app.authenticate.account.LoginSetupConsumer
import app.authenticate.account.LoginViewModel
import app.core.BaseFragment
import com.evneren.my4dm1.module.authenticate.ui.activity.ResetPasswordActivity
import androidx.viewbinding.ViewBinding
import app.ui.databinding.LoginCardsBinding
import app.ui.databinding.SpinnerPanelBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import views.ViewFinder
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.view.CustomSpinnerEditText
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.evneren.my4dm1.module.authenticate.ui.activity.RegisterActivity
import viewmodel.MainViewModel

class LoginFragment : BaseFragment() {

    /**
     * Fragment-scoped LoginViewModel from Koin; the streams and observers in onViewCreated go
     * through it, apart from the register-button observer on the activity's MainViewModel.
     */
    val viewModel: LoginViewModel by viewModel()
    val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
    val credentialHelper = v3.d_2()
    /**
     * The Facebook and Google paths emit on socialRegisterSubject and finishSubject, and
     * onViewCreated forwards all three relays to the view model.
     */
    val socialRegisterSubject = LiveDataFactory.behaviorRelay<SocialRegisterModel>()
    val cancelSubject = LiveDataFactory.behaviorRelay<Unit>()
    val finishSubject = LiveDataFactory.behaviorRelay<Unit>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427444, container, false)
        // missingId is set just before each lookup, so when a lookup returns null it still holds
        // that ID; the nesting stops at the first absent view.
        var missingId = 2131231156
        val forgetPasswordTextView = ViewFinder.findChildViewById(view, 2131231156) as MaterialTextView?
        if (forgetPasswordTextView != null) {
            missingId = 2131231313
            val loginButton = ViewFinder.findChildViewById(view, 2131231313) as MaterialButton?
            if (loginButton != null) {
                missingId = 2131231359
                val firstSpinner = ViewFinder.findChildViewById(view, 2131231359) as CustomSpinnerEditText?
                if (firstSpinner != null) {
                    missingId = 2131231479
                    val secondSpinner = ViewFinder.findChildViewById(view, 2131231479) as CustomSpinnerEditText?
                    if (secondSpinner != null) {
                        missingId = 2131231637
                        val footerView = ViewFinder.findChildViewById(view, 2131231637)
                        if (footerView != null) {
                            val footerRow = LoginCardsBinding.bind(footerView)
                            return SpinnerPanelBinding(
                                view as LinearLayout,
                                forgetPasswordTextView,
                                loginButton,
                                firstSpinner,
                                secondSpinner,
                                footerRow
                            )
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup, and the exception names the missing view's
        // resource instead of a raw number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on binding holding what createBinding built, a SpinnerPanelBinding.
        val binding = this.binding as SpinnerPanelBinding
        val cardsBinding = binding.footerRow
        // The Facebook LoginButton needs the fragment to start its login flow, and its success,
        // cancel and error results then go to FacebookLoginListener.
        cardsBinding.loginButton.setFragment(this)
        cardsBinding.loginButton.registerCallback(FacebookLoginListener(this))
        val isGooglePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        // contentLayout first follows Play services availability, but updateSocialCardsVisibility
        // on the next line resets it from the three cards' visibility alone.
        ViewUtils.setVisible(cardsBinding.contentLayout, isGooglePlayServicesAvailable, false)
        updateSocialCardsVisibility()
        cardsBinding.facebookCardView.setOnClickListener(PromotionCoverClickListener(0, this, binding))

        this.bindViewModel(viewModel)
        // The register entry, offered while regular sign-up is (MainViewModel.regularRegisterEnabled)
        observe(activityViewModel<MainViewModel>().value.regularRegisterEnabled) { ViewUtils.setVisible(requireView().findViewById<View>(R.id.registerButton)!!, it, false) }
        requireView().findViewById<View>(R.id.registerButton)!!.setOnClickListener { startActivity(Intent(requireContext(), RegisterActivity::class.java)) }

        // A one-shot trigger, subscribed first to LoginConsumer 0 and emitted only on the last
        // line, once every stream and observer below is wired.
        val input = LiveDataFactory.mutableEvent<Unit>()

        // Each consumer class gets a numeric id that selects its action, so one class serves
        // several sources; for example, LoginSetupConsumer 2 takes firstSpinner text and
        // LoginSetupConsumer 3 takes actionButton clicks.
        viewModel.subscribe(input, LoginConsumer(viewModel, 0))
        viewModel.subscribe(binding.firstSpinner.textChanges(), LoginSetupConsumer(viewModel, 2))
        viewModel.subscribe(binding.secondSpinner.textChanges(), LoginResultConsumer(viewModel, 3))
        viewModel.subscribe(binding.firstSpinner.mobilePrefixThrottleClick, LoginConsumer(viewModel, 3))
        viewModel.subscribe(LiveDataFactory.throttledClicks(binding.actionButton, 500L), LoginSetupConsumer(viewModel, 3))
        viewModel.subscribe(LiveDataFactory.throttledClicks(binding.titleText, 500L), LoginResultConsumer(viewModel, 4))
        viewModel.subscribe(LiveDataFactory.throttledClicks(cardsBinding.whatsappCardView, 500L), LoginConsumer(viewModel, 4))
        viewModel.subscribe(LiveDataFactory.throttledClicks(cardsBinding.googleCardView, 500L), LoginSetupConsumer(viewModel, 4))
        // These three relays carry results from the social sign-in callbacks back into the view
        // model.
        viewModel.subscribe(cancelSubject, LoginSetupConsumer(viewModel, 0))
        viewModel.subscribe(socialRegisterSubject, LoginResultConsumer(viewModel, 0))
        viewModel.subscribe(finishSubject, LoginResultConsumer(viewModel, 2))
        viewModel.subscribe(viewModel.eventSubscribeManager.events, LoginConsumer(viewModel, 2))

        // DispatchCallback kind 3: the WhatsApp card follows the support contact, then the cards' panel
        observe(viewModel.whatsappVisibleState) { ViewUtils.setVisible(cardsBinding.whatsappCardView, it, false); updateSocialCardsVisibility() }
        // UploadSubscriber kind 11: the mobile field's prefix shows the chosen country's code
        observe(viewModel.currencyState) { binding.firstSpinner.setMobileCode(it.mobileCode) }
        // Kind 1 writes password errors to secondSpinner, and kind 0 writes email errors to
        // firstSpinner.
        observe(viewModel.passwordValidationState, ValidateResultConsumer(binding, this, 1))
        observe(viewModel.emailValidationState, ValidateResultConsumer(binding, this, 0))
        // SocialLoginHandler ids: 0 opens the social confirm dialog, 1 goes to MainActivity and
        // finishes this activity, and 2 starts Google sign-in with the emitted nonce.
        observe(viewModel.socialRegisterEvent, SocialLoginHandler(this, 0))
        // NavigationConsumer 0 opens the spinner picker, and id 1 below opens the emitted String
        // as a URL.
        observe(viewModel.spinnerPickerEvent, NavigationConsumer(this, 0))
        observe(viewModel.dismissEvent, SocialLoginHandler(this, 1))
        // ActionDispatcher kind 13: open the reset screen
        observe(viewModel.forgotPasswordEvent) { startActivity(Intent(requireContext(), ResetPasswordActivity::class.java)) }
        observe(viewModel.supportWhatsappEvent, NavigationConsumer(this, 1))
        observe(viewModel.googleSignInEvent, SocialLoginHandler(this, 2))

        input.accept(Unit);
    }

    /**
     * Shows the social login container only while at least one social card is visible.
     */
    fun updateSocialCardsVisibility() {
        val cardsBinding = (binding as SpinnerPanelBinding).footerRow
        val container = cardsBinding.contentLayout
        // Only these three cards count, and isVisible is true only for View.VISIBLE, so INVISIBLE
        // and GONE both count as hidden. For example, whatsapp and google gone with facebook
        // visible gives 1 and shows the container, while all gone gives 0 and hides it.
        val all = listOf(cardsBinding.whatsappCardView, cardsBinding.googleCardView, cardsBinding.facebookCardView)
        val visibleCount = all.count { it.isVisible }
        val anyVisible = visibleCount > 0
        ViewUtils.setVisible(container, anyVisible, false)
    }


    /**
     * Asks Credential Manager for a Sign in with Google credential bound to nonce and turns it
     * into a SocialRegisterModel. SocialLoginHandler launches it in lifecycleScope. Each caught
     * error, and an empty name or email, shows a message and emits on finishSubject.
     */
    suspend fun signInWithGoogle(nonce : String) {
        val getCredentialResponse: GetCredentialResponse
        try {
            val googleIdOption = GetSignInWithGoogleOption(nonce)
            val request = GetCredentialRequest(listOf(googleIdOption))
            getCredentialResponse = CredentialManager.create(requireContext()).getCredential(requireContext(), request)
        } catch (e: NoCredentialException) {
            showMessage(getString(R.string.logout_no_credential))
            finishSubject.accept(Unit)
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
            return
        } catch (e: GetCredentialException) {
            // Any other Credential Manager error is shown with the no-internet message.
            showMessage(getString(R.string.common_no_internet_connection))
            finishSubject.accept(Unit)
            return
        }

        try {
            val credential = getCredentialResponse.credential
            if(credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                val email =  googleIdTokenCredential.id
                val name = googleIdTokenCredential.displayName
                // Needs a non-empty name and email (the token's id). The model gets an empty first
                // argument and provider "google", while the Facebook path passes its id first and
                // an empty email.
                if(name.isNotEmpty() && !email.isNullOrEmpty()) {
                    socialRegisterSubject.accept(SocialRegisterModel("" , email , name , "google"))
                } else {
                    showMessage(getString(R.string.common_something_went_wrong))
                    finishSubject.accept(Unit)
                }
            }
        } catch (e: GoogleIdTokenParsingException) {
            // A token that cannot be parsed ends the attempt with the register-failed message.
            showMessage(this.getString(R.string.register_failed))
            finishSubject.accept(Unit)
            return
        } catch (e: NoCredentialException) {
            showMessage(getString(R.string.logout_no_credential))
            finishSubject.accept(Unit)
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
        } catch (e: GetCredentialException) {
            showMessage(this.getString(R.string.common_no_internet_connection))
            finishSubject.accept(Unit)
            return
        }
    }


}
