/*
 * Holds references to the views of a card panel under a RelativeLayout root: an EditText, a
 * CustomBetThreeKeyboard, confirm and cancel buttons, clear and close icons, a hint, a title and a
 * switch. Callers build it with views they have already located and then read the public final
 * fields; nothing here looks views up or attaches listeners.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evneren.my4dm1.common.view.CustomBetThreeKeyboard;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class BetKeyboardBinding implements viewbinding.ViewBinding {
   @NonNull
   public final EditText amountEdit;
   @NonNull
   public final CustomBetThreeKeyboard betKeyboard;
   @NonNull
   public final ImageView clearImage;
   @NonNull
   public final ImageView closeImage;
   @NonNull
   public final MaterialButton confirmButton;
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
   public final MaterialTextView titleText;

   /**
    * Stores each argument in the field of the same name. The parameter order (root, card, switch,
    * title, edit, keyboard, confirm, clear, hint, cancel, close) differs from the field
    * declaration order. Both MaterialButtons and both ImageViews share a type, so a swapped
    * argument still compiles but binds the wrong view.
    */
   public BetKeyboardBinding(@NonNull RelativeLayout rootLayout, @NonNull MaterialCardView panelCard, @NonNull SwitchMaterial enableSwitch, @NonNull MaterialTextView titleText, @NonNull EditText amountEdit, @NonNull CustomBetThreeKeyboard betKeyboard, @NonNull MaterialButton confirmButton, @NonNull ImageView clearImage, @NonNull MaterialTextView hintText, @NonNull MaterialButton cancelButton, @NonNull ImageView closeImage) {
      this.rootLayout = rootLayout;
      this.panelCard = panelCard;
      this.enableSwitch = enableSwitch;
      this.titleText = titleText;
      this.amountEdit = amountEdit;
      this.betKeyboard = betKeyboard;
      this.confirmButton = confirmButton;
      this.clearImage = clearImage;
      this.hintText = hintText;
      this.cancelButton = cancelButton;
      this.closeImage = closeImage;
   }

   /**
    * Returns the RelativeLayout passed first to the constructor, meeting the ViewBinding contract.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
