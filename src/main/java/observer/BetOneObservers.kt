/*
 * RxJava Consumers that apply the bet-one screen's streams to its views and to BetOneActivity.
 * Each observer is given a kind when it is created. Its accept method casts the value to the type
 * that kind expects, so subscribing with the wrong kind throws ClassCastException. Some observers
 * write into adapters held in the activity's subjects (round, day, pool, thumbnail), and they do
 * nothing while that subject's value is null. Others start the picker or confirmation screens with
 * the value as the Parcelable "OBJECT" extra, or show dialogs.
 */
package observer

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import app.model.BetAmountType
import app.model.BetSelectionState
import app.ui.databinding.BetOneScreenBinding
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.DialogMessageModel
import com.evneren.my4dm1.module.bet.model.NumberSetModel
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.server.response.Pool
import com.evneren.my4dm1.server.response.RoundData
import com.google.android.material.textview.MaterialTextView
import io.reactivex.rxjava3.functions.Consumer

/** The bet-one screen's texts bound from the view model: 0 the draw date, 1 a round to scroll to. */
class BetOneBindingObserver(private val binding: BetOneScreenBinding, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        // Kind 0 expects a String. Every other kind expects an Int list position.
        when (kind) {
            0 -> binding.betDateTextView.text = t as String
            else -> binding.amountCard.betHistoryRecyclerView.scrollToPosition(t as Int)
        }
    }
}

/** Amount texts and list states: 0 Big, 1 A4, 2 the round being edited, 3 the subtotal, 4 the digit count, 5 IBOX. */
class BetOneColorObserver(private val binding: BetOneScreenBinding, private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    /**
     * This overload takes the activity first and builds the same observer, so callers may pass the
     * arguments in either order.
     */
    constructor(activity: BetOneActivity, binding: BetOneScreenBinding, kind: Int) : this(binding, activity, kind)

    override fun accept(t: Any) {
        when (kind) {
            0 -> binding.bigAmountTextView.text = t as String
            1 -> binding.a4AmountTextView.text = t as String
            // A negative index means no round is being edited. It is dropped, and the adapter's
            // current selection is left unchanged.
            2 -> (t as Int).takeIf { it >= 0 }?.let { activity.roundAdapterSubject.value?.updateSelection(it) }
            // The Double is passed as the format argument of the bet_sub_total string resource.
            3 -> binding.subTotalTextView.text = activity.getString(R.string.bet_sub_total, t as Double)
            4 -> {
                val digits = t as Int
                // Each digit box whose index is below the count is shown and the rest are hidden.
                // For example, a count of 4 with 6 boxes shows boxes 0 to 3 and hides boxes 4 and
                // 5.
                binding.numberSetParentLayout.let { layout ->
                    for (i in 0 until layout.childCount) ViewUtils.setVisible(layout[i], i < digits, false)
                }
                activity.updateNumberSet(digits)
                // The day adapter selects the row whose item equals the digit count. indexOf gives
                // -1 when no row matches, and then the selection is left as it was.
                activity.dayAdapterSubject.value?.let { adapter ->
                    adapter.items.indexOf(digits).takeIf { it >= 0 }?.let(adapter::updateSelection)
                }
            }
            else -> activity.applyStateStyle(t as BetSelectionState, binding.iBoxCardView, binding.iBoxTextView)
        }
    }
}

/** Option and amount states: 0 A1, 1 A3, 2 A6, 3 the rounds, 4 BOX. */
class BetOneEnableObserver(private val binding: BetOneScreenBinding, private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    /**
     * This is the same argument-order overload as the one in BetOneColorObserver.
     */
    constructor(activity: BetOneActivity, binding: BetOneScreenBinding, kind: Int) : this(binding, activity, kind)

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        when (kind) {
            0 -> binding.a1AmountTextView.text = t as String
            1 -> binding.a3AmountTextView.text = t as String
            2 -> binding.a6AmountTextView.text = t as String
            // The list cast is unchecked, so its elements are only checked as RoundData when the
            // adapter uses them.
            3 -> activity.roundAdapterSubject.value?.setData(t as List<RoundData>)
            else -> activity.applyStateStyle(t as BetSelectionState, binding.boxCardView, binding.boxTextView)
        }
    }
}

/** 0 the balance left, 1 the keypad closed. */
class BetOneIconObserver(private val binding: BetOneScreenBinding, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            // Kind 0 expects a String. Any other kind hides the keypad, whatever the value is.
            0 -> binding.balanceTextView.text = t as String
            else -> ViewUtils.setVisible(binding.include1.keypadLayout, false, false)
        }
    }
}

/**
 * The RV state (made with the screen and binding only), or by kind: 0 the active step (the keypad
 * shows while one is active), 1 Small, 2 A2, 3 A5, 4 ABC, 5 whether the bet button is off.
 */
