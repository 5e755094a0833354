package viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** A blog page's refresh (0) and retry (1): the list from its first page. */
class RefreshHandler(private val viewModel: ArticleListViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) = viewModel.refresh()
}
