/*
 * Holds direct references to the views of a detail screen whose root is a LinearLayout, so screen
 * code can reach the spinner input, the amount and balance texts, the rows, the images and the
 * confirm and cancel buttons without repeated lookups. All state is the set of final fields,
 * filled once by the constructor and never changed afterwards. There is no inflate or bind
 * factory, so whoever creates the binding must first find every view and then pass them in the
 * exact parameter order. getRoot hands back the container, which is what a caller attaches to a
 * window or parent.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.evneren.my4dm1.common.view.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot; every
 * field is public and final and is read directly by screen code.
 */
public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomSpinnerEditText inputSpinner;

  @NonNull
  public final CustomTextView amountText;

  @NonNull
  public final LinearLayout amountRow;

  @NonNull
  public final CustomTextView balanceText;

  @NonNull
  public final CustomTextView totalText;

  @NonNull
  public final LinearLayout gridRow;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final LinearLayout detailsRowEnd;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final MaterialTextView primaryText;

  @NonNull
  public final MaterialTextView secondaryText;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout firstColumn;

  @NonNull
  public final LinearLayout secondColumn;

  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Arguments are positional and many share a type, eleven of them LinearLayout and six ImageView,
   * so two swapped rows or icons still compile and run, just bound to the wrong fields; match each
   * argument to its parameter name.
   */
  public DetailScreenBinding(@NonNull LinearLayout container,
      @NonNull CustomSpinnerEditText inputSpinner, @NonNull CustomTextView amountText,
      @NonNull LinearLayout amountRow, @NonNull CustomTextView balanceText,
      @NonNull CustomTextView totalText, @NonNull LinearLayout gridRow,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout summaryRow,
      @NonNull ImageView logoImage, @NonNull LinearLayout detailsRow,
      @NonNull MaterialTextView headerText, @NonNull LinearLayout detailsRowEnd,
      @NonNull LinearLayout bottomRow, @NonNull MaterialButton confirmButton,
      @NonNull NestedScrollView scrollView, @NonNull ImageView arrowIcon,
      @NonNull MaterialTextView primaryText, @NonNull MaterialTextView secondaryText,
      @NonNull MaterialTextView captionText, @NonNull LinearLayout leftRow,
      @NonNull LinearLayout rightRow, @NonNull ImageView rightIcon,
      @NonNull LinearLayout firstColumn, @NonNull LinearLayout secondColumn,
      @NonNull RecyclerView secondRecyclerView, @NonNull MaterialTextView noteText,
      @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView avatarImage,
      @NonNull ImageView badgeImage, @NonNull ImageView statusImage,
      @NonNull MaterialButton cancelButton, @NonNull ImageView closeIcon) {
    this.container = container;
    this.inputSpinner = inputSpinner;
    this.amountText = amountText;
    this.amountRow = amountRow;
    this.balanceText = balanceText;
    this.totalText = totalText;
    this.gridRow = gridRow;
    this.summaryRow = summaryRow;
    this.logoImage = logoImage;
    this.detailsRow = detailsRow;
    this.headerText = headerText;
    this.detailsRowEnd = detailsRowEnd;
    this.bottomRow = bottomRow;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.arrowIcon = arrowIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.captionText = captionText;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.rightIcon = rightIcon;
    this.firstColumn = firstColumn;
    this.secondColumn = secondColumn;
    this.noteText = noteText;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.statusImage = statusImage;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
  }

  /**
   * Returns container, the first constructor argument, rather than scrollView or contentLayout, so
   * a caller attaching this binding attaches the LinearLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
