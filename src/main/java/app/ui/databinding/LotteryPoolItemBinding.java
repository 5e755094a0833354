/*
 * Wraps one pool tile of the 2D screen's grid: a FrameLayout root and its image. inflate expands
 * item_lottery_pool into the given parent and passes the result to bind, which casts it and finds
 * the image by id.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One lottery pool of the 2D screen: its image. */
public final class LotteryPoolItemBinding implements ViewBinding {
  @NonNull public final android.widget.FrameLayout root;
  @NonNull public final android.widget.ImageView image;

  private LotteryPoolItemBinding(@NonNull android.widget.FrameLayout root) {
    this.root = root;
    this.image = root.findViewById(R.id.image);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static LotteryPoolItemBinding bind(@NonNull View view) { return new LotteryPoolItemBinding((android.widget.FrameLayout) view); }

  /**
   * Pass the list as parent with attach false, so the tile gets the list's layout params while the
   * list adds the tile itself.
   */
  @NonNull public static LotteryPoolItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_lottery_pool, parent, attach));
  }
}
