/*
 * Shows a bet order for confirmation before it is placed. The order comes from the launching
 * intent into a relay, which goes to BetOneConfirmationViewModel with the event relays for open,
 * clear, confirm, pool taps and row removal. The view model's outputs fill the pool grid and the
 * bet-number list, update single rows, and set the total text. Success outputs end the screen: a
 * confirmed order opens OrderDetailActivity, while an empty list, a clear or a back press leave
 * it. onCreate binds the adapters, wires inputs, registers every observer and only then fires the
 * open-screen event.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import adapter.BetNumberAdapter
import adapters.PoolAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseActivity
import app.ui.databinding.BetOneConfirmationBinding
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.LiveDataFactory
import app.util.LiveDataFactory.behaviorRelay
import app.util.LiveDataFactory.mutableEvent
import com.evneren.my4dm1.server.body.CustomPlaceBetParam
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BetOneConfirmationViewModel

class BetOneConfirmationActivity : BaseActivity() {
    private val viewModel: BetOneConfirmationViewModel by viewModel()

    /**
     * Filled at most once, from the intent, before setupInput hands it to the view model.
     */
    private val orderInputSubject = behaviorRelay<CustomPlaceBetParam>()
    /**
     * Created with an adapter at once so the pool list can bind to its value, and the adapter's
     * click stream can be forwarded during setup.
     */
    private val poolAdapter = behaviorRelay(PoolAdapter())
    /**
     * Starts empty; its adapter is built in onCreate because the removal callback needs
     * betNumberRemovedSubject.
     */
    private val betNumberAdapter = behaviorRelay<BetNumberAdapter>()

    private val poolSelectedSubject = mutableEvent<Int>()
    private val betNumberRemovedSubject = mutableEvent<Int>()

    /**
     * Clear and confirm always carry 0; only the emission matters.
     */
    private val clearSubject = mutableEvent<Int>()
    private val confirmSubject = mutableEvent<Int>()

    override val showsToolbar = true

    private val binding by lazy { BetOneConfirmationBinding.inflate(layoutInflater) }
    private val openScreenSubject = mutableEvent<Unit>()
    private val resumeSubject = mutableEvent<Unit>()

    override val screenTitle: String get() = getString(R.string.bet_now)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(binding)

        this.intent?.let {
            // The extra must be a CustomPlaceBetParam stored under "OBJECT". If it is missing or of
            // another type, the order relay gets no value.
            val order = it.getParcelableExtra<CustomPlaceBetParam>("OBJECT")
            order?.let {
                orderInputSubject.accept(it)
            }
        }

        val poolRecyclerView = binding.poolRecyclerView
        poolRecyclerView.apply {
            layoutManager = GridLayoutManager(getActivityContext(), 1)
            setMotionEventSplittingEnabled(false)
            adapter = poolAdapter.value
        }

        // A remove tap reports the row's adapter position to the view model. The row disappears
        // only when the view model echoes a position through betNumberRemovedPosition.
        BetNumberAdapter { position -> betNumberRemovedSubject.accept(position) }.also {
            betNumberAdapter.accept(it)
        }

        val betNumberRecyclerView = binding.betNumberRecyclerView
        betNumberRecyclerView.apply {
            layoutManager = LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false)
            setMotionEventSplittingEnabled(false)
            adapter = betNumberAdapter.value
        }

        setViewModel(viewModel)

        viewModel.setupInput(object : BetOneConfirmationViewModel.Input {
            override fun getDisposeBag(): CompositeDisposable = disposables
            override fun getOrderInput() = orderInputSubject
            override fun getOpenScreen() = openScreenSubject
            override fun getClear() = clearSubject
            override fun getPoolSelected() = poolSelectedSubject
            override fun getBetNumberRemoved() = betNumberRemovedSubject
            override fun getResume() = resumeSubject
            override fun getConfirm() = confirmSubject
        })

        val outputs = viewModel.getOutput()
        // Pool data replaces the adapter's list through setData; the bet numbers go through
        // refresh.
        observe(outputs.poolSubject()) { newData ->
            poolAdapter.value?.setData(newData)
        }
        observe(outputs.betNumberListSubject()) { newData ->
            betNumberAdapter.value?.refresh(newData)
        }
        observe(outputs.poolSelectedPosition()) {
            poolAdapter.value?.notifyItemChanged(it)
        }
        observe(outputs.betNumberRemovedPosition()) {
            betNumberAdapter.value?.notifyItemRemoved(it)
        }
        observe(outputs.betNumberChanged()) {
            betNumberAdapter.value?.notifyDataSetChanged()
        }

        val success = viewModel.getSuccess()
        observe(success.confirmSuccess()) {
            // The confirmed result is passed on under the same "OBJECT" key this screen reads its
            // own order from.
            startActivity(Intent(this@BetOneConfirmationActivity, OrderDetailActivity::class.java).putExtra("OBJECT", it))
            finish()
        }
        observe(success.errorMessage()) {
            Toast.makeText(this@BetOneConfirmationActivity, it, Toast.LENGTH_SHORT).show()
        }
        observe(success.emptyBetNumber()) {
            finish()
        }
        // Clearing leaves through onBackPressed rather than finish.
        observe(success.clearSuccess()) {
            onBackPressed()
        }

        observe(viewModel.total) { binding.totalTextView.text = getString(R.string.bet_total, it) }
        LiveDataFactory.bindClick(binding.clearButton, disposables) {
            // Clearing needs confirmation: only the OK button emits on clearSubject, and Cancel
            // just closes the dialog.
            androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.cancel_bet).setMessage(R.string.cancel_bet_desc)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok) { _, _ -> clearSubject.accept(0) }.show()
        }
        LiveDataFactory.bindClick(binding.confirmButton, disposables) { confirmSubject.accept(0) }
        // Pool taps go straight into poolSelectedSubject. The subscription joins disposables with
        // the other bindings.
        poolAdapter.value?.itemClickEvent?.let { clicks -> disposables.add(clicks.subscribe(poolSelectedSubject)) }

        openScreenSubject.accept(Unit)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored after super, mirroring onSaveInstanceState, so the bet-number adapter gets back
        // the state it wrote into the same bundle.
        betNumberAdapter.value?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        betNumberAdapter.value?.onSaveInstanceState(outState)
    }
}
