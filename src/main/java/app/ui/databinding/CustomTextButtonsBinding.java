/*
 * Binds a dialog layout of three custom text views and two Material buttons under a LinearLayout
 * root. The static inflate reads the layout dialog_downline_user, finds each child by id and
 * passes them positionally to the constructor, whose final fields then hold them; getRoot returns
 * the container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomTextView;
import com.google.android.material.button.MaterialButton;

public final class CustomTextButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView firstText;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final CustomTextView secondText;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final CustomTextView thirdText;

  public CustomTextButtonsBinding(@NonNull LinearLayout container,
      @NonNull CustomTextView firstText, @NonNull MaterialButton firstButton,
      @NonNull CustomTextView secondText, @NonNull MaterialButton secondButton,
      @NonNull CustomTextView thirdText) {
    this.container = container;
    this.firstText = firstText;
    this.firstButton = firstButton;
    this.secondText = secondText;
    this.secondButton = secondButton;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }



  @NonNull
  public static CustomTextButtonsBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater.inflate returns parent rather than the inflated
    // layout, so v is then the parent, and the parent is what gets cast to LinearLayout and
    // searched.
    View v = inflater.inflate(com.evneren.my4dm1.R.layout.dialog_downline_user, parent, attachToParent);
    // findViewById is generic, so each lookup takes its type from the constructor parameter it
    // fills; an id naming a view of another class compiles but throws ClassCastException here.
    return new CustomTextButtonsBinding((LinearLayout) v, v.findViewById(com.evneren.my4dm1.R.id.firstText),
        v.findViewById(com.evneren.my4dm1.R.id.firstButton), v.findViewById(com.evneren.my4dm1.R.id.secondText),
        v.findViewById(com.evneren.my4dm1.R.id.secondButton), v.findViewById(com.evneren.my4dm1.R.id.thirdText));
  }
}
