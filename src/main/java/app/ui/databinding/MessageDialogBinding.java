/*
 * Inflates the message sheet from dialog_message and keeps its title, message and OK button.
 * inflate is the only entry point because the constructor is private. The three children are
 * resolved by id right after inflation, so the fields are ready as soon as inflate returns.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The message sheet (dialog_message): title, message and OK. */
public final class MessageDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView titleTextView;
   @NonNull
   public final TextView messageTextView;
   @NonNull
   public final Button positiveButton;

   private MessageDialogBinding(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
      this.titleTextView = rootView.findViewById(R.id.titleTextView);
      this.messageTextView = rootView.findViewById(R.id.messageTextView);
      this.positiveButton = rootView.findViewById(R.id.positiveButton);
   }

   /**
    * A null parent suits a dialog window; a parent with attachToParent false still applies its
    * layout params to the root.
    */
   @NonNull
   public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      return new MessageDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_message, parent, attachToParent));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
