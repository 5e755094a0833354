/*
 * Binds a layout of nineteen MaterialTextView labels and one inner LinearLayout row under a
 * LinearLayout root. The constructor stores every reference once in a final field and getRoot
 * returns the container. No inflate or bind factory is present, so callers find the views and pass
 * them in parameter order.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView labelFive;

  @NonNull
  public final MaterialTextView labelSix;

  @NonNull
  public final MaterialTextView labelSeven;

  @NonNull
  public final MaterialTextView labelEight;

  @NonNull
  public final MaterialTextView labelNine;

  @NonNull
  public final MaterialTextView labelTen;

  /**
   * innerRow is the only child field that is not a MaterialTextView.
   */
  @NonNull
  public final LinearLayout innerRow;

  @NonNull
  public final MaterialTextView labelEleven;

  @NonNull
  public final MaterialTextView labelTwelve;

  @NonNull
  public final MaterialTextView labelThirteen;

  @NonNull
  public final MaterialTextView labelFourteen;

  @NonNull
  public final MaterialTextView labelFifteen;

  @NonNull
  public final MaterialTextView labelSixteen;

  @NonNull
  public final MaterialTextView labelSeventeen;

  @NonNull
  public final MaterialTextView labelEighteen;

  @NonNull
  public final MaterialTextView labelNineteen;

  /**
   * Nineteen parameters share the MaterialTextView type, so only position ties each view to its
   * field; swapping two labels compiles and runs, and innerRow must stay the twelfth parameter,
   * between labelTen and labelEleven.
   */
  public TextGridBinding(@NonNull LinearLayout container, @NonNull MaterialTextView labelOne,
      @NonNull MaterialTextView labelTwo, @NonNull MaterialTextView labelThree,
      @NonNull MaterialTextView labelFour, @NonNull MaterialTextView labelFive,
      @NonNull MaterialTextView labelSix, @NonNull MaterialTextView labelSeven,
      @NonNull MaterialTextView labelEight, @NonNull MaterialTextView labelNine,
      @NonNull MaterialTextView labelTen, @NonNull LinearLayout innerRow,
      @NonNull MaterialTextView labelEleven, @NonNull MaterialTextView labelTwelve,
      @NonNull MaterialTextView labelThirteen, @NonNull MaterialTextView labelFourteen,
      @NonNull MaterialTextView labelFifteen, @NonNull MaterialTextView labelSixteen,
      @NonNull MaterialTextView labelSeventeen, @NonNull MaterialTextView labelEighteen,
      @NonNull MaterialTextView labelNineteen) {
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.innerRow = innerRow;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    this.labelSeventeen = labelSeventeen;
    this.labelEighteen = labelEighteen;
    this.labelNineteen = labelNineteen;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns container; the labels and innerRow are reached through their own fields.
    return container;
  }


}
