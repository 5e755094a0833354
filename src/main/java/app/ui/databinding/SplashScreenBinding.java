/*
 * Gives the splash screen's logo and title views. inflate builds activity_splash_screen with no
 * parent and passes it to bind, which casts the root and looks up the two views; getRoot returns
 * that LinearLayout.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The splash screen: the platform's logo and name. */
public final class SplashScreenBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView splashLogo;
   @NonNull
   public final TextView splashTitle;

   private SplashScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView splashLogo, @NonNull TextView splashTitle) {
      this.rootView = rootView;
      this.splashLogo = splashLogo;
      this.splashTitle = splashTitle;
   }

   @NonNull
   public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.activity_splash_screen, null, false));
   }

   @NonNull
   public static SplashScreenBinding bind(@NonNull View rootView) {
      // The cast throws ClassCastException for a root that is not a LinearLayout, and a missing
      // splashLogo or splashTitle id gives a null field despite @NonNull.
      return new SplashScreenBinding((LinearLayout) rootView, rootView.findViewById(R.id.splashLogo), rootView.findViewById(R.id.splashTitle));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
