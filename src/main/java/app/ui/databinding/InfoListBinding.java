/*
 * Binds the profile layout: a LinearLayout root with rows of custom text labels, header and footer
 * texts, an icon and a scroll view, plus a second set of user-detail views. The nineteen
 * constructor parameters become final fields, while inflate looks up the other views by id into
 * mutable fields after construction. Instances should come from inflate, since a binding built
 * directly leaves those extra fields null. The image field is the same object as iconImage, so
 * either name reaches the icon.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;
import com.evneren.my4dm1.common.view.CustomTextView;
import com.google.android.material.textview.MaterialTextView;

public final class InfoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final CustomTextView labelOne;

  @NonNull
  public final CustomTextView labelTwo;

  @NonNull
  public final CustomTextView labelThree;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final CustomTextView labelFour;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final CustomTextView labelFive;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final CustomTextView labelSix;

  @NonNull
  public final CustomTextView labelSeven;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout seventhRow;

  @NonNull
  public final MaterialTextView footerText;

  public InfoListBinding(@NonNull LinearLayout container, @NonNull LinearLayout firstRow,
      @NonNull CustomTextView labelOne, @NonNull CustomTextView labelTwo,
      @NonNull CustomTextView labelThree, @NonNull LinearLayout secondRow,
      @NonNull CustomTextView labelFour, @NonNull LinearLayout thirdRow,
      @NonNull CustomTextView labelFive, @NonNull LinearLayout fourthRow,
      @NonNull CustomTextView labelSix, @NonNull CustomTextView labelSeven,
      @NonNull LinearLayout fifthRow, @NonNull MaterialTextView headerText,
      @NonNull ImageView iconImage, @NonNull LinearLayout sixthRow,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout seventhRow,
      @NonNull MaterialTextView footerText) {
    this.container = container;
    this.firstRow = firstRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.secondRow = secondRow;
    this.labelFour = labelFour;
    this.thirdRow = thirdRow;
    this.labelFive = labelFive;
    this.fourthRow = fourthRow;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.fifthRow = fifthRow;
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.sixthRow = sixthRow;
    this.scrollView = scrollView;
    this.seventhRow = seventhRow;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


  /** The account page's user rows and taps (the profile layout). */
  public LinearLayout userInfoLayout, usernameLinearLayout, packageRankLayout, editProfileLayout,
      addBankLinearLayout, removeBankLayout;
  /**
   * Like the layout fields before them, these are not final and are assigned in inflate rather
   * than by the constructor, so a binding created with the constructor alone has them null.
   */
  public MaterialTextView usernameTextView, packageTextView, nameTextView, emailTextView,
      dobTextView, genderTextView;

  /** The image the login type's icon goes in (iconImage). */
  public ImageView image;

  /**
   * Inflates fragment_profile, builds the binding from nineteen ids, then fills the extra fields;
   * it returns only after every assignment, so callers never receive a half-filled binding from
   * this path.
   */
  @NonNull
  public static InfoListBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, inflate returns parent, so every lookup then searches the parent
    // and the LinearLayout cast applies to it.
    View v = inflater.inflate(com.evneren.my4dm1.R.layout.fragment_profile, parent, attachToParent);
    // Each findViewById result is typed by the constructor parameter it fills, so an id whose view
    // has another class throws ClassCastException at this call.
    InfoListBinding b = new InfoListBinding((LinearLayout) v, v.findViewById(R.id.firstRow),
        v.findViewById(R.id.labelOne), v.findViewById(R.id.labelTwo), v.findViewById(R.id.labelThree),
        v.findViewById(R.id.secondRow), v.findViewById(R.id.labelFour), v.findViewById(R.id.thirdRow),
        v.findViewById(R.id.labelFive), v.findViewById(R.id.fourthRow), v.findViewById(R.id.labelSix),
        v.findViewById(R.id.labelSeven), v.findViewById(R.id.fifthRow), v.findViewById(R.id.headerText),
        v.findViewById(R.id.iconImage), v.findViewById(R.id.sixthRow), v.findViewById(R.id.scrollView),
        v.findViewById(R.id.seventhRow), v.findViewById(R.id.footerText));
    // These lookups search the same tree as those above; the rows and text views are independent
    // fields and need no set order among themselves.
    b.userInfoLayout = v.findViewById(R.id.userInfoLayout);
    b.usernameLinearLayout = v.findViewById(R.id.usernameLinearLayout);
    b.packageRankLayout = v.findViewById(R.id.packageRankLayout);
    b.editProfileLayout = v.findViewById(R.id.editProfileLayout);
    b.addBankLinearLayout = v.findViewById(R.id.addBankLinearLayout);
    b.removeBankLayout = v.findViewById(R.id.removeBankLayout);
    b.usernameTextView = v.findViewById(R.id.usernameTextView);
    b.packageTextView = v.findViewById(R.id.packageTextView);
    b.nameTextView = v.findViewById(R.id.nameTextView);
    b.emailTextView = v.findViewById(R.id.emailTextView);
    b.dobTextView = v.findViewById(R.id.dobTextView);
    b.genderTextView = v.findViewById(R.id.genderTextView);
    // Aliases instead of looking up: image and iconImage then refer to one ImageView, so changes
    // through either show on the same view, while reassigning image later leaves iconImage
    // unchanged.
    b.image = b.iconImage;
    return b;
  }
}
