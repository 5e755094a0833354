/*
 * Holds a LottieAnimatorSwipeRefreshLayout root, a RecyclerView and a nested
 * SpinnerButtonsBinding. Unlike SpinnerRefreshBinding, the swipe layout is itself the root here,
 * and the list is a direct field rather than part of a nested SwipeRecyclerBinding.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout;

public final class SwipeRecyclerSpinnerBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final LottieAnimatorSwipeRefreshLayout swipeRefresh;
   @NonNull
   public final SpinnerButtonsBinding spinnerBinding;

   public SwipeRecyclerSpinnerBinding(@NonNull LottieAnimatorSwipeRefreshLayout swipeRefresh, @NonNull SpinnerButtonsBinding spinnerBinding, @NonNull RecyclerView recyclerView) {
      this.swipeRefresh = swipeRefresh;
      this.spinnerBinding = spinnerBinding;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.swipeRefresh;
   }
}
