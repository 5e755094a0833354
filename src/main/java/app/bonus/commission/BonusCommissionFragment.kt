/*
 * Shows a swipe-refreshable, paged list of bonus commissions under a pair of text fields filled
 * from date pickers. createBinding inflates the layout and binds its two required child views, and
 * onViewCreated then attaches one shared adapter, forwards each UI event stream to the view model
 * and observes its outputs to update the fields, the list and the refresh indicator. Picked dates
 * go back into the view model's pickedFromDate and pickedToDate streams, and observers of those
 * streams write the text into the fields. setMenuVisibility adds one more event, fired each time
 * the fragment becomes visible.
 */
package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.adapter.BonusCommissionAdapter
import android.app.DatePickerDialog
import app.ui.listener.LoadMoreScrollListener
import java.util.Calendar
import java.util.Locale
import app.core.BaseFragment
import app.util.LiveDataFactory
import app.ui.databinding.SpinnerButtonsBinding
import app.ui.databinding.SpinnerRefreshBinding
import app.ui.databinding.SwipeRecyclerBinding
import app.util.ViewUtils
import app.viewmodel.BonusViewModel
import app.viewmodel.CommissionAction
import app.viewmodel.CommissionCallback
import app.viewmodel.CommissionConsumer
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Lists bonus commissions, filtered by two spinners.
 */
class BonusCommissionFragment : BaseFragment() {
  @OptIn(KoinInternalApi::class)
  private val viewModelHolder: Lazy<BonusViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    resolveViewModel(
      BonusViewModel::class,
      viewModelStore,
      extras = defaultViewModelCreationExtras,
      qualifier = null,
      scope = getKoinScope(),
      parameters = null
    )
  }

  /**
   * A single adapter per fragment instance; the same object is given to the RecyclerView, the
   * scroll listener and the item-click subscription.
   */
  private val adapterHolder = LiveDataFactory.behaviorRelay(BonusCommissionAdapter())

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
    // Not attached to parent here; the root is later cast to LinearLayout when building the
    // binding.
    val view = inflater.inflate(2131427433, parent, false)
    // Id reported when a required child view is missing
    var missingId = 2131231038
    // Children are checked in order and missingId always names the first one absent, e.g. if the
    // first is found but the second is not, it is reassigned to the second id before the throw.
    val spinnerView = views.ViewFinder.findChildViewById(view, 2131231038)
    if (spinnerView != null) {
      val spinnerBinding = SpinnerButtonsBinding.bind(spinnerView)
      val swipeView = views.ViewFinder.findChildViewById(view, 2131231319)
      if (swipeView != null) {
        val swipeBinding = SwipeRecyclerBinding.bind(swipeView)
        return SpinnerRefreshBinding(view as LinearLayout, spinnerBinding, swipeBinding)
      }
      missingId = 2131231319
    }
    // Reached only when one of the two child views was not found.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Relies on inflateBinding having run before onViewCreated. Otherwise the cast throws.
    val binding = this.binding as SpinnerRefreshBinding
    with(binding.swipeBinding.recyclerView) {
      adapter = adapterHolder.value
      // The scroll listener watches the same adapter instance that was just attached, so its
      // events come from the list being shown.
      addOnScrollListener(LoadMoreScrollListener(adapterHolder.value!!, loadMoreEvent))
    }
    bindViewModel(viewModelHolder.value)

    val viewModel = viewModelHolder.value
    // A pull gesture becomes swipeRefreshEvent, which is subscribed below alongside refreshEvent
    // and retryEvent.
    binding.swipeBinding.swipeRefresh.setOnRefreshListener { swipeRefreshEvent.accept(Unit) }
    viewModel.subscribe(visibleEvent, CommissionConsumer(viewModel, 1))
    viewModel.subscribe(adapterHolder.value!!.itemClickEvent, CommissionConsumer(viewModel, 2))
    viewModel.subscribe(refreshEvent, CommissionCallback(viewModel, 3))
    viewModel.subscribe(retryEvent, CommissionAction(viewModel, 3))
    viewModel.subscribe(swipeRefreshEvent, CommissionConsumer(viewModel, 3))
    viewModel.subscribe(loadMoreEvent, CommissionCallback(viewModel, 4))
    val spinnerBinding = binding.spinnerBinding
    viewModel.subscribe(spinnerBinding.firstSpinner.throttleClick, CommissionAction(viewModel, 4))
    viewModel.subscribe(spinnerBinding.secondSpinner.throttleClick, CommissionAction(viewModel, 0))
    viewModel.subscribe(spinnerBinding.secondSpinner.textChanges(), CommissionConsumer(viewModel, 0))
    viewModel.subscribe(spinnerBinding.firstSpinner.textChanges(), CommissionCallback(viewModel, 0))
    // The first button passes 0 as its throttling argument and the second passes 250, so the two
    // buttons are throttled differently.
    viewModel.subscribe(
      LiveDataFactory.throttledClicks(spinnerBinding.firstButton, 0L),
      CommissionCallback(viewModel, 2)
    )
    viewModel.subscribe(
      LiveDataFactory.throttledClicks(spinnerBinding.secondButton, 250L),
      CommissionAction(viewModel, 2)
    )

    observe(viewModel.isRefreshing) { binding.swipeBinding.swipeRefresh.isRefreshing = it }
    // The picker opens at the emitted string; its result is emitted into pickedFromDate, which the
    // observer further down writes into the first field.
    observe(viewModel.openFromDatePicker) { pickDate(it) { date -> viewModel.pickedFromDate.emit(date) } }
    observe(viewModel.openToDatePicker) { pickDate(it) { date -> viewModel.pickedToDate.emit(date) } }
    observe(viewModel.resetOutput) { // UploadSubscriber kind 0: both date fields cleared
      binding.spinnerBinding.firstSpinner.setEditTextText(""); binding.spinnerBinding.secondSpinner.setEditTextText("")
    }
    observe(viewModel.fromDateValidation) { binding.spinnerBinding.firstSpinner.setValidateError(it) }
    observe(viewModel.pickedFromDate) { binding.spinnerBinding.firstSpinner.setEditTextText(it) }

    // Each emission replaces the adapter's whole data set.
    observe(viewModel.commissionList) { adapterHolder.value!!.setData(it) } // ActionDispatcher kind 0: the rows
    observe(viewModel.toDateValidation) { binding.spinnerBinding.secondSpinner.setValidateError(it) }
    observe(viewModel.pickedToDate) { binding.spinnerBinding.secondSpinner.setEditTextText(it) }
  }

  override fun setMenuVisibility(menuVisible: Boolean) {
    super.setMenuVisibility(menuVisible)
    // Only a change to visible emits; hiding the fragment sends nothing.
    if (menuVisible) {
      visibleEvent.accept(Unit)
    }
  }

  /** A date picker at [current] (yyyy-MM-dd, or today); the picked date goes to [onPicked]. */
  private fun pickDate(current: String, onPicked: (String) -> Unit) {
    val calendar = Calendar.getInstance()
    // The date is used only if all three dash-separated parts parse as integers, e.g. "10-7-9"
    // sets year 10, month index 6, day 9; anything else leaves the calendar at today.
    current.split("-").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 3 }?.let { calendar.set(it[0], it[1] - 1, it[2]) }
    // The picker's month is zero-based, so 1 is added back; Locale.US with zero padding turns
    // month index 6 and day 9 into "-07-09".
    DatePickerDialog(requireContext(), { _, y, m, d -> onPicked(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
      calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
  }
}
