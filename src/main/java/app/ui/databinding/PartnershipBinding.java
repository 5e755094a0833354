/*
 * Inflates the partnership sheet from sheet_partnership and keeps its partner list and close
 * button. inflate finds the list under the id partnerList, not recyclerView, and finds
 * closeImageView under its own id. It then hands both, with the root, to the constructor.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The partnership sheet: the partner list and the close button. */
public final class PartnershipBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final ImageView closeImageView;

   /**
    * The public constructor stores the three views as given, letting code that already holds the
    * sheet's views build a binding without inflating.
    */
   public PartnershipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView closeImageView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.closeImageView = closeImageView;
   }

   @NonNull
   public static PartnershipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(R.layout.sheet_partnership, parent, attachToParent);
      return new PartnershipBinding((LinearLayout) v, v.findViewById(R.id.partnerList), v.findViewById(R.id.closeImageView));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
