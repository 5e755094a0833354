package com.evneren.my4dm1.module.bet.ui.activity

import adapters.LotteryPoolAdapter
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.bet.BetTwoEventHandler
import app.bet.BetTwoFlagHandler
import app.bet.BetTwoListHandler
import app.bet.BetTwoLoopHandler
import app.bet.BetTwoStateHandler
import app.bet.BetTwoViewModel
import app.bet.CheckOrderTrigger
import app.core.BaseActivity
import app.ui.databinding.BetTwoBinding
import app.util.LiveDataFactory
import app.util.ViewUtils
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.core.Observable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The 2D bet screen: the lottery pools (searched, picked, the 3 PM draw when offered), the bet's
 * rows ("D", "#" with the pools, then the numbers), the amount (shown or hidden), check order
 * (the double amount), the bet (place-bet-two) and the balance after it.
 */
class BetTwoActivity : BaseActivity() {
    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.bet_two)

    lateinit var binding: BetTwoBinding
    private val viewModel: BetTwoViewModel by viewModel()
    val poolAdapter = LotteryPoolAdapter()
    /** Whether the rows are opened out (toggled by the row header). */
    val isExpanded = LiveDataFactory.behaviorRelay(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BetTwoBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        binding.poolRecyclerView.adapter = poolAdapter

        viewModel.apply {
            subscribe(eventManager().events, BetTwoListHandler(this, 2))
            subscribe(poolAdapter.itemClickEvent) { position -> poolAdapter.items.getOrNull(position)?.id?.let { togglePool(it) } }
            subscribe(isExpanded, BetTwoStateHandler(this, 2))
            subscribe(LiveDataFactory.throttledClicks(binding.amountVisibleButton, 500L), BetTwoFlagHandler(this, 2))
            subscribe(LiveDataFactory.throttledClicks(binding.checkOrderButton, 500L), CheckOrderTrigger(this, 2))
            subscribe(LiveDataFactory.throttledClicks(binding.betButton, 500L), BetTwoEventHandler(this, 1))
            subscribe(LiveDataFactory.throttledClicks(binding.clearButton, 500L), BetTwoLoopHandler(this, 0))
        }
        binding.searchEditText.doAfterTextChanged { BetTwoLoopHandler(viewModel, 3).accept(it.toString()) }
        binding.amountEditText.doAfterTextChanged { BetTwoEventHandler(viewModel, 3).accept(it.toString()) }
        binding.threePmCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.absThreePm.accept(checked)
            poolAdapter.has3pmFlow.accept(checked)
            poolAdapter.notifyDataSetChanged()
        }
        // UiEventConsumer kind 14: the how-to guide
        binding.howToBetButton.setOnClickListener { startActivity(Intent(this, HowToBetTwoActivity::class.java)) }

        observe(viewModel.balanceText) { binding.balanceTextView.text = it }
        observe(viewModel.checkOrderAmount) { binding.doubleAmountTextView.text = getString(R.string.bet_two_double_amount, it) }
        observe(viewModel.has3pmPoolRelay) { ViewUtils.setVisible(binding.threePmCheckBox, it, false) }
        observe(Observable.combineLatest(viewModel.lotteryPoolListRelay, viewModel.searchText) { pools, text ->
            pools.filter { text.isEmpty() || it?.id.orEmpty().contains(text, true) }
        }) { poolAdapter.setData(it); BetTwoStateHandler(viewModel, 1).accept(Unit) }
        observe(viewModel.amountVisible) { visible ->
            binding.amountEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                (if (visible) 0 else InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        }
        observe(viewModel.buttonEnabled) { binding.betButton.isEnabled = it }
        observe(viewModel.loadingState) { if (it != app.core.LoadingState.DISPLAY_LOADING) binding.betButton.isEnabled = true }
        observe(viewModel.betList) { showRows() }
        observe(viewModel.rowChanged) { index -> row(index)?.setText(viewModel.betList.value?.getOrNull(index)?.label) }
        observe(viewModel.refreshEvent) { showRows() }
        observe(viewModel.enabledState) { enabled -> for (i in 2 until binding.rowContainerLayout.childCount) row(i)?.isEnabled = enabled }
        observe(viewModel.betData) {
            // the bet is placed: a message, a new bet, the balance refreshed
            showMessage(getString(R.string.bet_two_placed, it.orderId))
            binding.amountEditText.setText("")
            BetTwoLoopHandler(viewModel, 0).accept(Unit)
            BetTwoEventHandler(viewModel, 2).accept(Unit) // the balance from the server again
        }

        viewModel.amountVisible.accept(true)
        BetTwoListHandler(viewModel, 0).accept(Unit)
        BetTwoEventHandler(viewModel, 0).accept(Unit)
    }

    private fun row(index: Int): EditText? = binding.rowContainerLayout.getChildAt(index) as? EditText

    /** Draws the rows from the view model's list; the row with focus in the primary colour. */
    private fun showRows() {
        val rows = viewModel.betList.value ?: return
        if (binding.rowContainerLayout.childCount != rows.size) {
            binding.rowContainerLayout.removeAllViews()
            rows.forEachIndexed { index, item ->
                val edit = EditText(this)
                edit.isSingleLine = true
                edit.isEnabled = index >= 2
                edit.setText(item.label)
                edit.doAfterTextChanged { text ->
                    if (text.toString() != rows.getOrNull(index)?.label) viewModel.setItemLabel(text.toString(), index, false)
                }
                edit.setOnFocusChangeListener { _, focused -> if (focused) BetTwoStateHandler(viewModel, 3).accept(index) }
                binding.rowContainerLayout.addView(edit)
            }
        } else {
            rows.forEachIndexed { index, item -> if (row(index)?.text.toString() != item.label) row(index)?.setText(item.label) }
        }
        rows.indices.forEach { updateRowColor(it, if (it == viewModel.selectedIndex.value) R.color.bet_two_row_selected else R.color.bet_two_row) }
    }

    /** Colours row [index]'s text with colour resource [color]. */
    fun updateRowColor(index: Int, color: Int) {
        row(index)?.setTextColor(ContextCompat.getColor(this, color))
    }
}
