/*
 * Combines a LinearLayout root with one SpinnerButtonsBinding and one SwipeRecyclerBinding. Their
 * views are reached through these nested fields, and getRoot returns only the outer LinearLayout.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SpinnerRefreshBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final SpinnerButtonsBinding spinnerBinding;
   @NonNull
   public final SwipeRecyclerBinding swipeBinding;

   public SpinnerRefreshBinding(@NonNull LinearLayout rootLayout, @NonNull SpinnerButtonsBinding spinnerBinding, @NonNull SwipeRecyclerBinding swipeBinding) {
      this.rootLayout = rootLayout;
      this.spinnerBinding = spinnerBinding;
      this.swipeBinding = swipeBinding;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
