/*
 * Binds the change-password form: three custom spinner edit texts and a button under a
 * LinearLayout root. inflate reads activity_change_password without a parent and passes the found
 * views to the constructor, which keeps them in final fields; getRoot returns the container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomSpinnerEditText firstSpinner;

  @NonNull
  public final CustomSpinnerEditText secondSpinner;

  @NonNull
  public final CustomSpinnerEditText thirdSpinner;

  @NonNull
  public final MaterialButton submitButton;

  public SpinnerFormBinding(@NonNull LinearLayout container,
      @NonNull CustomSpinnerEditText firstSpinner, @NonNull CustomSpinnerEditText secondSpinner,
      @NonNull CustomSpinnerEditText thirdSpinner, @NonNull MaterialButton submitButton) {
    this.container = container;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }

  /** The change-password form: first the confirmation, second the current password, third the new one. */
  @NonNull
  public static SpinnerFormBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with attach false makes root the inflated layout itself, whose layout_
    // attributes are not turned into params here.
    View root = inflater.inflate(com.evneren.my4dm1.R.layout.activity_change_password, null, false);
    // The ids differ from the field names, so argument position is the only link between them:
    // moving an argument silently rebinds a password field, and the view found as
    // changePasswordButton becomes submitButton.
    return new SpinnerFormBinding((LinearLayout) root, root.findViewById(com.evneren.my4dm1.R.id.confirmPasswordEditText),
        root.findViewById(com.evneren.my4dm1.R.id.currentPasswordEditText), root.findViewById(com.evneren.my4dm1.R.id.newPasswordEditText),
        root.findViewById(com.evneren.my4dm1.R.id.changePasswordButton));
  }


}
