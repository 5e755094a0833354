package app.authenticate.social

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.authenticate.account.LoginConsumer
import app.authenticate.account.LoginResultConsumer
import app.authenticate.account.LoginSetupConsumer
import app.authenticate.account.LoginViewModel
import app.core.BaseFragment
import app.bonus.commission.ActionDispatcher
import app.bonus.commission.DispatchCallback
import app.bonus.commission.UploadSubscriber
import app.ui.databinding.LoginCardsBinding
import app.ui.databinding.SpinnerPanelBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.view.ViewFinder
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.view.CustomSpinnerEditText
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseFragment() {

    val viewModel: LoginViewModel by viewModel()
    val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
    val credentialHelper = v3.d_2()
    val socialRegisterSubject = LiveDataFactory.create<SocialRegisterModel>()
    val cancelSubject = LiveDataFactory.create<Unit>()
    val finishSubject = LiveDataFactory.create<Unit>()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(2131427444, container, false)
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = viewBinding as SpinnerPanelBinding
        val cardsBinding = binding.footerRow
        cardsBinding.loginButton.setFragment(this)
        val isGooglePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        ViewUtils.setVisible(cardsBinding.contentLayout, isGooglePlayServicesAvailable, false)
        updateSocialCardsVisibility()
        cardsBinding.facebookCardView.setOnClickListener(PromotionCoverClickListener(0, this, binding))

        this.bindBaseViewModel(viewModel)

        val input = viewReadyTrigger
        val source = binding.firstSpinner
        val ght = ViewFinder(this, binding, 8)
        val output = eventHandler()
        val session = viewModel

        session.handlerSubject.f(output);
        session.observeInput(input, LoginConsumer(session, 0))
        session.observeInput(source.textChanges(), LoginSetupConsumer(session, 2))
        session.observeInput(binding.secondSpinner.textChanges(), LoginResultConsumer(session, 3))
        session.observeInput(source.mobilePrefixThrottleClick, LoginConsumer(session, 3))
        session.observeInput(LiveDataFactory.throttleClick(binding.loginButton, 500L), LoginSetupConsumer(session, 3))
        session.observeInput(LiveDataFactory.throttleClick(binding.forgetPasswordTextView, 500L), LoginResultConsumer(session, ght))
        session.observeInput(LiveDataFactory.throttleClick(cardsBinding.whatsappCardView, 500L), LoginConsumer(session, 4))
        session.observeInput(LiveDataFactory.throttleClick(cardsBinding.googleCardView, 500L), LoginSetupConsumer(session, 4))
        session.observeInput(cancelSubject, LoginSetupConsumer(session, 0))
        session.observeInput(socialRegisterSubject, LoginResultConsumer(session, 0))
        session.observeInput(finishSubject, LoginResultConsumer(session, 2))
        session.observeInput(session.eventSubscribeManager.events, LoginConsumer(session, 2))

        subscribe(viewModel.rememberMeState, DispatchCallback(3, binding, this))
        subscribe(viewModel.currencyState, UploadSubscriber(binding, 11))
        subscribe(viewModel.passwordValidationState, ValidateResultConsumer(binding, this, 1))
        subscribe(viewModel.emailValidationState, ValidateResultConsumer(binding, this, 0))
        subscribe(viewModel.socialRegisterEvent, SocialLoginHandler(this, 0))
        subscribe(viewModel.spinnerPickerEvent, NavigationConsumer(this, 0))
        subscribe(viewModel.dismissEvent, SocialLoginHandler(this, 1))
        subscribe(viewModel.forgotPasswordEvent, ActionDispatcher(this, 13))
        subscribe(viewModel.supportWhatsappEvent, NavigationConsumer(this, 1))
        subscribe(viewModel.deviceIdEvent, SocialLoginHandler(this, 2))

        input.f(Unit);
    }

    /**
     * Shows the social login container only while at least one social card is visible.
     */
    fun updateSocialCardsVisibility() {
        val cardsBinding = (viewBinding as SpinnerPanelBinding).footerRow
        val container = cardsBinding.contentLayout
        val all = listOf(cardsBinding.whatsappCardView, cardsBinding.googleCardView, cardsBinding.facebookCardView)
        val visible = all.count { it.isVisible }
        val anyVisible = visible > 0
        ViewUtils.setVisible(container, anyVisible, false)
    }


    suspend fun signInWithGoogle(nonce : String) {
        val getCredentialResponse: T.v_2
        try {
            val googleIdOption: a4.a_2 = a4.a_2(nonce)
            val request: T.u_2 = T.u_2(arrayListOf(googleIdOption).toList())
            getCredentialResponse = T.l_2().a(requireContext(), request)
        } catch (e: U.l_2) {
            showMessage(getString(R.string.logout_no_credential))
            finishSubject.f(Unit)
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
            return
        } catch (e: U.h_2) {
            showMessage(getString(R.string.common_no_internet_connection))
            finishSubject.f(Unit)
            return
        }

        try {
            val googleIdTokenCredential : a4.c_2
            val unifiedResponse = getCredentialResponse.a
            if(unifiedResponse.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                googleIdTokenCredential = a4.c_2.a_2.a(unifiedResponse.b)
                val email =  googleIdTokenCredential.d
                val name = googleIdTokenCredential.c
                if(name.isNotEmpty() && !email.isNullOrEmpty()) {
                    socialRegisterSubject.f(SocialRegisterModel("" , name , email , "google"))
                } else {
                    showMessage(getString(R.string.common_something_went_wrong))
                    finishSubject.f(Unit)
                }
            }
        } catch (e: a4.d_2) {
            showMessage(this.getString(R.string.register_failed))
            finishSubject.f(Unit)
            return
        } catch (e: U.l_2) {
            showMessage(getString(R.string.logout_no_credential))
            finishSubject.f(Unit)
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
            intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            startActivity(intent)
        } catch (e: U.h_2) {
            showMessage(this.getString(R.string.common_no_internet_connection))
            finishSubject.f(Unit)
            return
        }
    }


}
