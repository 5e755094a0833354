/*
 * Stores views found by its caller, one per field, with getRoot returning the outer LinearLayout
 * as a plain View. It never inflates or looks anything up, so all of its wiring rests on the
 * caller's arguments.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The update sheet (dialog_app_version, made by AppVersionDialog.createBinding): title, version
 * text, the download progress part with its animation, the button row and the link text.
 */
public final class TitleBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final MaterialButton cancelButton;
   @NonNull
   public final MaterialButton downloadButton;
   @NonNull
   public final ConstraintLayout constraintLayout;
   @NonNull
   public final LottieAnimationView animationView;
   @NonNull
   public final MaterialTextView downloadTextView;
   @NonNull
   public final MaterialTextView textView;
   @NonNull
   public final MaterialTextView titleTextView;
   @NonNull
   public final LinearLayout linearLayout;

   /**
    * Several of the nine arguments share a type: two MaterialButtons (cancel second, download
    * third) and three MaterialTextViews (download text sixth, text seventh, title eighth). A swap
    * among same-typed ones still compiles and only shows at runtime, for example a cancel click
    * handler landing on the download button.
    */
   public TitleBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton,
         @NonNull MaterialButton downloadButton, @NonNull ConstraintLayout constraintLayout,
         @NonNull LottieAnimationView animationView, @NonNull MaterialTextView downloadTextView,
         @NonNull MaterialTextView textView, @NonNull MaterialTextView titleTextView,
         @NonNull LinearLayout linearLayout) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.downloadButton = downloadButton;
      this.constraintLayout = constraintLayout;
      this.animationView = animationView;
      this.downloadTextView = downloadTextView;
      this.textView = textView;
      this.titleTextView = titleTextView;
      this.linearLayout = linearLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
