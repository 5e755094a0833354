/*
 * Click listener for one adapter item. It reports the item's position, fixed when the listener is
 * created, to the adapter's click event and then updates the selection.
 */
package app.core;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final int position;

    public ItemClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.itemClickEvent.accept(position);
        adapter.updateSelection(position);
    }
}
