/*
 * A fragment shows a referral list in a swipe-to-refresh RecyclerView driven by ReferralViewModel.
 * User events (becoming visible, item clicks, pull-to-refresh, retry, refresh and scroll-to-end
 * paging) are subscribed into the view model. Its list, selection, refreshing, empty and error
 * state are observed back onto the views. All of this wiring happens in onViewCreated, right after
 * bindViewModel.
 */
package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.core.BaseFragment
import views.ViewFinder
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.ViewUtils
import app.ui.adapter.ReferralAdapter
import app.ui.databinding.LinearIncludeBinding
import app.ui.databinding.SwipeRecyclerBinding
import app.ui.listener.LoadMoreScrollListener
import app.util.LiveDataFactory
import app.viewmodel.ReferralViewModel
import app.viewmodel.ViewModelConsumer
import app.viewmodel.ViewModelObserver
import app.viewmodel.ViewModelSubscriber
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownlineFragment : BaseFragment() {
    val viewModel: ReferralViewModel by viewModel()
    /**
     * The relay is seeded with one adapter at construction, which is why onViewCreated can unwrap
     * value with !!.
     */
    val adapter: BehaviorRelay<ReferralAdapter> = LiveDataFactory.behaviorRelay(ReferralAdapter())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427446, container, false)
        // The root must contain this include view; if it is missing, inflation fails with a
        // NullPointerException naming that resource.
        val includeView = ViewFinder.findChildViewById(view, 2131231319)
        if (includeView == null) {
            val resourceName = view.resources.getResourceName(2131231319)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val includeBinding = SwipeRecyclerBinding.bind(includeView)
        return LinearIncludeBinding(view as LinearLayout, includeBinding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = (binding as LinearIncludeBinding).headerRow.recyclerView
        recyclerView.adapter = adapter.value
        // The same adapter both backs the RecyclerView and drives load-more, so paging
        // and display share one list.
        // Scroll-to-end pushes into loadMore, which is bound to the view model below; both must
        // use the same subject.
        recyclerView.addOnScrollListener(LoadMoreScrollListener(adapter.value!!, loadMoreEvent))

        bindViewModel(viewModel)
        val referralBinding = binding as LinearIncludeBinding
        // The refresh gesture only emits into swipeRefreshEvent; the ViewModelSubscriber kind 0
        // subscription below handles it.
        referralBinding.headerRow.swipeRefresh.setOnRefreshListener { swipeRefreshEvent.accept(Unit) }
        viewModel.lifecycle.accept(viewLifecycleOwner)
        viewModel.subscribe(visibleEvent, ViewModelConsumer(viewModel, 0))
        // Throws if adapter.value is null.
        viewModel.subscribe(adapter.value!!.itemClickEvent, ViewModelObserver(viewModel, 0))
        viewModel.subscribe(swipeRefreshEvent, ViewModelSubscriber(viewModel, 0))
        viewModel.subscribe(retryEvent, ViewModelConsumer(viewModel, 1))
        viewModel.subscribe(refreshEvent, ViewModelObserver(viewModel, 1))
        viewModel.subscribe(loadMoreEvent, ViewModelSubscriber(viewModel, 1))

        observe(viewModel.referralList, UserListCallback(this, 0))
        observe(viewModel.selectedUser, UserListCallback(this, 1))
        observe(viewModel.refreshing) { referralBinding.headerRow.swipeRefresh.isRefreshing = it }
        observe(viewModel.emptyState) { ViewUtils.setVisible(recyclerView, !it, false) } // UiEventConsumer kind 1 was fed this (crossed): the list hides when empty
        observe(viewModel.error) { adapter.value!!.enabled = !it } // UploadSubscriber kind 2: the list is off after a failed load
    }

    /**
     * Only a switch to visible emits visibleEvent, so the view model hears each time the page is
     * shown; hiding sends nothing.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible)
            visibleEvent.accept(Unit)
    }
}
