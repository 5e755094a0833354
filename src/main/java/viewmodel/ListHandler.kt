package viewmodel

import com.evneren.my4dm1.server.response.Article
import io.reactivex.rxjava3.functions.Consumer

/** A blog page's list streams: 0 the page's articles, 1 load more. */
class ListHandler(private val viewModel: ArticleListViewModel, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        if (kind == 0) viewModel.setList(value as List<Article?>) else viewModel.loadMore()
    }
}
