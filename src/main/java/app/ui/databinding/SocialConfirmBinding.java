/*
 * Builds the social sign-up confirm sheet from sheet_social_confirm and exposes its picker field
 * and confirm button. inflate is the only way to create one: it inflates, attaches if asked, then
 * looks up the two controls.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;
import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;

/** The social sign-up confirm sheet: the country/currency picker field and the confirm button. */
public final class SocialConfirmBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final CustomSpinnerEditText spinnerEditText;
   @NonNull
   public final MaterialButton confirmButton;

   private SocialConfirmBinding(@NonNull LinearLayout rootView, @NonNull CustomSpinnerEditText spinnerEditText, @NonNull MaterialButton confirmButton) {
      this.rootView = rootView;
      this.spinnerEditText = spinnerEditText;
      this.confirmButton = confirmButton;
   }

   @NonNull
   public static SocialConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false returns the sheet's own root, which the LinearLayout cast
      // below needs, while still taking layout params from parent; with attach true the inflater
      // would hand back parent instead.
      View root = inflater.inflate(R.layout.sheet_social_confirm, parent, false);
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      if (attachToParent) parent.addView(root);
      return new SocialConfirmBinding((LinearLayout) root, root.findViewById(R.id.spinnerEditText), root.findViewById(R.id.confirmButton));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
