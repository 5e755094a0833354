/*
 * Runs the bet-entry screen as a thin view layer over BetOneViewModel. onCreate first installs
 * adapters on the recycler views. It then binds BetOneInput's streams and the activity's own
 * subjects into the view model, and registers observers for the view model's outputs. The
 * activity-owned relays and states carry input that BetOneInput doesn't supply (bus events, menu
 * clicks, back presses, destruction) into the same bindings. onCreateEvent is emitted only after
 * every bind and observe call in onCreate, so everything bound to it is already subscribed when it
 * fires.
 */
package com.evneren.my4dm1.module.home.ui.activity

import adapter.BetNumberAdapter
import adapter.NumberTypeAdapter
import adapter.PoolAdapter
import adapter.ProviderTabAdapter
import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.BaseObserver
import base.SelectedItem
import betone.BetNumberAdapterListener
import betone.BetOneInput
import betone.OutputCallback
import betone.OutputConsumer
import betone.OutputHandler
import betone.OutputListener
import betone.OutputObserver
import betone.OutputReceiver
import bus.EventHandler
import com.appsflyer.internal.s_2
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.eventbus.ActionEvent
import com.evneren.my4dm1.server.response.ReBetCover
import com.evneren.my4dm1.util.DisposeBag
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.synthetic.main.activity_bet_one.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactive.Subjects
import subject.EventSubject
import subject.StateSubject
import viewext.ViewGroups
import viewmodel.BetOneViewModel
import viewmodel.InputCallback
import viewmodel.InputConsumer
import viewmodel.InputHandler
import viewmodel.InputListener
import viewmodel.InputObserver
import viewmodel.InputReceiver

class BetOneActivity : BaseActivity() {

