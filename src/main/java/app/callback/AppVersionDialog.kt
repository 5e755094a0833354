/*
 * Shows a bottom sheet offering an app update and leaves every decision to OnboardingViewModel.
 * checkVersion packs the force flag and the server cover into arguments, and onCreate moves them
 * into relays. onViewCreated then subscribes those relays, the resume relay and three click
 * streams to the view model. It also observes the view model's outputs to set texts, visibility
 * and animation progress, launch the installer or a browser, and dismiss the sheet. initTrigger is
 * emitted only after all of that wiring exists.
 */
package app.callback

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import android.content.Intent
import android.net.Uri
import app.bonus.commission.BundleBooleanReader
import androidx.core.content.FileProvider
import com.evneren.my4dm1.R
import app.core.BaseActivity
import app.core.BaseBottomSheetFragment
import app.bluetooth.ActionType
import com.evneren.my4dm1.manager.ActionEvent
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.databinding.TitleBinding
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.evneren.my4dm1.server.response.AppVersionCover
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.LiveDataFactory
import viewmodel.ActionHandler
import viewmodel.ClickHandler
import viewmodel.CoverHandler
import viewmodel.OnboardingViewModel
import views.ViewFinder

class AppVersionDialog : BaseBottomSheetFragment() {

   /**
    * Resolved lazily through Koin's viewModel delegate, so the instance is first created when
    * onViewCreated touches it.
    */
   private val viewModel: OnboardingViewModel by viewModel()

