/*
 * Keeps references to a grid-like item whose root is a LinearLayout, made of numbered cells that
 * each bundle some of a divider, an icon, a ConstraintLayout and a label, plus a nested binding
 * for a header part. The constructor fills every final field once and getRoot returns the
 * container. No factory is present, so the caller looks up the views and passes them in order.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ConstraintLayout fifthLayout;

  @NonNull
  public final TextView fifthLabel;

  /**
   * Holds a nested binding object, not a View, so the header's views are reached through this
   * field's own members.
   */
  @NonNull
  public final RelativeFrameBinding headerBinding;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ConstraintLayout sixthLayout;

  @NonNull
  public final TextView sixthLabel;

  /**
   * Parameters are not grouped cell by cell: thirdLayout comes before thirdDivider, fourthLayout
   * and fourthLabel come before fourthDivider, and headerBinding sits between the fifth and sixth
   * cells. There is no thirdLabel, and the fifth cell has only a layout and a label. Because
   * layouts, dividers and labels each share one type, a call that follows a fixed pattern still
   * compiles but wires views to the wrong fields.
   */
  public ItemGridBinding(@NonNull LinearLayout container, @NonNull View firstDivider,
      @NonNull ImageView firstIcon, @NonNull ConstraintLayout firstLayout,
      @NonNull TextView firstLabel, @NonNull View secondDivider, @NonNull ImageView secondIcon,
      @NonNull ConstraintLayout secondLayout, @NonNull TextView secondLabel,
      @NonNull ConstraintLayout thirdLayout, @NonNull View thirdDivider,
      @NonNull ImageView thirdIcon, @NonNull ConstraintLayout fourthLayout,
      @NonNull TextView fourthLabel, @NonNull View fourthDivider, @NonNull ImageView fourthIcon,
      @NonNull ConstraintLayout fifthLayout, @NonNull TextView fifthLabel,
      @NonNull RelativeFrameBinding headerBinding, @NonNull View sixthDivider,
      @NonNull ImageView sixthIcon, @NonNull ConstraintLayout sixthLayout,
      @NonNull TextView sixthLabel) {
    this.container = container;
    this.firstDivider = firstDivider;
    this.firstIcon = firstIcon;
    this.firstLayout = firstLayout;
    this.firstLabel = firstLabel;
    this.secondDivider = secondDivider;
    this.secondIcon = secondIcon;
    this.secondLayout = secondLayout;
    this.secondLabel = secondLabel;
    this.thirdLayout = thirdLayout;
    this.thirdDivider = thirdDivider;
    this.thirdIcon = thirdIcon;
    this.fourthLayout = fourthLayout;
    this.fourthLabel = fourthLabel;
    this.fourthDivider = fourthDivider;
    this.fourthIcon = fourthIcon;
    this.fifthLayout = fifthLayout;
    this.fifthLabel = fifthLabel;
    this.headerBinding = headerBinding;
    this.sixthDivider = sixthDivider;
    this.sixthIcon = sixthIcon;
    this.sixthLayout = sixthLayout;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