    /**
     * Swallows item gestures while its RecyclerView is disabled. Interception returns true only
     * when rv.isEnabled is false, so a blocker still attached after re-enabling lets touches
     * through.
     */
    class TouchBlocker : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return !rv.isEnabled
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun c() {}
    }
    override fun hasBackButton(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_bet_one

    override fun getActivityTitle(): String = getString(R.string.bet_now)

    /**
     * Resolved lazily through Koin's viewModel delegate, so the first access, attachViewModel in
     * onCreate, creates or fetches it.
     */
    val viewModel: BetOneViewModel by viewModel()

    /**
     * Holds the ReBetCover read from the launching intent; it stays empty when the extra is
     * missing or has another type.
     */
    val betCoverState: StateSubject<ReBetCover> = Subjects.state()

    /**
     * Filled only from onEvent when a SelectedItem arrives, then fed to the view model by the
     * bindings in onCreate.
     */
    val providerIdState: StateSubject<Int> = Subjects.state()
    val numberTypeIdState: StateSubject<Int> = Subjects.state()
    /**
     * stateWith seeds these subjects with an adapter, so current() is already non-null when
     * onCreate assigns them to their recycler views.
     */
    val poolAdapter = Subjects.stateWith(PoolAdapter())
    val providerTabAdapter = Subjects.stateWith(ProviderTabAdapter())
    val numberTypeAdapter = Subjects.stateWith(NumberTypeAdapter())
    /**
     * Unlike the adapters above, this one starts empty because its listener needs the activity;
     * onCreate emits it before betNumberRecyclerView reads current().
     */
    val betNumberAdapter: StateSubject<BetNumberAdapter> = Subjects.state()
    /**
     * Event relays that turn bus events, menu clicks and back presses into streams the view model
     * is bound to.
     */
    val poolSelectRelay: EventSubject<Int> = Subjects.event()
    val numberSelectRelay = Subjects.event<Int>()
    val numberRemoveRelay = Subjects.event<Int>()
    val refreshRelay = Subjects.event<Unit>()
    val providerSelectRelay = Subjects.event<Int>()
    val clearNumbersRelay = Subjects.event<Unit>()
    val howToBetRelay = Subjects.event<Unit>()
    val backPressedRelay: EventSubject<Unit> = Subjects.event()

    /**
     * A state subject, unlike the event relays; it is emitted in onDestroy after super.onDestroy.
     */
    val destroyRelay = Subjects.state<Unit>()

    companion object {
        // Fallback for getIntExtra, so an event without an "INT" extra still emits 0.
        const val DEFAULT_VALUE = 0

        // Toggles isEnabled and adds or removes a TouchBlocker in the view's item-touch listener
        // list. The blocker is stored in view.tag so that re-enabling can find and remove that
        // exact instance. If the tag holds no listener, re-enabling only flips isEnabled.
        @JvmStatic
        fun setRecyclerEnabled(view: RecyclerView, value: Boolean) {
            view.isEnabled = value
            val list = view.mOnItemTouchListeners

            if (!value) {
                // Disable all touch events
                val blocker = TouchBlocker()
                list.add(blocker)
                view.tag = blocker
            } else {
                // Enable all touch events
                val blocker = view.tag as? RecyclerView.OnItemTouchListener
                if (blocker != null) {
                    // Issued before the blocker is removed, while the current gesture is still in
                    // progress.
                    view.requestDisallowInterceptTouchEvent(true)
                    list.remove(blocker)
                    // If the blocker owns the gesture in progress, the RecyclerView would keep
                    // sending it events after removal; clearing the reference stops that.
                    if (view.mInterceptingOnItemTouchListener == blocker) {
                        view.mInterceptingOnItemTouchListener = null
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches emit only a non-null ReBetCover; otherwise betCoverState stays empty.
        intent?.apply {
            // ── Retrieve the ReBetCover object from the Intent ───────────────────
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (s_2.b(this) as ReBetCover?)?.let(betCoverState::emit)
            } else {
                // Below TIRAMISU the cover comes from the deprecated getSerializableExtra under
                // the key "OBJECT".
                @Suppress("DEPRECATION")
                val obj = getSerializableExtra("OBJECT") as? ReBetCover
                obj?.let(betCoverState::emit)
            }
        }

        poolRecyclerView.apply {
            adapter = poolAdapter.current()
        }

        providerTabRecyclerView.apply {
            activityContext()
            layoutManager = object : LinearLayoutManager(0) {
                override fun d(): Boolean = false
            }
            adapter = providerTabAdapter.current()
        }
        numberTypeRecyclerView.apply {
            adapter = numberTypeAdapter.current()
        }

        // Must run before betNumberRecyclerView.apply; reversed, that recycler view would get a
        // null adapter.
        betNumberAdapter.emit(BetNumberAdapter(BetNumberAdapterListener(this)))

        betNumberRecyclerView.apply {
            adapter = betNumberAdapter.current()
        }

        nestedScrollVIew.apply {
            // CHANGING makes the container animate size changes of children, not only additions
            // and removals; this relies on the layout already supplying a LayoutTransition.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        customKeyboardView.apply {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        // Attached before any bind or observe call below.
        attachViewModel(viewModel)

        // Feed the screen's events into the view model
        val input = BetOneInput(this)
        // The DisposeBag owned by BetOneInput is handed to the view model through its disposeBag
        // subject.
        val bag: DisposeBag = input.disposeBag()
        viewModel.disposeBag.emit(bag)
        // Each bind pairs one source with a wrapper built from the view model and an integer. The
        // same integer recurs with different wrapper classes (7 appears with InputHandler,
        // InputCallback, InputListener and InputReceiver), so the integer alone does not identify
        // the target.
        viewModel.bind(betCoverState, InputObserver(viewModel, 0))
        viewModel.bind(onCreateEvent, InputCallback(viewModel, 0))
        viewModel.bind(resumeEvent, InputListener(viewModel, 0))
        viewModel.bind(pauseEvent, InputObserver(viewModel, 1))
        viewModel.bind(howToBetRelay, InputConsumer(viewModel, 1))
        viewModel.bind(input.providerTabClicks(), InputHandler(viewModel, 7))
        viewModel.bind(providerIdState, InputCallback(viewModel, 7))
        viewModel.bind(input.numberTypeClicks(), InputListener(viewModel, 7))
        viewModel.bind(numberTypeIdState, InputObserver(viewModel, 8))
        viewModel.bind(input.poolClicks(), InputConsumer(viewModel, 2))
        viewModel.bind(input.refreshClicks(), InputListener(viewModel, 3))
        viewModel.bind(input.numberSetClicks(), InputObserver(viewModel, 4))
        viewModel.bind(input.keyboardKeyClicks(), InputConsumer(viewModel, 4))
        viewModel.bind(input.keyboardDeleteClicks(), InputReceiver(viewModel, 4))
        viewModel.bind(input.keyboardClearClicks(), InputHandler(viewModel, 4))
        viewModel.bind(input.keyboardConfirmClicks(), InputCallback(viewModel, 4))
        viewModel.bind(input.keyboardCloseClicks(), InputListener(viewModel, 4))
        viewModel.bind(input.addNumberClicks(), InputObserver(viewModel, 5))
        viewModel.bind(input.removeNumberClicks(), InputConsumer(viewModel, 5))
        viewModel.bind(input.boxClicks(), InputReceiver(viewModel, 2))
        viewModel.bind(input.iBoxClicks(), InputHandler(viewModel, 2))
        viewModel.bind(input.reverseClicks(), InputCallback(viewModel, 2))
        viewModel.bind(input.permutationClicks(), InputListener(viewModel, 2))
        viewModel.bind(input.bigAmountChanges(), InputObserver(viewModel, 3))
        viewModel.bind(input.smallAmountChanges(), InputConsumer(viewModel, 3))
        viewModel.bind(input.straightAmountChanges(), InputReceiver(viewModel, 3))
        viewModel.bind(input.rollAmountChanges(), InputHandler(viewModel, 3))
        viewModel.bind(input.amountFocusChanges(), InputCallback(viewModel, 3))
        viewModel.bind(input.placeBetClicks(), InputConsumer(viewModel, 8))
        viewModel.bind(input.confirmBetClicks(), InputReceiver(viewModel, 8))
        viewModel.bind(poolSelectRelay, InputHandler(viewModel, 8))
        viewModel.bind(numberSelectRelay, InputCallback(viewModel, 8))
        viewModel.bind(numberRemoveRelay, InputListener(viewModel, 8))
        viewModel.bind(input.cancelBetClicks(), InputReceiver(viewModel, 5))
        viewModel.bind(input.clearAllClicks(), InputObserver(viewModel, 6))
        viewModel.bind(input.retryClicks(), InputConsumer(viewModel, 6))
        viewModel.bind(input.backClicks(), InputReceiver(viewModel, 6))
        viewModel.bind(input.betNumberSelections(), InputHandler(viewModel, 6))
        viewModel.bind(input.betNumberRemovals(), InputCallback(viewModel, 6))
        viewModel.bind(input.digitClicks(), InputListener(viewModel, 6))
        viewModel.bind(input.doubleZeroClicks(), InputObserver(viewModel, 7))
        viewModel.bind(input.randomNumberClicks(), InputConsumer(viewModel, 7))
        viewModel.bind(input.nextSetClicks(), InputReceiver(viewModel, 7))
        viewModel.bind(input.previousSetClicks(), InputHandler(viewModel, 5))
        viewModel.bind(input.addSetClicks(), InputCallback(viewModel, 5))
        viewModel.bind(input.removeSetClicks(), InputListener(viewModel, 5))
        viewModel.bind(input.betTypeClicks(), InputReceiver(viewModel, 1))
        viewModel.bind(input.providerDialogClicks(), InputHandler(viewModel, 1))
        viewModel.bind(refreshRelay, InputCallback(viewModel, 1))
        viewModel.bind(providerSelectRelay, InputListener(viewModel, 1))
        viewModel.bind(clearNumbersRelay, InputObserver(viewModel, 2))
        viewModel.bind(backPressedRelay, InputConsumer(viewModel, 0))
        viewModel.bind(input.keyboardToggleClicks(), InputReceiver(viewModel, 0))
        viewModel.bind(destroyRelay, InputHandler(viewModel, 0))

        // React to the view model's state
        observe(viewModel.poolListData, OutputObserver(this, 2))
        observe(viewModel.toastMessage, BaseObserver(6))
        observe(viewModel.providerTabData, OutputObserver(this, 5))
        observe(viewModel.numberTypeData, OutputConsumer(this, 5))
        observe(viewModel.betNumberData, OutputReceiver(this, 5))
        observe(viewModel.numberSetCount, OutputHandler(this, 5))
        observe(viewModel.selectedNumberSet, OutputCallback(this, 5))
        observe(viewModel.keyboardVisibility, OutputListener(this, 4))
        observe(viewModel.keyboardText, OutputObserver(this, 6))
        observe(viewModel.totalAmountText, OutputConsumer(this, 6))
        observe(viewModel.loadingState, OutputConsumer(this, 2))
        observe(viewModel.errorState, OutputReceiver(this, 2))
        observe(viewModel.betTypeData, OutputHandler(this, 2))
        observe(viewModel.bigAmountText, OutputCallback(this, 2))
        observe(viewModel.smallAmountText, OutputListener(this, 2))
        observe(viewModel.straightAmountText, OutputObserver(this, 3))
        observe(viewModel.rollAmountText, OutputConsumer(this, 3))
        observe(viewModel.placeBetEnabled, OutputReceiver(this, 3))
        observe(viewModel.confirmDialogData, OutputHandler(this, 3))
        observe(viewModel.betSuccessData, OutputCallback(this, 3))
        observe(viewModel.betFailNumberSets, OutputObserver(this, 4))
        observe(viewModel.selectedPoolPosition, OutputConsumer(this, 4))
        observe(viewModel.selectedProviderPosition, OutputReceiver(this, 4))
        observe(viewModel.selectedNumberTypePosition, OutputHandler(this, 4))
        observe(viewModel.howToBetPage, OutputCallback(this, 4))
        observe(viewModel.importantNote, OutputListener(this, 3))

        observe(viewModel.resetNumberSets, OutputObserver(this, 0))
        observe(viewModel.numberSetViewEnabled, OutputHandler(this, 0))
        observe(viewModel.focusNumberSetPosition, OutputCallback(this, 0))
        observe(viewModel.selectNewNumberSet, OutputListener(this, 0))
        observe(viewModel.numberSetText, OutputObserver(this, 1))
        observe(viewModel.keyboardProcessState, OutputConsumer(this, 1))
        observe(viewModel.clearKeyboardInput, OutputReceiver(this, 1))
        observe(viewModel.closeActivity, OutputHandler(this, 1))
        observe(viewModel.providerDialogData, OutputCallback(this, 1))
        observe(viewModel.numberTypeDialogData, OutputListener(this, 1))
        observe(viewModel.clearAllNumberSets, OutputConsumer(this, 0))
        observe(viewModel.recyclerTouchEnabled, OutputReceiver(this, 0))

        // Emitted last so the onCreateEvent binding above is already subscribed.
        onCreateEvent.emit(Unit)
    }

    /**
     * Receives ActionEvent from the event bus and translates it into subject emissions or direct
     * actions.
     */
    @EventHandler
    fun onEvent(event: ActionEvent) {
        val intent = event.intent
        // Branches on the ordinal of the event's action type
        when (event.action.ordinal) {
            1 -> {
                @Suppress("DEPRECATION")
                val item = intent?.getSerializableExtra("OBJECT") as? SelectedItem ?: return

                // Only types at ordinals 2 and 4 are routed, to provider and number type; a null
                // or other type is ignored.
                when (item.type?.ordinal) {
                    2 -> providerIdState.emit(item.id)
                    4 -> numberTypeIdState.emit(item.id)
                }
            }
            7 -> finish()
            10 -> {
                if (intent == null) return
                // A null intent returns without emitting; an intent lacking "INT" emits
                // DEFAULT_VALUE.
                providerSelectRelay.emit(intent.getIntExtra("INT", DEFAULT_VALUE))
            }
            11 -> {
                if (intent == null) return
                numberSelectRelay.emit(intent.getIntExtra("INT", DEFAULT_VALUE))
            }
            24 -> {
                // performClick fires the same listeners as a user tap on refreshImageView rather
                // than emitting refreshRelay.
                refreshImageView.performClick()
            }
            else -> {}
        }
    }


    /**
     * Resets the first count children of numberSetParentLayout to "0", grey text, no background
     * and a visible line. A null count loops zero times; a count of 3 touches children 0, 1 and 2.
     * Each child is assumed to exist and to contain numberTextView and lineView.
     */
    fun resetNumberSets(
        count: Int?,
    ) {

        for (i in 1..(count ?: 0)) {
            val textView = ViewGroups.childAt(numberSetParentLayout, i - 1)
                .findViewById<MaterialTextView>(R.id.numberTextView)
            val line = ViewGroups.childAt(numberSetParentLayout, i - 1)
                .findViewById<View>(R.id.lineView)
            textView.text = "0"
            textView.setTextColor(resourceManager().color(R.color.color_grey_D9))
            textView.background = null
            line.visibility = View.VISIBLE
        }
    }


    /**
     * System back runs only when customKeyboardView is GONE; in every other state the press
     * becomes a backPressedRelay emission for the view model.
     */
    override fun onBackPressed() {

        if (customKeyboardView.visibility == View.GONE && customKeyboardView.visibility == View.GONE) {
            super.onBackPressed()
        } else {
            backPressedRelay.emit(Unit)
        }
    }


    /**
     * Returning true shows the inflated how-to-bet menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_how_to_bet, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emitted after super.onDestroy, so the destroy signal reaches the view model after
        // base-class teardown.
        destroyRelay.emit(Unit)
    }

    /**
     * Emits howToBetRelay only for actionHowToBet, yet passes every item, that one included, on to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionHowToBet) {
            howToBetRelay.emit(Unit)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The safe call skips restoring when the bet-number adapter has not been emitted.
        betNumberAdapter.current()?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Adapter state is written to the same Bundle the framework saves, and is read back in
        // onRestoreInstanceState.
        betNumberAdapter.current()?.onSaveInstanceState(outState)
    }

}
