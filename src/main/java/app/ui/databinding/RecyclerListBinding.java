/*
 * Binds a list layout whose LinearLayout root holds a RecyclerView, keeping both as final fields;
 * getRoot returns the container, and nothing here sets an adapter or layout manager on
 * recyclerView.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(@NonNull LinearLayout container, @NonNull RecyclerView recyclerView) {
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
