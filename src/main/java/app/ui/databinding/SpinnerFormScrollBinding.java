/*
 * Binds the registration form: a NestedScrollView root holding six custom spinner edit texts, a
 * submit button, a footer text and a nested binding for a social login cards include. inflate
 * reads fragment_register, finds each view by id and passes it in constructor order, first
 * wrapping the include's view with LoginCardsBinding.bind. The constructor stores all ten
 * references in final fields, and getRoot returns the scroll view.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SpinnerFormScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomSpinnerEditText firstSpinner;

  @NonNull
  public final CustomSpinnerEditText secondSpinner;

  @NonNull
  public final CustomSpinnerEditText thirdSpinner;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CustomSpinnerEditText fourthSpinner;

  @NonNull
  public final CustomSpinnerEditText fifthSpinner;

  @NonNull
  public final CustomSpinnerEditText sixthSpinner;

  /**
   * A nested binding, not a View; inflate builds it with LoginCardsBinding.bind from the view that
   * has the id socialLoginCards.
   */
  @NonNull
  public final LoginCardsBinding footerRow;

  @NonNull
  public final MaterialTextView footerText;

  /**
   * submitButton comes after thirdSpinner and before fourthSpinner; with generic findViewById
   * arguments, putting it elsewhere compiles and fails with ClassCastException when inflate runs.
   */
  public SpinnerFormScrollBinding(@NonNull NestedScrollView scrollView,
      @NonNull CustomSpinnerEditText firstSpinner, @NonNull CustomSpinnerEditText secondSpinner,
      @NonNull CustomSpinnerEditText thirdSpinner, @NonNull MaterialButton submitButton,
      @NonNull CustomSpinnerEditText fourthSpinner, @NonNull CustomSpinnerEditText fifthSpinner,
      @NonNull CustomSpinnerEditText sixthSpinner, @NonNull LoginCardsBinding footerRow,
      @NonNull MaterialTextView footerText) {
    this.scrollView = scrollView;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.submitButton = submitButton;
    this.fourthSpinner = fourthSpinner;
    this.fifthSpinner = fifthSpinner;
    this.sixthSpinner = sixthSpinner;
    this.footerRow = footerRow;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }

  /** Inflates the register form (layout fragment_register). */
  @NonNull
  public static SpinnerFormScrollBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
    // When attach is true, inflate returns parent, so the cast to NestedScrollView and every
    // lookup then apply to the parent.
    View v = inflater.inflate(com.evneren.my4dm1.R.layout.fragment_register, parent, attach);
    return new SpinnerFormScrollBinding((NestedScrollView) v, v.findViewById(com.evneren.my4dm1.R.id.firstSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.secondSpinner), v.findViewById(com.evneren.my4dm1.R.id.thirdSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.submitButton), v.findViewById(com.evneren.my4dm1.R.id.fourthSpinner),
        v.findViewById(com.evneren.my4dm1.R.id.fifthSpinner), v.findViewById(com.evneren.my4dm1.R.id.sixthSpinner),
        LoginCardsBinding.bind(v.findViewById(com.evneren.my4dm1.R.id.socialLoginCards)), v.findViewById(com.evneren.my4dm1.R.id.footerText));
  }


}
