/*
 * Keeps the referral screen's LinearLayout root together with its tab strip tlTab and the
 * ViewPager2 of pages. The caller builds the views and passes them to the constructor, and any
 * linking of tabs to pages happens outside this class.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** My referral: the tabs and their pages. */
public final class MyReferralBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final ViewPager2 viewPager;

  public MyReferralBinding(@NonNull LinearLayout container, @NonNull TabLayout tlTab,
      @NonNull ViewPager2 viewPager) {
    this.container = container;
    this.tlTab = tlTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
