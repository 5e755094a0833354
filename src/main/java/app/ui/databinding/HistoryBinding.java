package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;

/** The history screen: the type tabs, the date filter with search and reset, the list and its empty text. */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText fromDateInput;

  @NonNull
  public final EditText toDateInput;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LottieAnimatorSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  public HistoryBinding(@NonNull LinearLayout container, @NonNull TabLayout tabLayout,
      @NonNull EditText fromDateInput, @NonNull EditText toDateInput, @NonNull Button searchButton,
      @NonNull Button resetButton, @NonNull LottieAnimatorSwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.container = container;
    this.tabLayout = tabLayout;
    this.fromDateInput = fromDateInput;
    this.toDateInput = toDateInput;
    this.searchButton = searchButton;
    this.resetButton = resetButton;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_history, null, false);
    return new HistoryBinding((LinearLayout) root, root.findViewById(R.id.historyTabs),
        root.findViewById(R.id.historyFromDate), root.findViewById(R.id.historyToDate),
        root.findViewById(R.id.historySearch), root.findViewById(R.id.historyReset),
        root.findViewById(R.id.historySwipeRefresh), root.findViewById(R.id.historyList),
        root.findViewById(R.id.historyEmpty));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
