package app.ui.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import io.reactivex.rxjava3.functions.Consumer

/** Asks [loadMore] for the next page when a downward scroll shows the last of [adapter]'s rows. */
class LoadMoreScrollListener(private val adapter: BaseAdapter<*>, private val loadMore: Consumer<Unit>) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        if (adapter.itemCount > 0 && last >= adapter.itemCount - 1) loadMore.accept(Unit)
    }
}
