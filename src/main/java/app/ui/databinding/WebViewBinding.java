/*
 * Holds a WebView and a nested RootBinding under a LinearLayout root. The constructor stores all
 * three, and getRoot returns the LinearLayout, so the WebView and the nested root are reached only
 * through their fields.
 */
package app.ui.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class WebViewBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final RootBinding footerBinding;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final WebView webView;

   public WebViewBinding(@NonNull LinearLayout rootLayout, @NonNull RootBinding footerBinding, @NonNull WebView webView) {
      this.rootLayout = rootLayout;
      this.footerBinding = footerBinding;
      this.webView = webView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
