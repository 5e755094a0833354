/*
 * Wraps two MaterialToolbars and treats the first one as the root.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements viewbinding.ViewBinding {
   @NonNull
   public final MaterialToolbar secondToolbar;
   @NonNull
   public final MaterialToolbar toolbar;

   public ToolbarBinding(@NonNull MaterialToolbar toolbar, @NonNull MaterialToolbar secondToolbar) {
      this.toolbar = toolbar;
      this.secondToolbar = secondToolbar;
   }

   /**
    * Returns toolbar, the first constructor argument. secondToolbar is a separate view reached
    * only through its field.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.toolbar;
   }
}
