package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;

import util.ViewFinder;

public final class LoginCardsBinding implements viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final MaterialCardView firstCard;
   @NonNull
   public final MaterialCardView thirdCard;
   @NonNull
   public final LoginButton loginButton;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialCardView secondCard;

   public LoginCardsBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialCardView firstCard, @NonNull LoginButton loginButton, @NonNull MaterialCardView secondCard, @NonNull LinearLayout contentLayout, @NonNull MaterialCardView thirdCard) {
      this.rootLayout = rootLayout;
      this.firstCard = firstCard;
      this.loginButton = loginButton;
      this.secondCard = secondCard;
      this.contentLayout = contentLayout;
      this.thirdCard = thirdCard;
   }

   /**
    * Finds three cards and the login button in a fixed order, then throws NullPointerException
    * naming the first one absent; rootView must be a LinearLayout.
    */
   @NonNull
   public static LoginCardsBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress, so the message names the view that is actually missing.
      int id = 2131231131;
      MaterialCardView firstCard = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231131);
      if(firstCard != null) {
         id = 2131231132;
         LoginButton loginButton = (LoginButton)ViewFinder.findChildViewById(rootView, 2131231132);
         if(loginButton != null) {
            id = 2131231171;
            MaterialCardView secondCard = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231171);
            if(secondCard != null) {
               // The root itself serves as contentLayout, so rootLayout and contentLayout end up
               // as the same object. A change made through either field affects both.
               LinearLayout contentLayout = (LinearLayout)rootView;
               id = 2131231805;
               MaterialCardView thirdCard = (MaterialCardView)ViewFinder.findChildViewById(rootView, 2131231805);
               if(thirdCard != null) {
                  return new LoginCardsBinding(contentLayout, firstCard, loginButton, secondCard, contentLayout, thirdCard);
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
