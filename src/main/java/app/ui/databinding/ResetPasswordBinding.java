/*
 * Holds the reset-password screen's two controls, the mobile number field and the reset button,
 * and returns their RelativeLayout from getRoot.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;

/** The reset-password screen: the mobile number (with its country prefix) and the reset button. */
public final class ResetPasswordBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final CustomSpinnerEditText mobileEditText;
   @NonNull
   public final MaterialButton resetPasswordButton;

   /**
    * No view is looked up here, so views passed from another layout give a binding whose fields do
    * not sit inside getRoot.
    */
   public ResetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull CustomSpinnerEditText mobileEditText, @NonNull MaterialButton resetPasswordButton) {
      this.rootView = rootView;
      this.mobileEditText = mobileEditText;
      this.resetPasswordButton = resetPasswordButton;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }
}
