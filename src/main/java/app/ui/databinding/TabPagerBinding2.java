/*
 * Inflates the fragment_home layout and holds its views: a title, a TabLayout with a ViewPager2,
 * five LinearLayout rows, two labels, two RecyclerViews and an icon, all under a
 * LottieAnimatorSwipeRefreshLayout root. inflate() is the entry point. It inflates the layout,
 * looks up each child with findViewById and hands the results to the constructor in parameter
 * order. Callers then use the public final fields.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evneren.my4dm1.R;
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding2 implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final LinearLayout firstRow;
   @NonNull
   public final TextView firstLabel;
   @NonNull
   public final LinearLayout fourthRow;
   @NonNull
   public final LinearLayout secondRow;
   @NonNull
   public final TextView secondLabel;
   @NonNull
   public final LinearLayout thirdRow;
   @NonNull
   public final TabLayout tabLayout;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final LinearLayout fifthRow;
   @NonNull
   public final LottieAnimatorSwipeRefreshLayout swipeRefresh;
   @NonNull
   public final RecyclerView secondRecycler;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final ViewPager2 viewPager;
   @NonNull
   public final RecyclerView firstRecycler;

   /**
    * Same-typed parameters (three TextViews, five LinearLayouts and two RecyclerViews) are told
    * apart only by position, and inflate() depends on this exact order.
    */
   public TabPagerBinding2(@NonNull LottieAnimatorSwipeRefreshLayout swipeRefresh, @NonNull TextView titleText, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull RecyclerView firstRecycler, @NonNull LinearLayout fourthRow, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull LinearLayout fifthRow, @NonNull RecyclerView secondRecycler, @NonNull ImageView iconImage) {
      this.swipeRefresh = swipeRefresh;
      this.titleText = titleText;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.firstRecycler = firstRecycler;
      this.fourthRow = fourthRow;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.fifthRow = fifthRow;
      this.secondRecycler = secondRecycler;
      this.iconImage = iconImage;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.swipeRefresh;
   }

   /** The home tab's layout with its views. */
   @NonNull
   public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent is passed so the inflated root can take its layout params from it. With
      // attachToParent false, the returned view is the inflated root itself.
      View v = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
      // The root is cast to LottieAnimatorSwipeRefreshLayout, which throws ClassCastException if
      // the layout's root is another type. Each generic findViewById result takes its parameter's
      // type by inference, so the argument order must match the constructor exactly. The TextView
      // and LinearLayout slots are the easiest to mix up.
      return new TabPagerBinding2((LottieAnimatorSwipeRefreshLayout) v, v.findViewById(R.id.titleText), v.findViewById(R.id.tabLayout), v.findViewById(R.id.viewPager), v.findViewById(R.id.firstRow), v.findViewById(R.id.secondRow), v.findViewById(R.id.thirdRow), v.findViewById(R.id.firstRecycler), v.findViewById(R.id.fourthRow), v.findViewById(R.id.firstLabel), v.findViewById(R.id.secondLabel), v.findViewById(R.id.fifthRow), v.findViewById(R.id.secondRecycler), v.findViewById(R.id.iconImage));
   }
}
