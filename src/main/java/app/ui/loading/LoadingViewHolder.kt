package app.ui.loading

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.R
import util.LayoutInflaterUtils

/** The "loading more" row at the end of a paged list. */
class LoadingViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): LoadingViewHolder =
            LoadingViewHolder(LayoutInflaterUtils.inflate(parent, R.layout.item_loading_more, parent, false))
    }
}
