package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bonus.commission.ActionDispatcher
import app.bonus.commission.UploadSubscriber
import app.core.BaseFragment
import app.ui.adapter2.ContactUsItemAdapter
import app.ui.databinding.RecyclerListBinding
import app.util.LiveDataFactory
import app.util.ViewFinder
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import viewmodel.ContactUsViewModel
import viewmodel.ModelObserverAction

class ItemListFragment : BaseFragment() {

    /**
     * Resolved on first read and kept in this fragment's ViewModelStore, so it outlives view
     * recreation; no locking, as only lifecycle callbacks on the main thread read it.
     */
    val viewModel: Lazy<ContactUsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        val viewModelStore = this.viewModelStore
        val extras = defaultViewModelCreationExtras
        val koinScope = getKoinScope()
        resolveViewModel(
            ContactUsViewModel::class, viewModelStore, extras = extras,
            qualifier = null, scope = koinScope, parameters = null
        )
    }

    val adapterSubject: O6.a_2<ContactUsItemAdapter> = LiveDataFactory.createDefault(ContactUsItemAdapter())

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(2131427443, group, false)
        // A layout without this RecyclerView fails here with the missing ID's resource name, not
        // later on a null.
        val recyclerView = ViewFinder.findChildView(view, 2131231555) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231555))
        return RecyclerListBinding(view as LinearLayout, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel.value
        bindViewModel(viewModel)
        val binding = viewBinding!! as RecyclerListBinding

        // Input for the view model; its values are passed on below
        ViewFinder(this, 19)
        viewModel.screenHelperSubject.f(screenHelper())
        viewModel.subscribe(viewCreatedEvent, ModelObserverAction(viewModel, 2))
        viewModel.subscribe(adapterSubject.j()!!.item, ViewModelActionConsumer(viewModel, 4))

        observe(viewModel.contacts, ActionDispatcher(this, 28))
        observe(viewModel.message, UploadSubscriber(this, 28))

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapterSubject.j()
        // Stops a second finger's touch from going to a different row while the first is still
        // down.
        recyclerView.isMotionEventSplittingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(requireBaseContext())

        // Sent last, after the subscriptions and the adapter are set up, so the view model sees it
        // and the list can show what it loads.
        viewCreatedEvent.f(Unit)
    }
}
