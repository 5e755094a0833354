/*
 * Wraps a single LinearLayout, which is both its only field and its root. WebViewBinding nests it
 * as footerBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class RootBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;

   public RootBinding(@NonNull LinearLayout rootLayout) {
      this.rootLayout = rootLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
