/*
 * Shows a bottom sheet for a social sign-up profile that arrives in the fragment arguments under
 * "OBJECT" and is passed to SocialRegisterViewModel. onCreate unpacks the model into modelSubject
 * before any view exists. onViewCreated first gives the view model the context. It then wires the
 * page start, that model, the picker field, the confirm button and app events into the view model,
 * and draws the view model's outputs back onto the sheet. The picker's choice returns through the
 * view model's event bus.
 */
package app.authenticate.social

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.authenticate.account.SocialRegisterViewModel
import app.util.LiveDataFactory
import app.core.BaseBottomSheetFragment
import app.ui.databinding.SocialConfirmBinding
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialConfirmDialog : BaseBottomSheetFragment() {

    /**
     * Resolved by Koin's viewModel delegate for this sheet.
     */
    private val viewModel: SocialRegisterViewModel by viewModel()
    /**
     * Carries the model from onCreate to the subscription in onViewCreated; the model is accepted
     * before that subscription exists.
     */
    private val modelSubject = LiveDataFactory.behaviorRelay<SocialRegisterModel>()

    /**
     * The binding is a SocialConfirmBinding, which is what lets onViewCreated cast binding back to
     * that type.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        return SocialConfirmBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val modelClass: KClass<*> = SocialRegisterModel::class
            // The branch is chosen by the model's type. SocialRegisterModel is put with
            // putParcelable by the register form, so it is read through getParcelable under
            // "OBJECT".
            val argument: Any? = when {
                modelClass == String::class -> args.getString("OBJECT")
                modelClass == Int::class -> args.getInt("OBJECT", 0)
                modelClass == Double::class -> args.getDouble("OBJECT", 0.0)
                modelClass == Boolean::class -> args.getBoolean("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(SocialRegisterModel::class.java) ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and up use the typed getter. Older releases use the deprecated
                        // untyped one with a safe cast, so a value of another type yields null.
                        args.getParcelable("OBJECT", SocialRegisterModel::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>("OBJECT") as? SocialRegisterModel
                    }
                else -> null
            }
            // With no arguments, no "OBJECT" entry or a value of another type, nothing is
            // accepted, and onModelReceived is not reached from here.
            val model = argument as? SocialRegisterModel
            model?.let { modelSubject.accept(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the back press and taps outside the sheet close it.
        isCancelable = true

        bindViewModel(viewModel)
        val binding = this.binding as SocialConfirmBinding

        // The context reaches the view model before any subscription and before initTrigger fires.
        viewModel.pageContext.accept(requireContext())
        viewModel.subscribe(initTrigger) { viewModel.onPageStart() }
        viewModel.subscribe(modelSubject) { viewModel.onModelReceived(it) }
        viewModel.subscribe(binding.spinnerEditText.throttleClick) { viewModel.onSpinnerClick() }
        // The confirm button's clicks go through a 500 ms throttle before reaching onConfirmClick.
        viewModel.subscribe(LiveDataFactory.throttledClicks(binding.confirmButton, 500L)) { viewModel.onConfirmClick() }
        viewModel.subscribe(viewModel.eventManager.events) { viewModel.onAppEvent(it) }

        // UiEventConsumer kind 9: the chosen currency's country in the field
        observe(viewModel.currencyResult) { binding.spinnerEditText.setEditTextText(it.country) }
        // UploadSubscriber kind 13: open the picker; the choice comes back on the event bus
        observe(viewModel.spinnerEvent) { startActivity(Intent(requireContext(), SpinnerPickerActivity::class.java).putExtra("OBJECT", it)) }
        // ActionDispatcher kind 15: signed in, the app starts again from the splash; the host closes with the sheet
        observe(viewModel.navigateToDashboard) { startActivity(Intent(requireContext(), CustomSplashScreenActivity::class.java)); requireActivity().finish(); dismiss() }
        observe(viewModel.isLoading) { handleLoading(it) }
        observe(viewModel.message) { showAlert(it) }

        // Emitted last, once every subscription and observer above is registered.
        initTrigger.emit(Unit)
    }
}
