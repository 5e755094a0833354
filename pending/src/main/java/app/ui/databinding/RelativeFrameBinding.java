/*
 * Pairs a RelativeLayout root with one FrameLayout, both stored by the constructor. getRoot
 * returns the RelativeLayout, so the frame is reached only through contentFrame.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RelativeFrameBinding implements viewbinding.ViewBinding {
   @NonNull
   public final FrameLayout contentFrame;
   @NonNull
   public final RelativeLayout rootLayout;

   public RelativeFrameBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout contentFrame) {
      this.rootLayout = rootLayout;
      this.contentFrame = contentFrame;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
