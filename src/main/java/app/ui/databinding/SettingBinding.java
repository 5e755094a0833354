/*
 * Finds the settings rows inside a given view: eight row layouts and the text view that shows the
 * current language. It does no inflation; bind wraps a view already built, as
 * SettingActivityBinding does with its own root, and getRoot returns that view, which may hold
 * more than these rows.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The settings rows (activity_setting): each row's layout, and the language row's value. */
public final class SettingBinding implements ViewBinding {
   @NonNull
   private final View rootView;
   @NonNull
   public final LinearLayout languageLayout;
   @NonNull
   public final TextView valueText;
   @NonNull
   public final LinearLayout fontSizeLayout;
   @NonNull
   public final LinearLayout customIconLayout;
   @NonNull
   public final LinearLayout customNameLayout;
   @NonNull
   public final LinearLayout customLogoLayout;
   @NonNull
   public final LinearLayout changePasswordLayout;
   @NonNull
   public final LinearLayout contactUsLayout;
   @NonNull
   public final LinearLayout logoutLayout;

   /**
    * Every lookup searches the whole subtree of rootView: an id used twice yields the first match
    * found, and a missing id leaves the field null despite the annotation.
    */
   private SettingBinding(@NonNull View rootView) {
      this.rootView = rootView;
      this.languageLayout = rootView.findViewById(R.id.languageLayout);
      this.valueText = rootView.findViewById(R.id.valueText);
      this.fontSizeLayout = rootView.findViewById(R.id.fontSizeLayout);
      this.customIconLayout = rootView.findViewById(R.id.customIconLayout);
      this.customNameLayout = rootView.findViewById(R.id.customNameLayout);
      this.customLogoLayout = rootView.findViewById(R.id.customLogoLayout);
      this.changePasswordLayout = rootView.findViewById(R.id.changePasswordLayout);
      this.contactUsLayout = rootView.findViewById(R.id.contactUsLayout);
      this.logoutLayout = rootView.findViewById(R.id.logoutLayout);
   }

   /**
    * Calling bind twice on one root gives two bindings over the same views.
    */
   @NonNull
   public static SettingBinding bind(@NonNull View rootView) {
      return new SettingBinding(rootView);
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
