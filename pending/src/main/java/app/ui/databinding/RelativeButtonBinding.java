package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a RelativeLayout, unlike the LinearLayout roots of most bindings here. getRoot
 * returns it as a plain View.
 */
public final class RelativeButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView rightIcon;

  /**
   * leftIcon and rightIcon are both ImageView. Swapping them in a call still compiles and mirrors
   * the icons.
   */
  public RelativeButtonBinding(@NonNull RelativeLayout container,
      @NonNull AppCompatButton actionButton, @NonNull ImageView leftIcon, @NonNull TextView label,
      @NonNull ImageView rightIcon) {
    this.container = container;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.label = label;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }

}