class BetOneNavigationObserver(private val binding: BetOneScreenBinding, private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    /**
     * This constructor fixes kind to RV, which is -1. That value reaches the else branch, which
     * styles the RV card.
     */
    constructor(activity: BetOneActivity, binding: BetOneScreenBinding) : this(binding, activity, RV)

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val step = t as BetAmountType
                // The keypad is visible for every step except NONE.
                ViewUtils.setVisible(binding.include1.keypadLayout, step != BetAmountType.NONE, false)
                val fields = mapOf(
                    BetAmountType.BIG to binding.bigAmountTextView, BetAmountType.SMALL to binding.smallAmountTextView,
                    BetAmountType.A1 to binding.a1AmountTextView, BetAmountType.A2 to binding.a2AmountTextView,
                    BetAmountType.A3 to binding.a3AmountTextView, BetAmountType.A4 to binding.a4AmountTextView,
                    BetAmountType.A5 to binding.a5AmountTextView, BetAmountType.A6 to binding.a6AmountTextView,
                    BetAmountType.ABC to binding.abcAmountTextView,
                )
                // Only the field for the active step is selected, and all the others are cleared.
                // For NUMBER_SET or NONE, no amount field is selected.
                fields.forEach { (type, view) -> view.isSelected = type == step }
                binding.numberSetCardView.isSelected = step == BetAmountType.NUMBER_SET
            }
            1 -> binding.smallAmountTextView.text = t as String
            2 -> binding.a2AmountTextView.text = t as String
            3 -> binding.a5AmountTextView.text = t as String
            4 -> binding.abcAmountTextView.text = t as String
            // The stream carries "off", so the value is inverted: true disables the button.
            5 -> binding.betButton.isEnabled = !(t as Boolean)
            else -> activity.applyStateStyle(t as BetSelectionState, binding.rvCardView, binding.rvTextView)
        }
    }

    companion object {
        const val RV = -1
    }
}

/**
 * 0 the digit-count picker, 1 the pool list changed, 2 the typed number, 3 the how-to guide shown
 * or hidden, 4 the pools, 5 the minimum digits, 6 the loading state, 7 the clear-all prompt.
 */
class BetOneStateObserver(private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        // The binding is read from the activity on every call, not captured when the observer is
        // built.
        val binding = activity.binding
        when (kind) {
            0 -> activity.startActivity(android.content.Intent(activity, com.evneren.my4dm1.common.activity.SpinnerPickerActivity::class.java).putExtra("OBJECT", t as android.os.Parcelable)) // the digit-count picker
            1 -> activity.poolAdapterSubject.value?.notifyDataSetChanged()
            2 -> {
                val model = t as NumberSetModel
                // A null maxDigits counts as 0 digits.
                val digits = model.maxDigits ?: 0
                activity.updateNumberSet(digits)
                // Each character goes into the box at the same index, and characters past the last
                // box are dropped. For example, "12345" with four boxes fills only the first four.
                model.number.orEmpty().forEachIndexed { i, c ->
                    if (i < binding.numberSetParentLayout.childCount) {
                        // requireViewById throws if a box has no numberSetTextView.
                        binding.numberSetParentLayout[i].requireViewById<MaterialTextView>(R.id.numberSetTextView).text = c.toString()
                    }
                }
            }
            3 -> ViewUtils.setVisible(binding.howToBetLayout, t as Boolean, false)
            4 -> {
                val pools = t as List<Pool>
                activity.poolAdapterSubject.value?.setData(pools)
                // The pools go to both adapters. The thumbnail adapter gets each pool's imgUrl, in
                // the same order.
                activity.thumbnailAdapterSubject.value?.setData(pools.map { it.imgUrl })
            }
            // Kind 5 is accepted and ignored.
            5 -> {}
            // The loading view is shown for LOADING or DISPLAY_LOADING and hidden for any other
            // state.
            6 -> ViewUtils.setVisible(binding.loadingView, t == app.core.LoadingState.LOADING || t == app.core.LoadingState.DISPLAY_LOADING, false)
            else -> AlertDialog.Builder(activity)
                .setMessage(R.string.clear_rounds_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ -> activity.clearAllSubject.accept(Unit) }
                .show()
        }
    }
}

/** 0 the provider picker, 1 the pool row tapped, 2 a dialog message, 3 an inadequate balance. */
class BetOneTextObserver(private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            // The value must be Parcelable. It reaches the provider picker as the "OBJECT" extra.
            0 -> activity.startActivity(android.content.Intent(activity, com.evneren.my4dm1.common.activity.SpinnerProviderPickerActivity::class.java).putExtra("OBJECT", t as android.os.Parcelable))
            // The value is the Int position of the pool row to redraw.
            1 -> activity.poolAdapterSubject.value?.notifyItemChanged(t as Int)
            // The Parcelable value becomes the fragment's "OBJECT" argument, and the fragment is
            // shown under the tag "DataDetailFragment".
            2 -> app.ui.details.DataDetailFragment().apply { arguments = android.os.Bundle().apply { putParcelable("OBJECT", t as android.os.Parcelable) } }.show(activity.supportFragmentManager, "DataDetailFragment")
            else -> AlertDialog.Builder(activity).setMessage(R.string.insufficient_balance).setPositiveButton(R.string.ok, null).show()
        }
    }
}

/** 0 the bet to confirm, 1 the number types, 2 a dialog message, 3 the date picker. */
class BetOneVisibilityObserver(private val activity: BetOneActivity, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        when (kind) {
            0 -> activity.startActivity(android.content.Intent(activity, com.evneren.my4dm1.module.bet.ui.activity.BetOneConfirmationActivity::class.java).putExtra("OBJECT", t as android.os.Parcelable))
            // Null entries are removed before the list reaches the day adapter.
            1 -> activity.dayAdapterSubject.value?.setData((t as List<Int?>).filterNotNull())
            2 -> {
                val message = t as DialogMessageModel
                // titleRes is used as a format string, with text as its argument.
                AlertDialog.Builder(activity).setMessage(activity.getString(message.titleRes, message.text)).setPositiveButton(R.string.ok, null).show()
            }
            else -> activity.startActivity(android.content.Intent(activity, com.evneren.my4dm1.common.activity.SpinnerPickerActivity::class.java).putExtra("OBJECT", t as android.os.Parcelable)) // the draw-date picker
        }
    }
}
