/*
 * Runs a betting screen. onCreate reads a ReBetCover from the launching intent, inflates the
 * layout and attaches list adapters. It then wires every click, relay and lifecycle event to a
 * numbered handler object bound to BetViewModel, and view-model state comes back through numbered
 * observer objects. Relays hold the adapters and inputs so handlers and observers can reach them
 * through the activity. Order matters in onCreate: the cover and the round adapter are accepted
 * before any subscription is made, and createdEvent fires only after all bindings exist. Lifecycle
 * callbacks forward resume, pause and destroy as events, and helper methods restyle option cards
 * and reset number-set cells.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import adapters.DayAdapter
import adapters.PoolAdapter
import adapters.RoundAdapter
import adapters.ThumbnailAdapter
import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.BetOneRequestCallback
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.ReBetCover
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import common.SelectedProviderObserver
import app.core.BaseActivity
import app.ui.databinding.BetOneScreenBinding
import kotlin.reflect.KClass
import app.model.BetSelectionState
import observer.BetOneBindingObserver
import observer.BetOneColorObserver
import observer.BetOneEnableObserver
import observer.BetOneIconObserver
import observer.BetOneNavigationObserver
import observer.BetOneStateObserver
import observer.BetOneTextObserver
import observer.BetOneVisibilityObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.LiveDataFactory
import app.util.ViewUtils
import app.bet.BetActionConsumer
import app.bet.BetOneActionHandler
import app.bet.BetOneEventHandler
import app.bet.BetViewModel

class BetOneActivity : BaseActivity() {

    companion object {
        /**
         * Fallback for a null size in updateNumberSet; it turns the loop range into 1..0, so no
         * cell is reset.
         */
        const val DEFAULT_INDEX = 0

        // While disabled, a listener kept in the view's tag swallows all item touches.
        @JvmStatic
        fun setRecyclerViewEnabled(view: RecyclerView, enabled: Boolean) {
            // Set in both branches because the blocker reads this flag on every intercept, not a
            // value captured when it was added.
            view.isEnabled = enabled
            if (!enabled) {
                val blocker = object : RecyclerView.OnItemTouchListener {
                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // Returning true claims the gesture for this listener, so later events go
                        // to the empty onTouchEvent above and item views never get them. Once
                        // isEnabled is true again this returns false, even if the listener is
                        // still attached.
                        return !rv.isEnabled
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                }
                view.addOnItemTouchListener(blocker)
                // Only the tag remembers the listener. The tag must not be reused for anything
                // else while the list is disabled, or the enable branch cannot find the listener
                // to remove it.
                view.tag = blocker
                return
            }
            // The as? cast yields null when the view was never disabled or the tag holds something
            // else; then only isEnabled changes and no listener is removed.
            val blocker = view.tag as? RecyclerView.OnItemTouchListener
            if (blocker != null) {
                // RecyclerView forwards this to its item touch listeners, the blocker included,
                // and to its parent before the blocker is taken off.
                view.requestDisallowInterceptTouchEvent(true)
                view.removeOnItemTouchListener(blocker)
            }
        }
    }

    /**
     * Assigned in onCreate before any binding is made; onBackPressed and the helper methods read
     * it, so calling them before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BetOneScreenBinding
    /**
     * Resolved lazily by Koin on first access, which is the setViewModel call in onCreate.
     */
    private val viewModel by viewModel<BetViewModel>()

    override val showsToolbar: Boolean = false
    override val screenTitle: String = ""
    /**
     * createdEvent fires at the end of setupViewModelBindings, resumedEvent after super.onResume
     * and pausedEvent before super.onPause; each is subscribed to its own handler.
     */
    val createdEvent = LiveDataFactory.mutableEvent<Unit>()
    val resumedEvent = LiveDataFactory.mutableEvent<Unit>()
    val pausedEvent = LiveDataFactory.mutableEvent<Unit>()

    /**
     * Has no seed. It holds a cover only when the intent carries one, and because it is a
     * BehaviorRelay it replays that cover to the subscription made later in onCreate.
     */
    val coverSubject: BehaviorRelay<ReBetCover> = LiveDataFactory.behaviorRelay()
    /**
     * Seeded with an adapter so value is never null; setupViewModelBindings relies on this when it
     * uses value!! to reach itemClickEvent.
     */
    val poolAdapterSubject: BehaviorRelay<PoolAdapter> =
        LiveDataFactory.behaviorRelay(PoolAdapter())
    val thumbnailAdapterSubject: BehaviorRelay<ThumbnailAdapter> =
        LiveDataFactory.behaviorRelay(ThumbnailAdapter())
    /**
     * Seeded for the same reason as the pool adapter: its itemClickEvent is read with value!!.
     */
    val dayAdapterSubject: BehaviorRelay<DayAdapter> =
        LiveDataFactory.behaviorRelay(DayAdapter())
    val roundAdapterSubject: BehaviorRelay<RoundAdapter> = LiveDataFactory.behaviorRelay()
    /**
     * Input relays fed from outside the click wiring, such as closeKeypadSubject from
     * onBackPressed. Most are routed to a handler in setupViewModelBindings.
     */
    val showADataSubject = LiveDataFactory.mutableEvent<Int>()
    val editRoundSubject = LiveDataFactory.mutableEvent<Int>()
    val clearSubject = LiveDataFactory.mutableEvent<Int>()
    val confirmSubject = LiveDataFactory.mutableEvent<Unit>()
    val clearAllSubject = LiveDataFactory.mutableEvent<Unit>()
    val deleteRoundSubject = LiveDataFactory.mutableEvent<Int>()
    val closeKeypadSubject = LiveDataFactory.mutableEvent<Unit>()
    val destroySubject = LiveDataFactory.mutableEvent<Unit>()
    val keypadSubject = LiveDataFactory.mutableEvent<Unit>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // Because type is fixed to ReBetCover, the String, Int, Double and Boolean branches do
            // not match. The extra is read only if ReBetCover is Parcelable; otherwise extra is
            // null.
            val type: KClass<*> = ReBetCover::class
            val extra: Any? = when {
                type == String::class -> it.getStringExtra("OBJECT")
                type == Int::class -> it.getIntExtra("OBJECT", 0)
                type == Double::class -> it.getDoubleExtra("OBJECT", 0.0)
                type == Boolean::class -> it.getBooleanExtra("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(ReBetCover::class.java) -> {
                    // The typed getParcelableExtra exists from API 33. Older releases use the
                    // deprecated untyped call, which is why onCreate carries @Suppress, and its
                    // as? cast yields null for any other Parcelable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("OBJECT", ReBetCover::class.java)
                    } else {
                        it.getParcelableExtra<Parcelable>("OBJECT") as? ReBetCover
                    }
                }

                else -> null
            }
            val cover = extra as? ReBetCover
            // A missing or mistyped extra leaves coverSubject empty, so its handler receives
            // nothing instead of a null cover.
            if (cover != null) {
                coverSubject.accept(cover)
            }
        }

        binding = BetOneScreenBinding.inflate(layoutInflater)

        binding.detailBinding.detailValueTextView.text = getString(R.string.bet_noti_imp)
        // The views take their adapters from the seeded relays, so they share the same instances
        // whose itemClickEvent streams are subscribed later.
        binding.betProviderRecyclerView.adapter = poolAdapterSubject.value
        setupPools()
        // Items are laid out in a single row, and returning false from canScrollHorizontally stops
        // the row from scrolling.
        binding.channelRecyclerView.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }
        binding.channelRecyclerView.adapter = thumbnailAdapterSubject.value
        binding.drawRecyclerView.adapter = dayAdapterSubject.value

        // roundAdapterSubject has no default, so this adapter must be accepted before its value is read
        // for the history list and the saved-state calls.
        with(roundAdapterSubject) {
            val adapter =
                RoundAdapter(
                    BetOneRequestCallback(
                        this@BetOneActivity,
                        3
                    )
                )
            accept(adapter)
        }

        // Reads the adapter accepted just above, so value is non-null here.
        binding.amountCard.betHistoryRecyclerView.adapter = roundAdapterSubject.value

        with(binding) {
            // LayoutTransition leaves CHANGING off by default. Turning it on animates size changes
            // of existing children, not only additions and removals; the keypad layout below gets
            // the same setting.
            scrollView.layoutTransition.enableTransitionType(
                LayoutTransition.CHANGING
            )
        }

        with(binding.include1) {
            keypadLayout.layoutTransition.enableTransitionType(
                LayoutTransition.CHANGING
            )
        }

        setBindingView(binding)
        setViewModel(viewModel)
        // Runs last, so every view and adapter it subscribes to already exists, and it ends by
        // emitting createdEvent.
        viewModel.setupViewModelBindings()
    }

    private fun BetViewModel.setupViewModelBindings() {
        // Each subscription pairs a source with a handler object built from this view model and a
        // number. The same number recurs across the three handler classes for different sources;
        // 16 serves created, resumed and paused. A handler is therefore identified by its class
        // and number together, and moving a source means changing that pair.
        subscribe(coverSubject, BetOneEventHandler(this, 0))
        subscribe(this@BetOneActivity.createdEvent, BetOneActionHandler(this, 16))
        subscribe(this@BetOneActivity.resumedEvent, BetActionConsumer(this, 16))
        subscribe(this@BetOneActivity.pausedEvent, BetOneEventHandler(this, 16))
        subscribe(keypadSubject, BetOneActionHandler(this, 17))

        // Navigation and option controls pass 500L to throttledClicks, while the keypad digit,
        // plus, next, roll and delete keys below pass 0.
        subscribe(
            LiveDataFactory.throttledClicks(binding.detailBinding.backImageView, 500L),
            BetActionConsumer(this, 17)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.betDateLayout, 500L),
            BetOneActionHandler(this, 2)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.providerView, 500L),
            BetActionConsumer(this, 1)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.include1.keypadCollapseKeyboardImageView,
                500L
            ),
            BetActionConsumer(this, 7)
        )
        // Each digit key from 1 to 0 has its own class-and-number handler, so keys stay
        // independent even where the numbers repeat, such as 11 for keys 1, 2 and 3.
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad1, 0), BetOneActionHandler(this, 11))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad2, 0), BetActionConsumer(this, 11))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad3, 0), BetOneEventHandler(this, 11))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad4, 0), BetOneActionHandler(this, 12))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad5, 0), BetActionConsumer(this, 12))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad6, 0), BetOneEventHandler(this, 12))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad7, 0), BetOneActionHandler(this, 13))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad8, 0), BetOneEventHandler(this, 13))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad9, 0), BetOneActionHandler(this, 14))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypad0, 0), BetOneEventHandler(this, 7))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypadPlus, 0), BetOneActionHandler(this, 8))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypadNext, 0), BetActionConsumer(this, 8))
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypadRoll, 0), BetOneEventHandler(this, 8))
        subscribe(
            LiveDataFactory.throttledClicks(binding.include1.keypadAdd, 500L),
            BetOneActionHandler(this, 9)
        )
        subscribe(LiveDataFactory.throttledClicks(binding.include1.keypadDelete, 0), BetActionConsumer(this, 9))
        subscribe(
            LiveDataFactory.throttledClicks(binding.include1.keypadBack, 500L),
            BetOneActionHandler(this, 10)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.include1.keypadSave, 500L),
            BetActionConsumer(this, 10)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.include1.keypadClear, 500L),
            BetOneEventHandler(this, 10)
        )
        // value!! holds because both relays were seeded at construction. The round adapter is not
        // subscribed here; its callback receives the activity directly.
        subscribe(poolAdapterSubject.value!!.itemClickEvent, BetActionConsumer(this, 14))
        subscribe(dayAdapterSubject.value!!.itemClickEvent, BetOneEventHandler(this, 14))
        subscribe(showADataSubject, BetOneActionHandler(this, 15))
        subscribe(editRoundSubject, BetActionConsumer(this, 15))
        subscribe(clearSubject, BetOneEventHandler(this, 15))
        subscribe(
            LiveDataFactory.throttledClicks(binding.numberSetCardView, 500L),
            BetOneEventHandler(this, 2)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.rvTextView,
                500L
            ), BetActionConsumer(this, 3)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.boxTextView,
                500L
            ), BetOneEventHandler(this, 4)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.iBoxTextView,
                500L
            ), BetOneActionHandler(this, 5)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.bigAmountTextView,
                500L
            ), BetActionConsumer(this, 4)
        )
        subscribe(
            LiveDataFactory.throttledClicks(
                binding.smallAmountTextView,
                500L
            ), BetOneEventHandler(this, 5)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a1AmountTextView, 500L),
            BetOneActionHandler(this, 6)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a2AmountTextView, 500L),
            BetActionConsumer(this, 5)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a3AmountTextView, 500L),
            BetOneEventHandler(this, 6)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a4AmountTextView, 500L),
            BetActionConsumer(this, 6)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a5AmountTextView, 500L),
            BetOneActionHandler(this, 3)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.a6AmountTextView, 500L),
            BetOneEventHandler(this, 3)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.abcAmountTextView, 500L),
            BetOneActionHandler(this, 4)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.betButton, 500L),
            BetOneActionHandler(this, 0)
        )
        subscribe(
            LiveDataFactory.throttledClicks(binding.clearButton, 500L),
            BetActionConsumer(this, 0)
        )
        subscribe(confirmSubject, BetOneEventHandler(this, 1))
        subscribe(deleteRoundSubject, BetOneActionHandler(this, 1))
        subscribe(clearAllSubject, BetActionConsumer(this, 2))
        subscribe(closeKeypadSubject, BetOneActionHandler(this, 7))

        subscribe(
            LiveDataFactory.throttledClicks(binding.detailBinding.toolbarRefreshImageView, 500L),
            BetOneEventHandler(this, 9)
        )
        // View-model events from eventSubscribeManager also flow into a handler, in the same way
        // as user input.
        subscribe(eventSubscribeManager.events, BetActionConsumer(this, 13))

        // State goes back to the views through observers built from the binding, the activity or
        // both plus a number, mirroring the handler scheme above; the order of those arguments
        // varies between calls.
        observe(
            drawDate,
            BetOneBindingObserver(binding, 0)
        )
        // This observer gets neither the binding nor the activity, only its number.
        observe(
            selectedProvider,
            SelectedProviderObserver(5)
        )
        observe(
            pools,
            BetOneStateObserver(this@BetOneActivity, 4)
        )
        observe(poolIndex, BetOneTextObserver(this@BetOneActivity, 1))
        observe(
            numberTypes,
            BetOneVisibilityObserver(this@BetOneActivity, 1)
        )
        observe(minDigits, BetOneStateObserver(this@BetOneActivity, 5))
        observe(
            maxDigits,
            BetOneColorObserver(
                binding, this@BetOneActivity, 4
            )
        )
        // The rvState observer is the only observer here built without a number.
        observe(
            rvState,
            BetOneNavigationObserver(
                this@BetOneActivity,
                binding
            )
        )
        observe(
            boxState,
            BetOneEnableObserver(
                this@BetOneActivity,
                binding, 4
            )
        )
        observe(
            iboxState,
            BetOneColorObserver(
                this@BetOneActivity,
                binding, 5
            )
        )
        observe(
            betStep,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 0
            )
        )
        observe(numberSet, BetOneStateObserver(this@BetOneActivity, 2))
        observe(
            bigBet,
            BetOneColorObserver(
                binding, this@BetOneActivity, 0
            )
        )
        observe(
            smallBet,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 1
            )
        )
        observe(
            a1Bet,
            BetOneEnableObserver(
                binding, this@BetOneActivity, 0
            )
        )
        observe(
            a2Bet,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 2
            )
        )
        observe(
            a3Bet,
            BetOneEnableObserver(
                binding, this@BetOneActivity, 1
            )
        )
        observe(
            a4Bet,
            BetOneColorObserver(
                binding, this@BetOneActivity, 1
            )
        )
        observe(
            a5Bet,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 3
            )
        )
        observe(
            a6Bet,
            BetOneEnableObserver(
                binding, this@BetOneActivity, 2
            )
        )
        observe(
            abcBet,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 4
            )
        )
        observe(
            rounds,
            BetOneEnableObserver(
                this@BetOneActivity,
                binding, 3
            )
        )
        observe(
            selectedIndex,
            BetOneColorObserver(
                this@BetOneActivity,
                binding, 2
            )
        )
        observe(
            balanceText,
            BetOneIconObserver(
                binding,
                0
            )
        )
        observe(
            subTotal,
            BetOneColorObserver(
                binding, this@BetOneActivity, 3
            )
        )
        observe(
            betEmpty,
            BetOneNavigationObserver(
                binding,
                this@BetOneActivity, 5
            )
        )

        observe(
            scrollToRoundEvent,
            BetOneBindingObserver(
                binding,
                1
            )
        )
        observe(aDataEvent, BetOneTextObserver(this@BetOneActivity, 2))
        observe(
            dialogMessage,
            BetOneVisibilityObserver(this@BetOneActivity, 2)
        )
        observe(
            clearEvent,
            BetOneStateObserver(
                this@BetOneActivity,
                7
            )
        )
        observe(insufficientBalanceEvent, BetOneTextObserver(this@BetOneActivity, 3))
        observe(
            dateSpinnerEvent,
            BetOneVisibilityObserver(this@BetOneActivity, 3)
        )
        observe(
            digitSpinnerEvent,
            BetOneStateObserver(
                this@BetOneActivity,
                0
            )
        )
        observe(
            providerSpinnerEvent,
            BetOneTextObserver(this@BetOneActivity, 0)
        )
        observe(
            customBetEvent,
            BetOneVisibilityObserver(this@BetOneActivity, 0)
        )
        observe(
            refreshEvent,
            BetOneStateObserver(
                this@BetOneActivity,
                1
            )
        )
        observe(
            howToBetVisibleEvent,
            BetOneStateObserver(
                this@BetOneActivity,
                3
            )
        )
        observe(
            closeKeypadEvent,
            BetOneIconObserver(
                binding,
                1
            )
        )
        observe(
            loadingState,
            BetOneStateObserver(
                this@BetOneActivity,
                6
            )
        )

        // Emitted after every subscribe and observe call so the created handler is already
        // listening; emitting earlier could reach no subscriber.
        this@BetOneActivity.createdEvent.accept(Unit)
    }

    /**
     * Back closes the screen only while the keypad is hidden. While the keypad is shown, back
     * emits closeKeypadSubject instead, and BetOneActionHandler(this, 7) handles it.
     */
    override fun onBackPressed() {
        // Only GONE counts as hidden. An INVISIBLE keypad still makes back emit closeKeypadSubject
        // instead of closing the screen.
        if (binding.include1.keypadLayout.visibility == View.GONE) {
            super.onBackPressed()
            return
        }
        closeKeypadSubject.accept(Unit)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onRestoreInstanceState runs after onCreate, so the adapter accepted there is present;
        // the ?. only skips the call if the relay is empty.
        roundAdapterSubject.value?.restoreState(
            savedInstanceState
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super, so the adapter's entries go into the same bundle that
        // onRestoreInstanceState later passes to restoreState.
        roundAdapterSubject.value?.saveState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emitted after super.onDestroy, so anything listening runs once the base class has
        // finished its teardown.
        destroySubject.accept(Unit)
    }

    fun applyStateStyle(
        state: BetSelectionState?,
        card: MaterialCardView,
        text: MaterialTextView
    ) {
        // A null state, or any state other than the three listed, leaves the card and text as they
        // were, so the earlier styling stays.
        when (state) {
            BetSelectionState.DISABLE -> {
                card.strokeColor = ContextCompat.getColor(this, R.color.color_843600)
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_FFCC00))
                text.setTextColor(ContextCompat.getColor(this, R.color.color_843600))
            }

            BetSelectionState.ENABLE -> {
                card.strokeColor = ContextCompat.getColor(this, R.color.color_31D206)
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_FFCC00))
                text.setTextColor(ContextCompat.getColor(this, 2131034174))
            }

            BetSelectionState.SELECTED -> {
                card.strokeColor = ContextCompat.getColor(this, R.color.color_843600)
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_843600))
                text.setTextColor(ContextCompat.getColor(this, R.color.white))
            }

            else -> Unit
        }
    }

    fun updateNumberSet(size: Int?) {
        val layout = binding.numberSetParentLayout
        // For example, size 3 resets children 0, 1 and 2, while null gives DEFAULT_INDEX and
        // resets nothing.
        val number = size ?: DEFAULT_INDEX
        for (i in 1..number) {
            val index = i - 1
            // layout[index] throws IndexOutOfBoundsException when size is larger than the child
            // count, and requireViewById throws if a child lacks any of the three ids.
            val frame = layout[index].requireViewById<FrameLayout>(
                R.id.relativeLayoutOuter
            )
            val text = layout[index]
                .requireViewById<MaterialTextView>(
                    R.id.numberSetTextView
                )
            val divider = layout[index].requireViewById<View>(
                R.id.fromViewDivider
            )
            // A reset removes the outer frame's background, sets the text to "0" in color_010101
            // and hides the divider.
            frame.background = null
            text.text = "0"
            text.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_010101
                )
            )
            ViewUtils.setVisible(divider, false, true)
            // Stops at i == number, where the range ends anyway; cells beyond size keep whatever
            // look they had.
            if (i == number) {
                return
            }
        }
    }

    /** The market pools in a vertical list. */
    private fun setupPools() {
        // Called from onCreate after the pool adapter is attached; the LinearLayoutManager default
        // is vertical.
        binding.betProviderRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // Emitted after super.onResume, so handlers see an activity that is already resumed.
        resumedEvent.accept(Unit)
    }

    override fun onPause() {
        // Emitted before super.onPause, the mirror of onResume, so handlers run while the activity
        // is still resumed.
        pausedEvent.accept(Unit)
        super.onPause()
    }
}
