package app.callback

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bonus.commission.BundlePackageReader
import app.bonus.commission.FragmentConsumer
import app.bonus.commission.TaggedReferrerHub
import app.core.BaseFragment
import app.ui.adapter2.ArticleAdapter
import app.ui.databinding.SwipeRecyclerBinding
import binding.LayoutBinding
import com.evneren.my4dm1.server.response.Article
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.ValueRelay
import util.LiveDataFactory
import viewmodel.ArticleHandler
import viewmodel.ArticleListViewModel
import viewmodel.ListHandler
import viewmodel.RefreshHandler

/**
 * Swipe-refresh list of articles, seeded by an optional keyword and an optional list from its
 * arguments.
 */
class ArticleListFragment : BaseFragment() {

   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBinding {
      return SwipeRecyclerBinding.bind(inflater.inflate(2131427508, container, false))
   }

   private val viewModel: ArticleListViewModel by viewModel()

   val keywordSubject: ValueRelay<String> = LiveDataFactory.createRelay()
   val articleListSubject: ValueRelay<ArrayList<Article>> = LiveDataFactory.createRelay()
   val adapterSubject: ValueRelay<ArticleAdapter> = LiveDataFactory.createRelay()
   val selectedArticleSubject: ValueRelay<Article> = LiveDataFactory.createRelay()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.apply {
         // The keyword is pushed only when the "STRING" key holds a non-null value.
         getString("STRING")?.let { value ->
            keywordSubject.accept(value)
         }
         val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundlePackageReader.readParcelableArrayList(this)
         } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList<Article>("LIST")
         }
         // Erasure means the element type is not checked here, so a wrong element type fails only
         // when an item is read.
         @Suppress("UNCHECKED_CAST")
         (list as ArrayList<Article>?)?.let { article ->
            articleListSubject.accept(article)
         }
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // The adapter must be pushed before the RecyclerView reads adapterSubject.value just below.
      adapterSubject.accept(
         ArticleAdapter(
            TaggedReferrerHub(this, 10)
         )
      )
      (binding!! as SwipeRecyclerBinding).run {
         recyclerView.apply {
            adapter = adapterSubject.value
            // Touches are not split across rows, so one multi-touch gesture cannot reach two items
            // at once.
            isMotionEventSplittingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
         }
      }
      setupViewModel(viewModel)

      viewModel.subscriptionSubject.accept(subscription())
      viewModel.observe(keywordSubject, ArticleHandler(viewModel, 0))
      viewModel.observe(articleListSubject, ListHandler(viewModel, 0))
      viewModel.observe(refreshSubject, RefreshHandler(viewModel, 0))
      viewModel.observe(selectedArticleSubject, ArticleHandler(viewModel, 1))
      viewModel.observe(loadMoreSubject, ListHandler(viewModel, 1))
      viewModel.observe(retrySubject, RefreshHandler(viewModel, 1))
      viewModel.observe(keywordClearSubject, ArticleHandler(viewModel, 2))

      observe(viewModel.articlesSubject, FragmentAction(this, 1))
      observe(viewModel.emptyStateSubject, FragmentConsumer(this, 27))
   }

   /**
    * Refreshes each time the fragment becomes menu-visible, not only the first time; hiding it
    * triggers nothing.
    */
   override fun setMenuVisibility(menuVisible: Boolean) {
      super.setMenuVisibility(menuVisible)
      if (menuVisible) {
         refreshSubject.accept(Unit)
      }
   }
}
