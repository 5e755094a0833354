/*
 * Inflates the history screen and exposes its type tabs and the pager of history pages. inflate
 * builds activity_history without a parent, then finds historyTabs and historyPager by id. It
 * hands them, with the root cast to LinearLayout, to the constructor. This class makes no link
 * between the tabs and the pager.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evneren.my4dm1.R;
import com.google.android.material.tabs.TabLayout;

/** The history screen: the type tabs over a pager of history pages. */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public HistoryBinding(@NonNull LinearLayout container, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.container = container;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_history, null, false);
    return new HistoryBinding((LinearLayout) root, root.findViewById(R.id.historyTabs),
        root.findViewById(R.id.historyPager));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
