/*
 * View binding for the provider picker layout. The inflate method builds the tree without a
 * parent, reuses SpinnerPickerBinding.TitleBar for the toolbar and exposes providerLayout. That is
 * a plain LinearLayout rather than a list, so any rows must be added to it as child views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The provider picker screen: its title bar and one row per provider. */
public final class SpinnerProviderPickerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final SpinnerPickerBinding.TitleBar toolbar;
   @NonNull
   public final LinearLayout providerLayout;

   private SpinnerProviderPickerBinding(@NonNull LinearLayout rootView, @NonNull SpinnerPickerBinding.TitleBar toolbar, @NonNull LinearLayout providerLayout) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.providerLayout = providerLayout;
   }

   @NonNull
   public static SpinnerProviderPickerBinding inflate(@NonNull LayoutInflater inflater) {
      // activity_spinner_provider_picker must hold a MaterialToolbar with id tvTitle, because
      // TitleBar only accepts that type.
      View root = inflater.inflate(R.layout.activity_spinner_provider_picker, null, false);
      return new SpinnerProviderPickerBinding((LinearLayout) root, new SpinnerPickerBinding.TitleBar(root.findViewById(R.id.tvTitle)),
            root.findViewById(R.id.providerLayout));
   }

   /**
    * As in SpinnerPickerBinding, the narrowed return type gives callers the LinearLayout root
    * without a cast.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
