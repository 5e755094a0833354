/*
 * Shows a swipe-to-refresh, paged list of articles driven by ArticleListViewModel. onCreate relays
 * an optional keyword and starting list from the arguments. onViewCreated builds the adapter and
 * turns swipes, scrolling and taps into events. It then subscribes every input to the view model
 * and observes its rows and its clicked article, which opens ArticleDialog as a child sheet. Each
 * time the fragment is shown as menu-visible, a refresh is requested.
 */
package app.callback

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bonus.commission.BundlePackageReader
import app.core.BaseFragment
import app.ui.adapter2.ArticleAdapter
import app.ui.databinding.SwipeRecyclerBinding
import androidx.viewbinding.ViewBinding
import app.util.ViewUtils
import app.ui.listener.LoadMoreScrollListener
import com.evneren.my4dm1.server.response.Article
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.LiveDataFactory
import viewmodel.ArticleHandler
import viewmodel.ArticleListViewModel
import viewmodel.ListHandler
import viewmodel.RefreshHandler

class ArticleListFragment : BaseFragment() {

   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
      // The layout is bound with SwipeRecyclerBinding.bind rather than by manual lookups.
      return SwipeRecyclerBinding.bind(inflater.inflate(2131427508, container, false))
   }

   private val viewModel: ArticleListViewModel by viewModel()

   val keywordSubject: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
   val articleListSubject: BehaviorRelay<ArrayList<Article>> = LiveDataFactory.behaviorRelay()
   val adapterSubject: BehaviorRelay<ArticleAdapter> = LiveDataFactory.behaviorRelay()
   val selectedArticleSubject: BehaviorRelay<Article> = LiveDataFactory.behaviorRelay()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.apply {
         // A missing "STRING" key leaves keywordSubject empty, and nothing is sent to
         // ArticleHandler kind 0.
         getString("STRING")?.let { value ->
            keywordSubject.accept(value)
         }
         // API 33 and above read through BundlePackageReader, older versions through the
         // deprecated getParcelableArrayList; both read the starting list, which is relayed only
         // when non-null.
         val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundlePackageReader.readArticleList(this)
         } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList<Article>("LIST")
         }
         list?.let { articles ->
            articleListSubject.accept(articles)
         }
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // A new adapter is built each time the view is created and stored in the relay, so later
      // lines and observers read it through adapterSubject.value.
      adapterSubject.accept(
         ArticleAdapter(
            // TaggedReferrerHub kind 10 (it was handed the fragment, not a function): a tap selects the article
            { selectedArticleSubject.accept(it) }
         )
      )
      (binding as SwipeRecyclerBinding).run {
         // The spinner is cleared immediately, and the refresh itself travels through refreshEvent
         // to RefreshHandler kind 0.
         swipeRefresh.setOnRefreshListener { refreshEvent.accept(Unit); swipeRefresh.isRefreshing = false }
         recyclerView.apply {
            adapter = adapterSubject.value
            // With splitting off, touches of a second finger are not dispatched to a different
            // row.
            isMotionEventSplittingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter was accepted a few lines above, so the !! finds it. When the listener
            // fires, it emits loadMoreEvent, which goes to ListHandler kind 1.
            addOnScrollListener(LoadMoreScrollListener(adapterSubject.value!!) { loadMoreEvent.accept(Unit) })
         }
      }
      bindViewModel(viewModel)

      // The fragment's disposables reach the view model before any of the subscribe calls below.
      viewModel.subscriptionSubject.accept(getDisposables())
      viewModel.subscribe(keywordSubject, ArticleHandler(viewModel, 0))
      viewModel.subscribe(articleListSubject, ListHandler(viewModel, 0))
      viewModel.subscribe(refreshEvent, RefreshHandler(viewModel, 0))
      viewModel.subscribe(selectedArticleSubject, ArticleHandler(viewModel, 1))
      viewModel.subscribe(loadMoreEvent, ListHandler(viewModel, 1))
      viewModel.subscribe(retryEvent, RefreshHandler(viewModel, 1))
      // ArticleHandler serves the keyword (0), the tapped article (1) and keyword clearing (2);
      // ListHandler and RefreshHandler each serve two inputs.
      viewModel.subscribe(keywordClearEvent, ArticleHandler(viewModel, 2))

      // DispatchListener kind 1: the rows into the adapter
      observe(viewModel.articlesSubject) { adapterSubject.value?.setData(it) }
      // UploadSubscriber kind 27: the tapped article in its sheet
      observe(viewModel.articleClicked) { article ->
         ViewUtils.showDialog(ArticleDialog().apply { arguments = Bundle().apply { putParcelable("OBJECT", article) } }, childFragmentManager)
      }
   }

   /**
    * Each call with true sends refreshEvent, in addition to swipe refreshes.
    */
   override fun setMenuVisibility(menuVisible: Boolean) {
      super.setMenuVisibility(menuVisible)
      if (menuVisible) {
         refreshEvent.accept(Unit)
      }
   }
}
