package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.adapter.BonusCommissionAdapter
import app.core.BaseCustomAdapter
import app.core.BaseFragment
import app.core.LiveDataFactory
import app.server.response.BonusCommission
import app.ui.ClickEventHandler
import app.ui.InputWatcher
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
  /**
   * Created lazily on first access without locking, so it must only be read on the main thread.
   * Every later read returns the same view model, tied to this fragment's view-model store and
   * Koin scope.
   */
  @OptIn(KoinInternalApi::class)
  private val viewModelHolder: Lazy<BonusViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    val store = this.viewModelStore
    val extras = this.defaultViewModelCreationExtras
    val koinScope = this.getKoinScope()
    resolveViewModel(
      BonusViewModel::class,
      store,
      extras = extras,
      qualifier = null,
      scope = koinScope,
      parameters = null
    )
  }

  private val adapterHolder = LiveDataFactory.behaviorRelay(BonusCommissionAdapter())

  override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
    val view = inflater.inflate(2131427433, parent, false)
    // Id reported when a required child view is missing
    var missingId = 2131231038
    // Each required child is looked up in turn. The first one that is missing decides which id is
    // reported in the exception.
    val spinnerView = ViewUtils.findChildViewById(view, 2131231038)
    if (spinnerView != null) {
      val spinnerBinding = SpinnerButtonsBinding.bind(spinnerView)
      val swipeView = ViewUtils.findChildViewById(view, 2131231319)
      if (swipeView != null) {
        val swipeBinding = SwipeRecyclerBinding.bind(swipeView)
        // Assumes the inflated root is a LinearLayout. Any other root type throws
        // ClassCastException here.
        return SpinnerRefreshBinding(view as LinearLayout, spinnerBinding, swipeBinding)
      }
      // The first child was found, so the second lookup is the one that failed.
      missingId = 2131231319
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Relies on inflateBinding having run before onViewCreated. Otherwise the !! throws.
    val binding = viewBinding!! as SpinnerRefreshBinding
    with(binding.swipeBinding.recyclerView) {
      adapter = adapterHolder.value
      // The click handler wraps the same adapter instance that was just attached, so its events
      // come from the list being shown.
      h(ClickEventHandler(adapterHolder.value as BaseCustomAdapter<BonusCommission?>, loadMoreEvent))
    }
    setupViewModel(viewModelHolder.value)

    val inputBinding = viewBinding!! as SpinnerRefreshBinding
    val viewModel = viewModelHolder.value
    InputWatcher(this, inputBinding)
    viewModel.contextInput.emit(screenContext())
    viewModel.bindInput(visibleEvent, CommissionConsumer(viewModel, 1))
    viewModel.bindInput(adapterHolder.value!!.itemClickEvent, CommissionConsumer(viewModel, 2))
    // Refresh, retry and swipe-refresh are all bound with argument 3, through different wrapper
    // types.
    viewModel.bindInput(refreshEvent, CommissionCallback(viewModel, 3))
    viewModel.bindInput(retryEvent, CommissionAction(viewModel, 3))
    viewModel.bindInput(swipeRefreshEvent, CommissionConsumer(viewModel, 3))
    viewModel.bindInput(loadMoreEvent, CommissionCallback(viewModel, 4))
    val spinnerBinding = inputBinding.spinnerBinding
    viewModel.bindInput(spinnerBinding.firstSpinner.throttleClick, CommissionAction(viewModel, 4))
    viewModel.bindInput(spinnerBinding.secondSpinner.throttleClick, CommissionAction(viewModel, 0))
    viewModel.bindInput(spinnerBinding.secondSpinner.valueChanges(), CommissionConsumer(viewModel, 0))
    viewModel.bindInput(spinnerBinding.firstSpinner.valueChanges(), CommissionCallback(viewModel, 0))
    // The reset button uses a 0 ms window, while the search button below uses 250 ms.
    viewModel.bindInput(
      LiveDataFactory.throttleClicks(spinnerBinding.resetButton, 0L),
      CommissionCallback(viewModel, 2)
    )
    viewModel.bindInput(
      LiveDataFactory.throttleClicks(spinnerBinding.searchButton, 250L),
      CommissionAction(viewModel, 2)
    )

    val outputBinding = viewBinding!! as SpinnerRefreshBinding
    val outputs = viewModelHolder.value
    observe(outputs.nameOutput, CommissionsObserver(this, 1))
    observe(outputs.pendingOutput, PendingObserver(this, 0))
    observe(outputs.settledOutput, SettledObserver(this, 0))
    observe(outputs.resetOutput, ResetObserver(outputBinding, 0))
    observe(outputs.validationOutput, ValidationObserver(outputBinding, this))
    observe(outputs.userIdOutput, UserIdObserver(outputBinding, this))

    val stateBinding = viewBinding!! as SpinnerRefreshBinding
    val states = viewModelHolder.value
    observe(states.commissionsOutput, CommissionsObserver(this, 0))
    observe(states.validationEvent, ValidationObserver(this, stateBinding))
    observe(states.userIdEvent, UserIdObserver(this, stateBinding))
  }

  override fun setMenuVisibility(menuVisible: Boolean) {
    super.setMenuVisibility(menuVisible)
    // Only the change to visible emits. Becoming hidden sends nothing to the view model.
    if (menuVisible) {
      visibleEvent.emit(Unit)
    }
  }
}
