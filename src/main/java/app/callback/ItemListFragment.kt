/*
 * Shows contact entries in a RecyclerView and opens a tapped entry with an ACTION_VIEW intent. In
 * onViewCreated the Koin-resolved ContactUsViewModel gets two inputs, initEvent and the adapter's
 * click index, which fill viewModel.contacts and viewModel.message. Observers of those two streams
 * feed the adapter and start the activity. The subscriptions and observers are set up before
 * initEvent fires, so the first load reaches them.
 */
package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.net.Uri
import app.core.BaseFragment
import app.ui.adapter2.ContactUsItemAdapter
import app.ui.databinding.RecyclerListBinding
import app.util.LiveDataFactory
import views.ViewFinder
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxrelay3.BehaviorRelay
import com.evneren.my4dm1.server.response.ContactUs
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import viewmodel.ContactUsViewModel
import viewmodel.KoinModuleFunction
import org.koin.core.annotation.KoinInternalApi

class ItemListFragment : BaseFragment() {

    @OptIn(KoinInternalApi::class)
    val viewModel: Lazy<ContactUsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ContactUsViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras,
            qualifier = null, scope = getKoinScope(), parameters = null
        )
    }

    /**
     * Seeded with one adapter, which both the click subscription and the RecyclerView use.
     */
    val adapterSubject: BehaviorRelay<ContactUsItemAdapter> = LiveDataFactory.behaviorRelay(ContactUsItemAdapter())

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427443, group, false)
        val recyclerView = ViewFinder.findChildViewById(view, 2131231555) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231555))
        return RecyclerListBinding(view as LinearLayout, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel.value
        bindViewModel(viewModel)
        val binding = binding as RecyclerListBinding

        // Input for the view model; its values are passed on below
        viewModel.subscribe(initEvent) {
            // EventDispatcher kind 2: the CMS contacts without the WhatsApp bot/OTP entries
            viewModel.sessionManager.getCmsData()?.contactUs?.let { contactUs ->
                val filteredList = ArrayList<ContactUs>(contactUs.filterNotNull())
                // Contacts for which KoinModuleFunction(0) returns true are dropped, and a null
                // result keeps the entry. If the CMS data or its contact list is null, contacts is
                // left unchanged.
                filteredList.removeIf { KoinModuleFunction(0).invoke(it) == true }
                viewModel.contacts.accept(filteredList)
            }
        }
        // Clicks give an index into the current contacts list; an entry with a null value emits no
        // message.
        viewModel.subscribe(adapterSubject.value!!.itemClickEvent) {
            // DispatchListener kind 4: the tapped contact's value
            viewModel.contacts.value?.get(it)?.value?.let { v -> viewModel.message.emit(v) }
        }

        // UploadSubscriber kind 28 (the two streams were crossed): the list into the adapter
        observe(viewModel.contacts) { adapterSubject.value?.setData(it) }
        // ActionDispatcher kind 28: open the contact's WhatsApp link or URL
        observe(viewModel.message) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapterSubject.value
        // Disabling splitting keeps a second finger from starting a touch on another row at the
        // same time.
        recyclerView.isMotionEventSplittingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        initEvent.accept(Unit)
    }
}
