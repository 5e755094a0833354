/*
 * Keeps the package sheet's views together: the TabLayout of ranks, the intro text tvPackage and
 * the ViewPager2 vpPackage of package pages. The caller finds the views and passes them to the
 * constructor. This class makes no link between the tabs and the pager, so any such link is made
 * elsewhere.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/** The package sheet: the rank tabs, the intro line and the package pages. */
public final class FragmentPackageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvPackage;

  @NonNull
  public final ViewPager2 vpPackage;

  public FragmentPackageBinding(@NonNull LinearLayout container, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView tvPackage, @NonNull ViewPager2 vpPackage) {
    this.container = container;
    this.tabLayout = tabLayout;
    this.tvPackage = tvPackage;
    this.vpPackage = vpPackage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
