/*
 * Binds the edit-profile form: five custom spinner edit texts and a submit button under a
 * LinearLayout root. The static inflate reads activity_edit_profile with no parent, finds each
 * view by id and passes the views positionally to the constructor, which stores them in final
 * fields; getRoot returns the container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;

public final class SpinnerButtonsBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomSpinnerEditText firstSpinner;

  @NonNull
  public final CustomSpinnerEditText secondSpinner;

  @NonNull
  public final CustomSpinnerEditText thirdSpinner;

  @NonNull
  public final CustomSpinnerEditText fourthSpinner;

  @NonNull
  public final CustomSpinnerEditText fifthSpinner;

  @NonNull
  public final MaterialButton submitButton;

  public SpinnerButtonsBinding2(@NonNull LinearLayout container,
      @NonNull CustomSpinnerEditText firstSpinner, @NonNull CustomSpinnerEditText secondSpinner,
      @NonNull CustomSpinnerEditText thirdSpinner, @NonNull CustomSpinnerEditText fourthSpinner,
      @NonNull CustomSpinnerEditText fifthSpinner, @NonNull MaterialButton submitButton) {
    this.container = container;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.fourthSpinner = fourthSpinner;
    this.fifthSpinner = fifthSpinner;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }



  @NonNull
  public static SpinnerButtonsBinding2 inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with false means the returned view is always the layout's own root, which
    // makes the LinearLayout cast apply to it; the root's layout_ attributes get no params until
    // it is attached somewhere.
    View v = inflater.inflate(com.evneren.my4dm1.R.layout.activity_edit_profile, null, false);
    // All five spinners share one type, so only argument position ties each id to its field;
    // swapping two ids compiles and runs.
    return new SpinnerButtonsBinding2((LinearLayout) v, v.findViewById(com.evneren.my4dm1.R.id.firstSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.secondSpinner), v.findViewById(com.evneren.my4dm1.R.id.thirdSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.fourthSpinner), v.findViewById(com.evneren.my4dm1.R.id.fifthSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.submitButton));
  }
}
