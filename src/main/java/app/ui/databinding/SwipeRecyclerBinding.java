/*
 * Binds a LottieAnimatorSwipeRefreshLayout root to a RecyclerView found inside it. bind() builds
 * the binding from an existing view.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout;

import views.ViewFinder;

public final class SwipeRecyclerBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final LottieAnimatorSwipeRefreshLayout swipeRefresh;

   public SwipeRecyclerBinding(@NonNull LottieAnimatorSwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
      this.swipeRefresh = swipeRefresh;
      this.recyclerView = recyclerView;
   }

   @NonNull
   public static SwipeRecyclerBinding bind(@NonNull View rootView) {
      // The root is cast before the lookup, so a root of another type throws ClassCastException
      // before the list is searched for.
      LottieAnimatorSwipeRefreshLayout swipeRefresh = (LottieAnimatorSwipeRefreshLayout)rootView;
      RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(rootView, 2131231556);
      // A missing list is reported through the resource name of the id that was looked for, rather
      // than leaving a null field.
      if(recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131231556)));
      } else {
         return new SwipeRecyclerBinding(swipeRefresh, recyclerView);
      }
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.swipeRefresh;
   }
}
