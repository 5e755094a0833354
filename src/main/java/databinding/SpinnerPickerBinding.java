/*
 * View binding for the picker layout. The inflate method builds the tree without a parent and
 * gives the list a layout manager. It also wraps the toolbar in TitleBar, the holder type that
 * SpinnerProviderPickerBinding reuses for its own toolbar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;
import com.google.android.material.appbar.MaterialToolbar;

/** The picker screen: its title bar and the list of choices. */
public final class SpinnerPickerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TitleBar toolbar;
   @NonNull
   public final RecyclerView lvCountry;

   private SpinnerPickerBinding(@NonNull LinearLayout rootView, @NonNull TitleBar toolbar, @NonNull RecyclerView lvCountry) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.lvCountry = lvCountry;
   }

   @NonNull
   public static SpinnerPickerBinding inflate(@NonNull LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_spinner_picker, null, false);
      RecyclerView list = root.findViewById(R.id.lvCountry);
      // A RecyclerView shows nothing without a layout manager, so it is set here. Callers then
      // only need to attach an adapter. The default LinearLayoutManager lays rows out vertically.
      list.setLayoutManager(new LinearLayoutManager(root.getContext()));
      // The toolbar is looked up straight from the root by R.id.tvTitle. It must be a
      // MaterialToolbar, and the root must be a LinearLayout, or the casts fail.
      return new SpinnerPickerBinding((LinearLayout) root, new TitleBar(root.findViewById(R.id.tvTitle)), list);
   }

   /**
    * The return type is narrowed from View to LinearLayout, so callers get the concrete root type
    * without casting it.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   /** The included title bar. */
   public static final class TitleBar {
      @NonNull
      public final MaterialToolbar tvTitle;

      /**
       * The constructor is package-private, so only bindings in this package can create a
       * TitleBar.
       */
      TitleBar(@NonNull MaterialToolbar tvTitle) {
         this.tvTitle = tvTitle;
      }
   }
}
