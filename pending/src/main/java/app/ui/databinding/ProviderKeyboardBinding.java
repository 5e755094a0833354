/*
 * Holds the views of a card panel under a RelativeLayout root. The panel carries two custom
 * keyboards, a CustomBetTwoKeyboard and a CustomProviderKeyboard, along with a switch, title,
 * hint, confirm and cancel buttons, clear and close icons, and two inner LinearLayouts. It
 * parallels BetKeyboardBinding: it uses CustomBetTwoKeyboard where that class has
 * CustomBetThreeKeyboard, lacks its EditText, and adds the provider keyboard and two layouts.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evneren.my4dm1.common.view.CustomBetTwoKeyboard;
import com.evneren.my4dm1.common.view.CustomProviderKeyboard;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class ProviderKeyboardBinding implements viewbinding.ViewBinding {
   @NonNull
   public final CustomBetTwoKeyboard betKeyboard;
   @NonNull
   public final ImageView clearImage;
   @NonNull
   public final ImageView closeImage;
   @NonNull
   public final MaterialButton confirmButton;
   /**
    * contentLayout and footerLayout have the same type, so only their names and constructor slots
    * distinguish them.
    */
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final MaterialCardView panelCard;
   @NonNull
   public final RelativeLayout rootLayout;
   @NonNull
   public final MaterialButton cancelButton;
   @NonNull
   public final MaterialTextView hintText;
   @NonNull
   public final SwitchMaterial enableSwitch;
   @NonNull
   public final CustomProviderKeyboard providerKeyboard;
   @NonNull
   public final LinearLayout footerLayout;
   @NonNull
   public final MaterialTextView titleText;

   /**
    * Parameters follow a different order from the fields. contentLayout comes fifth and
    * footerLayout last, with providerKeyboard between cancelButton and closeImage. The two
    * buttons, the two ImageViews and the two LinearLayouts each share a type, so a swapped
    * argument still compiles.
    */
   public ProviderKeyboardBinding(@NonNull RelativeLayout rootLayout, @NonNull MaterialCardView panelCard, @NonNull SwitchMaterial enableSwitch, @NonNull MaterialTextView titleText, @NonNull LinearLayout contentLayout, @NonNull CustomBetTwoKeyboard betKeyboard, @NonNull MaterialButton confirmButton, @NonNull ImageView clearImage, @NonNull MaterialTextView hintText, @NonNull MaterialButton cancelButton, @NonNull CustomProviderKeyboard providerKeyboard, @NonNull ImageView closeImage, @NonNull LinearLayout footerLayout) {
      this.rootLayout = rootLayout;
      this.panelCard = panelCard;
      this.enableSwitch = enableSwitch;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.betKeyboard = betKeyboard;
      this.confirmButton = confirmButton;
      this.clearImage = clearImage;
      this.hintText = hintText;
      this.cancelButton = cancelButton;
      this.providerKeyboard = providerKeyboard;
      this.closeImage = closeImage;
      this.footerLayout = footerLayout;
   }

   /**
    * Returns the RelativeLayout given first to the constructor.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
