/*
 * Long-click counterpart of ItemClickListener: it reports the fixed position to the adapter's
 * long-click event, then updates the selection.
 */
package app.core;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseAdapter adapter;
    public final int position;

    public ItemLongClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.itemLongClickEvent.accept(position);
        adapter.updateSelection(position);
        // Returning true marks the long click as consumed, so no normal click follows it.
        return true;
    }
}
