package app.wallet.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.extension.RxExtensions
import app.ui.action.ViewUpdater
import app.ui.adapter3.HistoryAdapter
import app.ui.consumer.BindingUpdater
import app.ui.databinding.SpinnerButtonsBinding
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.ui.list.AdapterScrollListener
import app.ui.view.ViewFinder
import app.util.BundleReader
import app.util.ViewBindingAction
import app.util.ViewBindingConsumer
import app.wallet.viewmodel.DashboardActionHandler
import app.wallet.viewmodel.DashboardEventHandler
import app.wallet.viewmodel.DashboardInputHandler
import app.wallet.viewmodel.DashboardViewModel
import com.evneren.my4dm1.base.BaseCustomAdapter
import app.core.BaseFragment
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout
import com.evneren.my4dm1.server.response.HistoryData
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

class HistoryFragment : BaseFragment() {

    private val viewModel: DashboardViewModel by viewModel()

    val searchString: O6.a_2<String> = RxExtensions.createSubject()

    val historyState: O6.a_2<HistoryAdapter> = RxExtensions.createSubjectWith(HistoryAdapter(""))

    val fromDate: O6.a_2<String> = RxExtensions.createSubject()
    val toDate: O6.a_2<String> = RxExtensions.createSubject()

    /**
     * Required children are checked in a fixed order, and missingId is updated before each lookup
     * so the exception names the first absent one.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(2131427435, group, false)
        // Id of the first required child that is missing, reported below
        var missingId = 2131231037
        if (ViewFinder.findChildViewById<LinearLayout>(view, 2131231037) != null) {
            missingId = 2131231038
            val spinnerView = ViewFinder.findChildViewById<View>(view, 2131231038)
            if (spinnerView != null) {
                val spinnerBinding = SpinnerButtonsBinding.bind(spinnerView)
                // The root must be a LottieAnimatorSwipeRefreshLayout, or this cast throws
                // ClassCastException before the RecyclerView is checked.
                val layout = view as LottieAnimatorSwipeRefreshLayout
                val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, 2131231556)
                if (recyclerView != null) {
                    return SwipeRecyclerSpinnerBinding(layout, spinnerBinding, recyclerView)
                }
                missingId = 2131231556
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Only a true visibility passes Unit to refreshEvent, and it does so on every such call;
        // hiding the fragment sends nothing.
        if (menuVisible) {
            refreshEvent.f(Unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Reads the optional "STRING" argument by its expected type
            val type: KClass<*> = String::class
            val value: Any? = when {
                type == String::class -> arguments.getString("STRING")
                type == Int::class -> arguments.getInt("STRING", 0)
                type == Double::class -> arguments.getDouble("STRING", 0.0)
                type == Boolean::class -> arguments.getBoolean("STRING", false)
                Parcelable::class.java.isAssignableFrom(String::class.java) -> {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleReader.readParcelable(arguments)
                    } else {
                        arguments.getParcelable<Parcelable>("STRING") as? String
                    }
                }
                else -> null
            }
            // A missing "STRING" key or a non-String value gives null here, so searchString is
            // left alone and the adapter keeps its empty query.
            val text = value as? String
            if (text != null) {
                searchString.f(text)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding!! as SwipeRecyclerSpinnerBinding
        val searchText = searchString.j()
        // The replacement adapter must be in place before the RecyclerView, the scroll listener
        // and the itemClicks subscription below take historyState, so that all three share one
        // instance.
        if (searchText != null) {
            historyState.f(HistoryAdapter(searchText))
        }
        val recyclerView = viewBinding.recyclerView
        recyclerView.adapter = historyState.j()
        // This cast requires HistoryAdapter to be a BaseCustomAdapter of HistoryData?, which
        // AdapterScrollListener takes together with loadMoreEvent.
        val adapter = historyState.j() as BaseCustomAdapter<HistoryData?>
        recyclerView.h(AdapterScrollListener(adapter, loadMoreEvent))
        setupViewModel(viewModel)

        val inputBinding = binding!! as SwipeRecyclerSpinnerBinding
        val spinnerBinding = inputBinding.spinnerBinding
        // Input object handed to the view model; its members are read directly below
        val input = ViewFinder(this, inputBinding, 26)
        viewModel.viewSubject.f(baseView())
        viewModel.subscribeInput(refreshEvent, DashboardEventHandler(viewModel, 0))
        viewModel.subscribeInput(startEvent, DashboardActionHandler(viewModel, 3))
        viewModel.subscribeInput(resumeEvent, DashboardInputHandler(viewModel, 3))
        viewModel.subscribeInput(pauseEvent, DashboardEventHandler(viewModel, 5))
        viewModel.subscribeInput(loadMoreEvent, DashboardActionHandler(viewModel, 4))
        viewModel.subscribeInput(searchString, DashboardInputHandler(viewModel, 4))
        // The !! throws NullPointerException if historyState yields no adapter at this point.
        viewModel.subscribeInput(historyState.j()!!.itemClicks, DashboardActionHandler(viewModel, 0))
        viewModel.subscribeInput(spinnerBinding.fromDateInput.throttleClick, DashboardInputHandler(viewModel, 0))
        viewModel.subscribeInput(spinnerBinding.toDateInput.throttleClick, DashboardEventHandler(viewModel, 1))
        viewModel.subscribeInput(toDate, DashboardActionHandler(viewModel, 1))
        viewModel.subscribeInput(fromDate, DashboardEventHandler(viewModel, 3))
        // Reset passes a window of 0L while search uses 250L, so only search taps are thinned.
        viewModel.subscribeInput(
            RxExtensions.throttleClick(spinnerBinding.resetButton, 0L),
            DashboardActionHandler(viewModel, 2)
        )
        viewModel.subscribeInput(
            RxExtensions.throttleClick(spinnerBinding.searchButton, 250L),
            DashboardInputHandler(viewModel, 2)
        )
        viewModel.subscribeInput(viewModel.eventManager.events, DashboardEventHandler(viewModel, 4))

        val outputBinding = binding!! as SwipeRecyclerSpinnerBinding
        observe(viewModel.noDataVisible, BindingUpdater(outputBinding, 15))
        observe(viewModel.refreshingState, ViewUpdater(outputBinding, 12))
        // Each HistoryEventConsumer kind must match the value its stream carries: 1 for the list,
        // 2 for the Unit reset and 0 for the message text.
        observe(viewModel.historyList, HistoryEventConsumer(this, 1))
        observe(viewModel.paginationState, HistoryStateConsumer(this, 2))
        observe(viewModel.loadingState, HistoryActionConsumer(this, 1))
        observe(viewModel.resetFilter, HistoryEventConsumer(this, 2))
        observe(viewModel.startDateDialog, ViewBindingAction(9, outputBinding, this))
        observe(viewModel.endDateDialog, ViewBindingConsumer(14, outputBinding, this))

        binding!!
        observe(viewModel.showStartDate, HistoryStateConsumer(this, 0))
        observe(viewModel.showEndDate, HistoryStateConsumer(this, 1))
        observe(viewModel.showError, HistoryActionConsumer(this, 0))
        observe(viewModel.showMessage, HistoryEventConsumer(this, 0))
    }
}
