/*
 * View binding for the how-to-earn layout. The static inflate method builds the view tree without
 * a parent and keeps its root along with three child views, which it looks up by id. The caller
 * attaches getRoot() to the screen and then drives the pager, the tabs and the skip label through
 * the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evneren.my4dm1.R;
import com.google.android.material.tabs.TabLayout;

/** The how-to-earn walkthrough: its pages, their dots and the skip label. */
public final class ActivityHowToEarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView skipTextView;

  private ActivityHowToEarnBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout, @NonNull TextView skipTextView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.skipTextView = skipTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToEarnBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent and attachToRoot set to false. The root therefore
    // gets no layout params from a container, and the caller must attach it itself, for example
    // with setContentView.
    View root = inflater.inflate(R.layout.activity_how_to_earn, null, false);
    // The root of activity_how_to_earn must be a LinearLayout, or this cast throws
    // ClassCastException.
    return new ActivityHowToEarnBinding((LinearLayout) root, root.findViewById(R.id.viewPager),
        root.findViewById(R.id.tabLayout), root.findViewById(R.id.skipTextView));
  }
}
