/*
 * Inflates the settings screen and splits it into two bindings over one view tree: the switch is
 * found here and the rows come from SettingBinding bound to the same root. inflate is the only way
 * in, as the constructor is private.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The settings screen (activity_setting): the custom app name switch and the rows ({@link SettingBinding}). */
public final class SettingActivityBinding implements ViewBinding {
   @NonNull
   private final View rootView;
   @NonNull
   public final SwitchCompat switchView;
   @NonNull
   public final SettingBinding content;

   private SettingActivityBinding(@NonNull View rootView) {
      this.rootView = rootView;
      this.switchView = rootView.findViewById(R.id.switchView);
      // The nested binding gets this same root, so its lookups search the whole screen and both
      // getRoot calls return one view.
      this.content = SettingBinding.bind(rootView);
   }

   @NonNull
   public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return new SettingActivityBinding(inflater.inflate(R.layout.activity_setting, null, false));
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
