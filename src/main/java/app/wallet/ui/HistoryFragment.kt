/*
 * Shows a paginated, filterable history list on a swipe-refresh screen and wires it to
 * HistoryViewModel in both directions. Lifecycle events, list scrolling, item clicks, spinner and
 * button taps and the date relays are subscribed into the view model. Its output streams are
 * observed back into the adapter, the refresh spinner, dialogs and the date picker. The search
 * text read in onCreate is in place before onViewCreated builds the adapter from it.
 * historyAdapter, fromDate and toDate are public so that HistoryEventConsumer can fill and clear
 * them.
 */
package app.wallet.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.LiveDataFactory
import app.ui.adapter3.HistoryAdapter
import app.ui.consumer.BindingUpdater
import app.ui.databinding.SpinnerButtonsBinding
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.ui.listener.LoadMoreScrollListener
import views.ViewFinder
import app.bonus.commission.BundlePackageReader
import app.util.ViewBindingConsumer
import app.wallet.viewmodel.DashboardActionHandler
import app.wallet.viewmodel.DashboardEventHandler
import app.wallet.viewmodel.DashboardInputHandler
import app.wallet.HistoryViewModel
import app.core.BaseAdapter
import app.core.BaseFragment
import com.evneren.my4dm1.common.view.LottieAnimatorSwipeRefreshLayout
import com.evneren.my4dm1.server.response.HistoryData
import android.app.DatePickerDialog
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.functions.Consumer
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

class HistoryFragment : BaseFragment() {

    private val viewModel: HistoryViewModel by viewModel()

    /**
     * Holds the text from the "STRING" argument. onViewCreated reads its current value to build
     * the adapter and also forwards it to the view model.
     */
    val searchString: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /**
     * Starts with an adapter created with "". onViewCreated may replace it, and
     * HistoryEventConsumer sets list data on whichever adapter the relay currently holds.
     */
    val historyAdapter: BehaviorRelay<HistoryAdapter> = LiveDataFactory.behaviorRelay(HistoryAdapter(""))