   // Every required view is looked up in turn; the first missing one is reported by its resource name.
   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
      val view = inflater.inflate(2131427416, container, false)
      // Holds the id about to be looked up, so if a lookup returns null the error names that view;
      // each step sets it before its own lookup.
      var missingId = 2131230947
      val cancelButton = ViewFinder.findChildViewById(view, 2131230947) as MaterialButton?
      if (cancelButton != null) {
         missingId = 2131231085
         val downloadButton = ViewFinder.findChildViewById(view, 2131231085) as MaterialButton?
         if (downloadButton != null) {
            missingId = 2131231086
            val constraintLayout = ViewFinder.findChildViewById(view, 2131231086) as ConstraintLayout?
            if (constraintLayout != null) {
               missingId = 2131231087
               val animationView = ViewFinder.findChildViewById(view, 2131231087) as LottieAnimationView?
               if (animationView != null) {
                  missingId = 2131231088
                  val downloadTextView = ViewFinder.findChildViewById(view, 2131231088) as MaterialTextView?
                  if (downloadTextView != null) {
                     missingId = 2131231178
                     // The two Guidelines are only checked for presence; neither is passed into
                     // TitleBinding.
                     if (ViewFinder.findChildViewById(view, 2131231178) as Guideline? != null) {
                        missingId = 2131231179
                        if (ViewFinder.findChildViewById(view, 2131231179) as Guideline? != null) {
                           missingId = 2131231351
                           val textView = ViewFinder.findChildViewById(view, 2131231351) as MaterialTextView?
                           if (textView != null) {
                              missingId = 2131231727
                              val titleTextView = ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?
                              if (titleTextView != null) {
                                 missingId = 2131231772
                                 val linearLayout = ViewFinder.findChildViewById(view, 2131231772) as LinearLayout?
                                 if (linearLayout != null) {
                                    // The inflated root itself is cast to LinearLayout, so a
                                    // layout with another root type fails here with a
                                    // ClassCastException.
                                    return TitleBinding(
                                       view as LinearLayout,
                                       cancelButton,
                                       downloadButton,
                                       constraintLayout,
                                       animationView,
                                       downloadTextView,
                                       textView,
                                       titleTextView,
                                       linearLayout
                                    )
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only after a null lookup; e.g. with the download button absent, missingId still
      // holds 2131231085 from the step just before it.
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
   }

   /**
    * BehaviorRelays keep their latest value, so what onCreate accepts before the subscriptions in
    * onViewCreated is still delivered to them.
    */
   val forceUpdateSubject: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()
   val coverSubject: BehaviorRelay<AppVersionCover> = LiveDataFactory.behaviorRelay()
   /**
    * Receives Unit on every resume, and CoverHandler kind 1 handles it.
    */
   val resumeSubject: BehaviorRelay<Unit> = LiveDataFactory.behaviorRelay()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.apply {
         // getBoolean yields false when the key is absent, so a missing flag is treated as an
         // optional update.
         forceUpdateSubject.accept(
            getBoolean("BOOLEAN")
         )
         // API 33 and above read through BundleBooleanReader, older versions through the untyped
         // getParcelable; either way the safe cast below drops anything that is not an
         // AppVersionCover, leaving coverSubject empty.
         val cover = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleBooleanReader.readAppVersionCover(this)
         } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>("OBJECT")
         }
         (cover as? AppVersionCover)?.let {
            coverSubject.accept(it)
         }
      }
   }

   override fun onResume() {
      super.onResume()
      // onResume runs after onViewCreated, so even the first emission reaches the subscription
      // made there.
      resumeSubject.accept(Unit)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Back presses and outside taps cannot close the sheet; closing comes from dismissSubject.
      this.isCancelable = false
      bindViewModel(viewModel)

      val binding = binding as TitleBinding

      // The fragment's disposables go to the view model before any subscribe call below.
      viewModel.subscriptionSubject.accept(getDisposables())
      // The force flag and the cancel button share ActionHandler (kinds 0 and 1), and the download
      // button and download text share ClickHandler (kinds 0 and 1). Each click stream is built
      // with a 500 ms argument.
      viewModel.subscribe(forceUpdateSubject, ActionHandler(viewModel, 0))
      viewModel.subscribe(coverSubject, CoverHandler(viewModel, 0))
      viewModel.subscribe(LiveDataFactory.throttledClicks(binding.downloadButton, 500L), ClickHandler(viewModel, 0))
      viewModel.subscribe(LiveDataFactory.throttledClicks(binding.cancelButton, 500L), ActionHandler(viewModel, 1))
      viewModel.subscribe(resumeSubject, CoverHandler(viewModel, 1))
      viewModel.subscribe(LiveDataFactory.throttledClicks(binding.downloadTextView, 500L), ClickHandler(viewModel, 1))

      observe(viewModel.downloadStateSubject, VisibilityConsumer(binding, 0))
      // DispatchCallback kind 9: the title from its string id
      observe(viewModel.appVersionSubject) { binding.titleTextView.text = getString(it) }
      // MultiCallback kind 6: the version text under the title
      observe(viewModel.statusSubject) { binding.textView.text = getString(R.string.update_version, it) }
      observe(viewModel.visibilitySubject, VisibilityConsumer(binding, 1))
      // UiEventConsumer else (progress): the animation follows the download, 0-100 as Lottie's 0-1
      observe(viewModel.progressSubject) { binding.animationView.progress = it / 100f }

      // UploadSubscriber kind 26: the downloaded package to the installer through the app's FileProvider
      observe(viewModel.installFileSubject) { startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(requireContext(), "com.evneren.my4dm1.fileprovider", it),
         "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)) }
      // ActionDispatcher kind 27: the link in the browser
      observe(viewModel.openLinkSubject) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
      // DispatchListener kind 0: close the sheet
      observe(viewModel.dismissSubject) { dismissAllowingStateLoss() }

      // Emitted last, so every subscription and observer above is in place when it fires.
      initTrigger.emit(Unit)
   }

   companion object {
      /**
       * Goes on to registration unless the server's [cover] is newer than this build; then the update
       * sheet shows. A forced one has no way past it; closing an optional one goes on.
       */
      fun checkVersion(activity: BaseActivity, cover: AppVersionCover?) {
         // When the cover is not newer, registration continues at once and no sheet is created.
         if (!OnboardingViewModel.isNewer(cover)) {
            activity.eventManager().post(ActionEvent(ActionType.REGISTRATION))
            return
         }
         // A null or missing forceUpdate becomes false through == true. The observer posts
         // REGISTRATION when the sheet is destroyed, but not while the activity is finishing or
         // changing configuration, so leaving the app or rotating the screen does not advance
         // registration.
         AppVersionDialog().apply { arguments = bundleOf("BOOLEAN" to (cover?.forceUpdate == true), "OBJECT" to cover) }.also { sheet ->
            sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
               if (event == Lifecycle.Event.ON_DESTROY && !activity.isFinishing && !activity.isChangingConfigurations) activity.eventManager().post(ActionEvent(ActionType.REGISTRATION))
            })
         }.showDialog(activity.supportFragmentManager)
      }
   }
}
