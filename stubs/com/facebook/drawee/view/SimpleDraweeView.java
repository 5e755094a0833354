package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco's image pipeline is not on this build's class
 * path): an ImageView that keeps the address it was given; it loads nothing.
 */
public class SimpleDraweeView extends ImageView {
   private String imageUri;

   public SimpleDraweeView(Context context) {
      super(context);
   }

   public SimpleDraweeView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setImageURI(String uri) {
      imageUri = uri;
   }

   @Override
   public void setImageURI(Uri uri) {
      imageUri = uri == null ? null : uri.toString();
   }

   /** The address last given. */
   public String getImageUri() {
      return imageUri;
   }
}
