/*
 * Finds two CustomSpinnerEditText views and two MaterialButtons under a LinearLayout root and
 * wraps them. bind() looks each one up by id through ViewFinder.findChildViewById in a fixed
 * order: first spinner, first button, second button, then second spinner. It fails on the first
 * view that is absent. SpinnerRefreshBinding and SwipeRecyclerSpinnerBinding both nest this
 * binding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;

import views.ViewFinder;

public final class SpinnerButtonsBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final CustomSpinnerEditText firstSpinner;
   @NonNull
   public final MaterialButton firstButton;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialButton secondButton;
   @NonNull
   public final CustomSpinnerEditText secondSpinner;

   public SpinnerButtonsBinding(@NonNull LinearLayout rootLayout, @NonNull CustomSpinnerEditText firstSpinner, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull CustomSpinnerEditText secondSpinner) {
      this.rootLayout = rootLayout;
      this.firstSpinner = firstSpinner;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.secondSpinner = secondSpinner;
   }

   @NonNull
   public static SpinnerButtonsBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so if that lookup fails, the exception names the view
      // that was actually missing.
      int id = 2131231160;
      CustomSpinnerEditText firstSpinner = (CustomSpinnerEditText)ViewFinder.findChildViewById(rootView, 2131231160);
      if(firstSpinner != null) {
         id = 2131231568;
         MaterialButton firstButton = (MaterialButton)ViewFinder.findChildViewById(rootView, 2131231568);
         if(firstButton != null) {
            id = 2131231598;
            MaterialButton secondButton = (MaterialButton)ViewFinder.findChildViewById(rootView, 2131231598);
            if(secondButton != null) {
               id = 2131231729;
               CustomSpinnerEditText secondSpinner = (CustomSpinnerEditText)ViewFinder.findChildViewById(rootView, 2131231729);
               if(secondSpinner != null) {
                  // The root is cast only after all four views are found, so a root that is not a
                  // LinearLayout passes every lookup and then throws ClassCastException.
                  return new SpinnerButtonsBinding((LinearLayout)rootView, firstSpinner, firstButton, secondButton, secondSpinner);
               }
            }
         }
      }

      // Any null lookup ends here, with the saved id resolved to its resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
