package viewmodel

import com.evneren.my4dm1.server.response.Article
import io.reactivex.rxjava3.functions.Consumer

/** A blog page's keyword streams: 0 the search keyword, 1 an article tapped, 2 the keyword cleared. */
class ArticleHandler(private val viewModel: ArticleListViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.setKeyword(value as String)
            1 -> viewModel.articleClicked.emit(value as Article)
            else -> viewModel.setKeyword("")
        }
    }
}
