/*
 * Binds the how-to-bet-two walkthrough using the same three ids as the three-step layout, so both
 * layouts must keep viewPager, tabLayout and skipTextView.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** A walkthrough: the pages, their dots and the skip / start-betting label. */
public final class ActivityHowToBetTwoBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final androidx.viewpager2.widget.ViewPager2 viewPager;
  @NonNull public final com.google.android.material.tabs.TabLayout tabLayout;
  @NonNull public final com.google.android.material.textview.MaterialTextView skipTextView;

  private ActivityHowToBetTwoBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.viewPager = root.findViewById(R.id.viewPager);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.skipTextView = root.findViewById(R.id.skipTextView);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static ActivityHowToBetTwoBinding bind(@NonNull View view) { return new ActivityHowToBetTwoBinding((android.widget.LinearLayout) view); }

  /**
   * Delegates with a null parent and attach false.
   */
  @NonNull public static ActivityHowToBetTwoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ActivityHowToBetTwoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_how_to_bet_two, parent, attach));
  }
}
