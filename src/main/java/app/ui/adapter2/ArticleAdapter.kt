/*
 * Shows articles as rows with a banner image, a title and a nested list of category chips, and
 * reports taps through the listener passed in. onCreateViewHolder checks three required children
 * in turn and wraps them with the root in a binding. onBindViewHolder refills them from the item
 * at the bound position, and hands that item's category list to the nested recycler's adapter.
 */
package app.ui.adapter2

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.Article
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textview.MaterialTextView
import app.core.BaseAdapter
import app.ui.databinding.ArticleItemBinding
import util.LayoutInflaterUtils
import viewholder.ArticleViewHolder
import views.ViewFinder

/**
 * listener receives the article of the tapped row; it is never called for a null item.
 */
class ArticleAdapter(val listener: (Article) -> Unit) : BaseAdapter<Article>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as ArticleViewHolder
        val data = items[position]


        with(viewHolder) {

            with(binding) {
                bannerImage.setImageURI(data?.banner?.mobile)
                titleText.text = data?.title

                // The category adapter is taken from categoryAdapterRelay on every bind. If its
                // value is null, the recycler gets no adapter and setData is skipped.
                categoryRecycler.adapter = categoryAdapterRelay.value
                categoryAdapterRelay.value?.setData(data?.category)

                // The listener captures this bind's item, so a recycled row reports the article it
                // shows now.
                articleLayout.setOnClickListener { data?.let(listener) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427468, parent, false)
        // Each required child is looked up in turn; the id last tried names the missing one
        var missingId = 2131230920
        val bannerImage = ViewFinder.findChildViewById(view, 2131230920) as SimpleDraweeView?
        if (bannerImage != null) {
            val layout = view as LinearLayout
            missingId = 2131230922
            val titleText = ViewFinder.findChildViewById(view, 2131230922) as MaterialTextView?
            if (titleText != null) {
                missingId = 2131231688
                val categoryRecycler = ViewFinder.findChildViewById(view, 2131231688) as RecyclerView?
                if (categoryRecycler != null) {
                    // The root LinearLayout fills two argument positions, so two binding fields
                    // point at the same view.
                    val binding = ArticleItemBinding(layout, bannerImage, layout, titleText, categoryRecycler)

                    return ArticleViewHolder(binding)
                }
            }
        }
        // For example, with the banner and title found but the category recycler missing,
        // missingId is 2131231688 here.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
