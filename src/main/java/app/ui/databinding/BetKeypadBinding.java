/*
 * Gives typed access to every key of the bet keypad: bind takes an already inflated LinearLayout,
 * the private constructor finds each key by id once, and callers attach input handlers to the
 * resulting fields. It has no inflate factory, so the keypad exists only inside a larger layout
 * that binds it.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The bet keypad: digits, the point, next, roll, add, delete, back, save, clear and collapse. */
public final class BetKeypadBinding implements ViewBinding {
  /**
   * The view passed to bind; keypadLayout is a different LinearLayout found inside it.
   */
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final android.widget.LinearLayout keypadLayout;
  /**
   * The only key that is an ImageView; every other key field is a MaterialTextView.
   */
  @NonNull public final android.widget.ImageView keypadCollapseKeyboardImageView;
  /**
   * The digits keypad0 to keypad9 are separate fields rather than an array, so a handler must be
   * attached to each one individually.
   */
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad1;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad2;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad3;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadNext;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad4;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad5;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad6;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadDelete;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad7;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad8;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad9;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadClear;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadPlus;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypad0;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadRoll;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadAdd;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadBack;
  @NonNull public final com.google.android.material.textview.MaterialTextView keypadSave;

  /**
   * findViewById searches root and all its descendants, so key ids must be unique within the
   * keypad. A missing id leaves its field null, and a view of another class for an id throws
   * ClassCastException on assignment.
   */
  private BetKeypadBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.keypadLayout = root.findViewById(R.id.keypadLayout);
    this.keypadCollapseKeyboardImageView = root.findViewById(R.id.keypadCollapseKeyboardImageView);
    this.keypad1 = root.findViewById(R.id.keypad1);
    this.keypad2 = root.findViewById(R.id.keypad2);
    this.keypad3 = root.findViewById(R.id.keypad3);
    this.keypadNext = root.findViewById(R.id.keypadNext);
    this.keypad4 = root.findViewById(R.id.keypad4);
    this.keypad5 = root.findViewById(R.id.keypad5);
    this.keypad6 = root.findViewById(R.id.keypad6);
    this.keypadDelete = root.findViewById(R.id.keypadDelete);
    this.keypad7 = root.findViewById(R.id.keypad7);
    this.keypad8 = root.findViewById(R.id.keypad8);
    this.keypad9 = root.findViewById(R.id.keypad9);
    this.keypadClear = root.findViewById(R.id.keypadClear);
    this.keypadPlus = root.findViewById(R.id.keypadPlus);
    this.keypad0 = root.findViewById(R.id.keypad0);
    this.keypadRoll = root.findViewById(R.id.keypadRoll);
    this.keypadAdd = root.findViewById(R.id.keypadAdd);
    this.keypadBack = root.findViewById(R.id.keypadBack);
    this.keypadSave = root.findViewById(R.id.keypadSave);
  }

  /**
   * Returns the keypad root, not keypadLayout.
   */
  @Override @NonNull public View getRoot() { return root; }

  /**
   * BetOneScreenBinding calls this on its include1 view, and the cast throws if that view is not a
   * LinearLayout.
   */
  @NonNull public static BetKeypadBinding bind(@NonNull View view) { return new BetKeypadBinding((android.widget.LinearLayout) view); }
}
