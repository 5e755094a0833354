/*
 * Finds three MaterialCardViews and a Facebook LoginButton beneath a LinearLayout and wraps them.
 * bind() fetches each view by id through ViewFinder.findChildViewById in a fixed order and stops
 * at the first one that is missing, reporting that id's resource name in a NullPointerException.
 * If every lookup succeeds, it uses the root view as both rootLayout and contentLayout.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;

import views.ViewFinder;

public final class LoginCardsBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final MaterialCardView facebookCardView;
   @NonNull
   public final MaterialCardView whatsappCardView;
   @NonNull
   public final LoginButton loginButton;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialCardView googleCardView;

   public LoginCardsBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialCardView facebookCardView, @NonNull LoginButton loginButton, @NonNull MaterialCardView googleCardView, @NonNull LinearLayout contentLayout, @NonNull MaterialCardView whatsappCardView) {
      this.rootLayout = rootLayout;
      this.facebookCardView = facebookCardView;
      this.loginButton = loginButton;
      this.googleCardView = googleCardView;
      this.contentLayout = contentLayout;
      this.whatsappCardView = whatsappCardView;
   }

   @NonNull
   public static LoginCardsBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so the throw below names whichever view was missing. For
      // example, if the login button is absent, id still holds the second value when control falls
      // through.
      int id = 2131231131;
      MaterialCardView facebookCardView = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231131);
      if(facebookCardView != null) {
         id = 2131231132;
         LoginButton loginButton = (LoginButton)ViewFinder.findChildViewById(rootView, 2131231132);
         if(loginButton != null) {
            id = 2131231171;
            MaterialCardView googleCardView = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231171);
            if(googleCardView != null) {
               // The root itself is cast to LinearLayout and reused as contentLayout. A root of
               // another type throws ClassCastException here, before the last lookup runs.
               LinearLayout contentLayout = (LinearLayout)rootView;
               id = 2131231805;
               MaterialCardView whatsappCardView = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231805);
               if(whatsappCardView != null) {
                  return new LoginCardsBinding(contentLayout, facebookCardView, loginButton, googleCardView, contentLayout, whatsappCardView);
               }
            }
         }
      }

      // Reached whenever any lookup returns null; getResourceName turns the saved id into a
      // readable name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
