/*
 * Inflates the app name and icon screen and exposes its single list of choices. inflate builds the
 * tree from activity_custom_app_name without a parent, finds the RecyclerView by id and passes
 * both views to the private constructor. Because the constructor is private, inflate is the only
 * way to obtain an instance.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The app name and icon screen (activity_custom_app_name): the list of choices. */
public final class CustomAppNameBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final RecyclerView recyclerView;

   private CustomAppNameBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @NonNull
   public static CustomAppNameBinding inflate(@NonNull LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_custom_app_name, null, false);
      return new CustomAppNameBinding((LinearLayout) root, root.findViewById(R.id.recyclerView));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
