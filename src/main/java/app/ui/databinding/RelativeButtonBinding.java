/*
 * Binds a layout under a RelativeLayout root with a copy button, a referral link text view and two
 * image views, qrImageView and shareImageView. The constructor stores each reference once in a
 * final field and getRoot returns the container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class RelativeButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatButton copyButton;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView referralLinkTextView;

  @NonNull
  public final ImageView shareImageView;

  /**
   * qrImageView and shareImageView are both ImageView. Swapping them in a call still compiles and mirrors
   * the icons.
   */
  public RelativeButtonBinding(@NonNull RelativeLayout container,
      @NonNull AppCompatButton copyButton, @NonNull ImageView qrImageView, @NonNull TextView referralLinkTextView,
      @NonNull ImageView shareImageView) {
    this.container = container;
    this.copyButton = copyButton;
    this.qrImageView = qrImageView;
    this.referralLinkTextView = referralLinkTextView;
    this.shareImageView = shareImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the RelativeLayout container; any cast of the root must be to RelativeLayout, since
    // it is not a LinearLayout like most roots here.
    return container;
  }

}
