/*
 * Bundles references to a long screen rooted at a LinearLayout. It holds a title, ten LinearLayout
 * rows, fourteen MaterialTextView value fields, four MaterialCardViews, three divider Views, two
 * buttons, two RecyclerViews and three nested bindings (KeypadBinding, NumberSetBinding and
 * ImageTextBinding). Values enter only through the constructor, and every field is final, so the
 * set of referenced views stays fixed for the binding's lifetime. getRoot exposes the LinearLayout
 * for attachment.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The ordinal names do not pair rows with values. Nothing in this class links firstRow to
 * firstValue, for example, so which text lies inside which row depends on the layout, not on this
 * code.
 */
public final class DetailsBinding implements viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final LinearLayout firstRow;
   @NonNull
   public final MaterialTextView firstValue;
   @NonNull
   public final LinearLayout secondRow;
   @NonNull
   public final MaterialTextView secondValue;
   @NonNull
   public final LinearLayout thirdRow;
   @NonNull
   public final MaterialTextView thirdValue;
   @NonNull
   public final LinearLayout fourthRow;
   @NonNull
   public final MaterialTextView fourthValue;
   @NonNull
   public final LinearLayout fifthRow;
   @NonNull
   public final LinearLayout sixthRow;
   @NonNull
   public final MaterialTextView sixthValue;
   @NonNull
   public final MaterialTextView seventhValue;
   @NonNull
   public final MaterialTextView eighthValue;
   @NonNull
   public final MaterialTextView ninthValue;
   @NonNull
   public final MaterialButton actionButton;
   @NonNull
   public final MaterialTextView tenthValue;
   /**
    * Nested binding for a keypad sub-layout. Its own views are reached through its fields, not
    * through this class.
    */
   @NonNull
   public final KeypadBinding detailBinding;
   @NonNull
   public final MaterialTextView eleventhValue;
   @NonNull
   public final LinearLayout seventhRow;
   @NonNull
   public final LinearLayout eighthRow;
   @NonNull
   public final MaterialCardView firstCard;
   @NonNull
   public final View firstDivider;
   @NonNull
   public final MaterialTextView twelfthValue;
   @NonNull
   public final MaterialButton secondButton;
   @NonNull
   public final MaterialCardView secondCard;
   @NonNull
   public final MaterialTextView thirteenthValue;
   @NonNull
   public final View secondDivider;
   /**
    * Nested NumberSetBinding, the same binding type that ButtonTextBinding exposes as
    * keyboardBinding.
    */
   @NonNull
   public final NumberSetBinding footerBinding;
   @NonNull
   public final MaterialCardView thirdCard;
   @NonNull
   public final LinearLayout ninthRow;
   /**
    * This class sets no adapter or layout manager on either list; it only holds the references.
    */
   @NonNull
   public final RecyclerView firstList;
   @NonNull
   public final RecyclerView secondList;
   @NonNull
   public final View thirdDivider;
   @NonNull
   public final MaterialCardView fourthCard;
   @NonNull
   public final MaterialTextView fourteenthValue;
   @NonNull
   public final MaterialTextView fifteenthValue;
   @NonNull
   public final LinearLayout tenthRow;
   /**
    * Nested ImageTextBinding, whose root is a LinearLayout holding an icon, a title and an arrow
    * image.
    */
   @NonNull
   public final ImageTextBinding extraBinding;

   /**
    * Parameters are positional, and many share a type (MaterialTextView, LinearLayout, View,
    * MaterialCardView). Swapping two same-typed arguments compiles yet binds the wrong view, so
    * match each argument to its parameter name when changing a call.
    */
   public DetailsBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialTextView titleText, @NonNull LinearLayout firstRow, @NonNull MaterialTextView firstValue, @NonNull LinearLayout secondRow, @NonNull MaterialTextView secondValue, @NonNull LinearLayout thirdRow, @NonNull MaterialTextView thirdValue, @NonNull LinearLayout fourthRow, @NonNull MaterialTextView fourthValue, @NonNull LinearLayout fifthRow, @NonNull LinearLayout sixthRow, @NonNull MaterialTextView sixthValue, @NonNull MaterialTextView seventhValue, @NonNull MaterialTextView eighthValue, @NonNull MaterialTextView ninthValue, @NonNull MaterialButton actionButton, @NonNull MaterialTextView tenthValue, @NonNull KeypadBinding detailBinding, @NonNull MaterialTextView eleventhValue, @NonNull LinearLayout seventhRow, @NonNull LinearLayout eighthRow, @NonNull MaterialCardView firstCard, @NonNull View firstDivider, @NonNull MaterialTextView twelfthValue, @NonNull MaterialButton secondButton, @NonNull MaterialCardView secondCard, @NonNull MaterialTextView thirteenthValue, @NonNull View secondDivider, @NonNull NestedScrollView rootScroll, @NonNull NumberSetBinding footerBinding, @NonNull MaterialCardView thirdCard, @NonNull LinearLayout ninthRow, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList, @NonNull View thirdDivider, @NonNull MaterialCardView fourthCard, @NonNull MaterialTextView fourteenthValue, @NonNull MaterialTextView fifteenthValue, @NonNull LinearLayout tenthRow, @NonNull ImageTextBinding extraBinding) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.firstRow = firstRow;
      this.firstValue = firstValue;
      this.secondRow = secondRow;
      this.secondValue = secondValue;
      this.thirdRow = thirdRow;
      this.thirdValue = thirdValue;
      this.fourthRow = fourthRow;
      this.fourthValue = fourthValue;
      this.fifthRow = fifthRow;
      this.sixthRow = sixthRow;
      this.sixthValue = sixthValue;
      this.seventhValue = seventhValue;
      this.eighthValue = eighthValue;
      this.ninthValue = ninthValue;
      this.actionButton = actionButton;
      this.tenthValue = tenthValue;
      this.detailBinding = detailBinding;
      this.eleventhValue = eleventhValue;
      this.seventhRow = seventhRow;
      this.eighthRow = eighthRow;
      this.firstCard = firstCard;
      this.firstDivider = firstDivider;
      this.twelfthValue = twelfthValue;
      this.secondButton = secondButton;
      this.secondCard = secondCard;
      this.thirteenthValue = thirteenthValue;
      this.secondDivider = secondDivider;
      this.footerBinding = footerBinding;
      this.thirdCard = thirdCard;
      this.ninthRow = ninthRow;
      this.firstList = firstList;
      this.secondList = secondList;
      this.thirdDivider = thirdDivider;
      this.fourthCard = fourthCard;
      this.fourteenthValue = fourteenthValue;
      this.fifteenthValue = fifteenthValue;
      this.tenthRow = tenthRow;
      this.extraBinding = extraBinding;
   }

   /**
    * Returns the LinearLayout given first to the constructor, not the root of any nested binding.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