    /**
     * Filter dates as yyyy-MM-dd text. pickDate writes fromDate from the start-date dialog,
     * HistoryEventConsumer clears both, and each change flows on to the view model.
     */
    val fromDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val toDate: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427435, group, false)
        // Id of the first required child that is missing, reported below
        var missingId = 2131231037
        // Worked case: if the LinearLayout is found but the spinner view is not, missingId has
        // already moved to 2131231038, and the thrown message names that view.
        if ((ViewFinder.findChildViewById(view, 2131231037) as LinearLayout?) != null) {
            missingId = 2131231038
            val spinnerView = ViewFinder.findChildViewById(view, 2131231038)
            if (spinnerView != null) {
                val spinnerBinding = SpinnerButtonsBinding.bind(spinnerView)
                // The root is cast rather than looked up, so a root of another type throws
                // ClassCastException instead of the NullPointerException below.
                val layout = view as LottieAnimatorSwipeRefreshLayout
                val recyclerView = (ViewFinder.findChildViewById(view, 2131231556) as RecyclerView?)
                if (recyclerView != null) {
                    return SwipeRecyclerSpinnerBinding(layout, spinnerBinding, recyclerView)
                }
                missingId = 2131231556
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Emits refreshEvent each time the fragment is reported visible, so the list reloads through
     * DashboardEventHandler kind 0, just as a pull to refresh does.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            refreshEvent.accept(Unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Reads the optional "STRING" argument by its expected type
            val type: KClass<*> = String::class
            // With type fixed to String::class, the first branch is taken, so value is the string
            // stored under "STRING", or null when that key is absent.
            val value: Any? = when {
                type == String::class -> arguments.getString("STRING")
                type == Int::class -> arguments.getInt("STRING", 0)
                type == Double::class -> arguments.getDouble("STRING", 0.0)
                type == Boolean::class -> arguments.getBoolean("STRING", false)
                Parcelable::class.java.isAssignableFrom(String::class.java) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundlePackageReader.readParcelable(arguments)
                    } else {
                        arguments.getParcelable<Parcelable>("STRING") as? String
                    }
                }
                else -> null
            }
            val text = value as? String
            // Only a present string is pushed; otherwise searchString is left untouched.
            if (text != null) {
                searchString.accept(text)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding as SwipeRecyclerSpinnerBinding
        val searchText = searchString.value
        // The replacement adapter must be in place before the RecyclerView, the scroll listener
        // and the itemClicks subscription below take historyAdapter, so that all three share one
        // instance.
        if (searchText != null) {
            historyAdapter.accept(HistoryAdapter(searchText))
        }
        val recyclerView = viewBinding.recyclerView
        recyclerView.adapter = historyAdapter.value
        // This cast requires HistoryAdapter to be a BaseAdapter of HistoryData, which
        // LoadMoreScrollListener takes together with loadMoreEvent.
        val adapter = historyAdapter.value as BaseAdapter<HistoryData>
        recyclerView.addOnScrollListener(LoadMoreScrollListener(adapter, loadMoreEvent))
        bindViewModel(viewModel)

        val inputBinding = binding as SwipeRecyclerSpinnerBinding
        val spinnerBinding = inputBinding.spinnerBinding
        viewModel.viewSubject.accept(baseView())
        viewModel.subscribe(refreshEvent, DashboardEventHandler(viewModel, 0))
        viewModel.subscribe(startEvent, DashboardActionHandler(viewModel, 3))
        viewModel.subscribe(resumeEvent, DashboardInputHandler(viewModel, 3))
        viewModel.subscribe(pauseEvent, DashboardEventHandler(viewModel, 5))
        viewModel.subscribe(loadMoreEvent, DashboardActionHandler(viewModel, 4))
        // As a BehaviorRelay, searchString hands its latest value to this new subscriber at once,
        // so text read in onCreate reaches the view model right away.
        viewModel.subscribe(searchString, DashboardInputHandler(viewModel, 4))
        // The !! throws NullPointerException if historyAdapter yields no adapter at this point.
        viewModel.subscribe(historyAdapter.value!!.itemClickEvent, DashboardActionHandler(viewModel, 0))
        viewModel.subscribe(spinnerBinding.firstSpinner.throttleClick, DashboardInputHandler(viewModel, 0))
        viewModel.subscribe(spinnerBinding.secondSpinner.throttleClick, DashboardEventHandler(viewModel, 1))
        // Both date relays replay their latest value on subscription, so dates already chosen
        // reach the view model again whenever the view is rebuilt.
        viewModel.subscribe(toDate, DashboardActionHandler(viewModel, 1))
        viewModel.subscribe(fromDate, DashboardEventHandler(viewModel, 3))
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(spinnerBinding.firstButton, 0L),
            DashboardActionHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(spinnerBinding.secondButton, 250L),
            DashboardInputHandler(viewModel, 2)
        )
        viewModel.subscribe(viewModel.eventManager.events, DashboardEventHandler(viewModel, 4))

        val outputBinding = binding as SwipeRecyclerSpinnerBinding
        observe(viewModel.noDataVisible, BindingUpdater(outputBinding, 15))
        // EventDispatcher kind 12 (ViewUpdater) writes a text into this binding; the stream is the refresh state, so it is shown as that
        observe(viewModel.refreshingState, Consumer { outputBinding.swipeRefresh.isRefreshing = it })
        // A pull reloads the list as refreshEvent does; refreshingState ends the spinner
        outputBinding.swipeRefresh.setOnRefreshListener { refreshEvent.accept(Unit) }
        // List data goes through HistoryEventConsumer kind 1 to the adapter held in
        // historyAdapter, which is the same instance attached to the RecyclerView and the scroll
        // listener above.
        observe(viewModel.historyList, HistoryEventConsumer(this, 1))
        observe(viewModel.paginationState, HistoryStateConsumer(this, 2))
        observe(viewModel.loadingState, HistoryActionConsumer(this, 1))
        // A filter reset clears fromDate and toDate, and those relays then emit into the view
        // model through the subscriptions above.
        observe(viewModel.resetFilter, HistoryEventConsumer(this, 2))
        // MultiCallback kind 9 (this binding's from-date field): the from-date picker; the field's error comes through showError
        observe(viewModel.startDateDialog, Consumer { pickDate(it, fromDate) })
        observe(viewModel.endDateDialog, ViewBindingConsumer(14, outputBinding, this))

        observe(viewModel.showStartDate, HistoryStateConsumer(this, 0))
        observe(viewModel.showEndDate, HistoryStateConsumer(this, 1))
        observe(viewModel.showError, HistoryActionConsumer(this, 0))
        observe(viewModel.showMessage, HistoryEventConsumer(this, 0))
    }

    /** Opens a date picker on [current] (yyyy-MM-dd, or today) and hands the picked date to [target]. */
    fun pickDate(current: String, target: BehaviorRelay<String>) {
        // Splits on '-' and drops any piece that is not an integer. Only exactly three numbers
        // count as a date, and anything else opens the picker on today.
        val parts = current.split("-").mapNotNull { it.toIntOrNull() }
        val today = java.util.Calendar.getInstance()
        // The month is 1-based in the text but 0-based for DatePickerDialog, so 1 is subtracted
        // here and added back when formatting: a picked month index of 2 is written as 03.
        val (y, m, d) = if (parts.size == 3) Triple(parts[0], parts[1] - 1, parts[2])
            else Triple(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH))
        // Formats with zero padding and Locale.US so the digits stay ASCII on any device locale,
        // which keeps the text parseable by this method the next time the picker opens.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            target.accept(String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, y, m, d).show()
    }
}
