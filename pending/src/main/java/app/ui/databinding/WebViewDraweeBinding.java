/*
 * Holds two WebViews, a Fresco SimpleDraweeView, an inner FrameLayout and a bottom LinearLayout
 * under a FrameLayout root. The constructor stores them, and getRoot returns the root frame.
 */
package app.ui.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WebViewDraweeBinding implements viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout bottomLayout;
   @NonNull
   public final FrameLayout contentFrame;
   @NonNull
   public final SimpleDraweeView imageView;
   @NonNull
   public final WebView secondWebView;
   @NonNull
   public final FrameLayout rootFrame;
   @NonNull
   public final WebView firstWebView;

   /**
    * firstWebView comes second and secondWebView fourth, with the image view between them. Both
    * WebViews and both FrameLayouts share types, so only their slots tell them apart.
    */
   public WebViewDraweeBinding(@NonNull FrameLayout rootFrame, @NonNull WebView firstWebView, @NonNull SimpleDraweeView imageView, @NonNull WebView secondWebView, @NonNull FrameLayout contentFrame, @NonNull LinearLayout bottomLayout) {
      this.rootFrame = rootFrame;
      this.firstWebView = firstWebView;
      this.imageView = imageView;
      this.secondWebView = secondWebView;
      this.contentFrame = contentFrame;
      this.bottomLayout = bottomLayout;
   }

   /**
    * Returns rootFrame, not the inner contentFrame.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootFrame;
   }
}
