package viewholder

import app.core.BindingViewHolder
import app.ui.adapter2.CategoryAdapter
import app.ui.databinding.ArticleItemBinding
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

/** A blog row, with the adapter of its category chips. */
class ArticleViewHolder(val binding: ArticleItemBinding) : BindingViewHolder(binding) {
    val categoryAdapterRelay: BehaviorRelay<CategoryAdapter> = LiveDataFactory.behaviorRelay(CategoryAdapter())
}
