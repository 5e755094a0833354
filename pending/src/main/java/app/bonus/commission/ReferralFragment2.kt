package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.core.BaseCustomAdapter
import app.core.BaseFragment
import app.core.ViewFinder
import app.ui.adapter.ReferralAdapter
import app.ui.databinding.LinearIncludeBinding
import app.ui.databinding.SwipeRecyclerBinding
import app.ui.listener.LoadMoreScrollListener
import app.util.RxUtils
import app.viewmodel.ReferralViewModel
import app.viewmodel.ViewModelConsumer
import app.viewmodel.ViewModelObserver
import app.viewmodel.ViewModelSubscriber
import com.evneren.my4dm1.server.response.ReferralUser
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Referral list screen that feeds scroll, refresh, retry and click subjects into ReferralViewModel
 * and renders its list, refresh, empty and error state.
 */
class ReferralFragment2 : BaseFragment() {
    val viewModel: ReferralViewModel by viewModel()
    val adapter: O6.a_2<ReferralAdapter> = RxUtils.createSubjectWith(ReferralAdapter())

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427446, container, false)
        // Fails fast with the resource name instead of letting a null child reach
        // SwipeRecyclerBinding.bind.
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

        // Relies on bind having run, so this is never reached with a null binding.
        val recyclerView = (binding!! as LinearIncludeBinding).includeLayout.recyclerView
        val adapterSubject = adapter
        recyclerView.adapter = adapterSubject.j()
        // The same adapter.j() value both backs the RecyclerView and drives load-more, so paging
        // and display share one list.
        val customAdapter = adapterSubject.j() as BaseCustomAdapter<ReferralUser?>
        // Scroll-to-end pushes into loadMore, which is bound to the view model below; both must
        // use the same subject.
        recyclerView.addOnScrollListener(LoadMoreScrollListener(customAdapter, loadMore))

        bindViewModel(viewModel)
        val referralBinding = binding!! as LinearIncludeBinding
        val input = ViewFinder(this, 1)
        viewModel.lifecycle.f(lifecycleProvider())
        viewModel.bindEvent(fragmentVisible, ViewModelConsumer(viewModel, 0))
        // Throws if adapter.j() is null.
        viewModel.bindEvent(adapter.j()!!.itemClick, ViewModelObserver(viewModel, 0))
        viewModel.bindEvent(swipeRefresh, ViewModelSubscriber(viewModel, 0))
        viewModel.bindEvent(retryClick, ViewModelConsumer(viewModel, 1))
        viewModel.bindEvent(emptyClick, ViewModelObserver(viewModel, 1))
        viewModel.bindEvent(loadMore, ViewModelSubscriber(viewModel, 1))

        observe(viewModel.referralList, FragmentObserver(this, 1))
        observe(viewModel.refreshing, FragmentObserver(this, 0))
        observe(viewModel.emptyState, EventConsumer(this, 1))
        observe(viewModel.error, EventAction(this, 2))
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Fires on every switch to visible, not just the first, so the view model can see repeated
        // visibility events.
        if (menuVisible)
            fragmentVisible.f(Unit)
    }
}
