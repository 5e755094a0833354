package viewmodel

import android.app.Application
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Article
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * One blog page: its articles narrowed by the search keyword, shown a page of [PAGE_SIZE] at a time
 * (more on load-more); a tapped article leaves through [articleClicked].
 */
class ArticleListViewModel(application: Application) : BaseViewModel(application) {

    /** The page's disposables. */
    val subscriptionSubject: BehaviorRelay<CompositeDisposable> = LiveDataFactory.behaviorRelay()
    /** The rows shown. */
    val articlesSubject: BehaviorRelay<ArrayList<Article>> = LiveDataFactory.behaviorRelay()
    /** An article tapped: the stream that opens it. */
    val articleClicked: MutableEvent<Article> = LiveDataFactory.mutableEvent()

    private var source: List<Article> = emptyList()
    private var keyword = ""
    private var shown = PAGE_SIZE

    /** Narrows the list to the articles whose title or description holds [value]. */
    fun setKeyword(value: String) {
        keyword = value.trim()
        shown = PAGE_SIZE
        publish()
    }

    /** The page's articles. */
    fun setList(list: List<Article?>) {
        source = list.filterNotNull()
        publish()
    }

    /** Back to the first page of the list. */
    fun refresh() {
        shown = PAGE_SIZE
        publish()
    }

    /** Shows the next page, if there is more. */
    fun loadMore() {
        if (shown >= matched().size) return
        shown += PAGE_SIZE
        publish()
    }

    private fun matched() = source.filter {
        keyword.isEmpty() || it.title.orEmpty().contains(keyword, true) || it.description.orEmpty().contains(keyword, true)
    }

    private fun publish() = articlesSubject.accept(ArrayList(matched().take(shown)))

    companion object {
        const val PAGE_SIZE = 10
    }
}
