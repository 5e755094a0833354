package com.evneren.my4dm1.module.home.ui.activity

import adapter.BetNumberAdapter
import adapter.PoolAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.evneren.my4dm1.R
import com.evneren.my4dm1.util.DisposeBag
import extension.behaviorRelay
import extension.publishRelay
import kotlinx.android.synthetic.main.activity_bet_one_confirmation.*
import model.BetOneOrder
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BetOneConfirmationViewModel

class BetOneConfirmationActivity : BaseActivity() {
    private val viewModel: BetOneConfirmationViewModel by viewModel()

    private val orderInputSubject = behaviorRelay<BetOneOrder>()
    /**
     * The pool adapter exists from construction. The bet number adapter stays empty until
     * onCreate, which is why every use goes through value?.
     */
    private val poolAdapter = behaviorRelay(PoolAdapter())
    private val betNumberAdapter = behaviorRelay<BetNumberAdapter>()

    private val poolSelectedSubject = publishRelay<Int>()
    private val betNumberRemovedSubject = publishRelay<Int>()

    private val clearSubject = publishRelay<Int>()
    private val confirmSubject = publishRelay<Int>()

    override fun hasBackButton() = true

    override fun getLayoutResId() = R.layout.activity_bet_one_confirmation

    override fun getTitleText(): String = getString(R.string.bet_now)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.intent?.let {
            // The extra must be a BetOneOrder stored under "OBJECT". If it is missing or of
            // another type, the order relay gets no value.
            val serializable = it.getSerializableExtra("OBJECT") as? BetOneOrder
            serializable?.let {
                orderInputSubject.accept(it)
            }
        }

        val poolRecyclerView = poolRecyclerView
        poolRecyclerView.apply {
            layoutManager = GridLayoutManager(getActivityContext(), 1)
            // With splitting off, two rows cannot take touches at the same moment.
            setMotionEventSplittingEnabled(false)
            adapter = poolAdapter.value
        }

        // Removal taps report only a position. The view model decides the outcome, and the result
        // comes back through betNumberRemovedPosition.
        BetNumberAdapter { position -> betNumberRemovedSubject.accept(position) }.also {
            betNumberAdapter.accept(it)
        }

        val betNumberRecyclerView = betNumberRecyclerView
        betNumberRecyclerView.apply {
            layoutManager = LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false)
            setMotionEventSplittingEnabled(false)
            adapter = betNumberAdapter.value
        }

        bindBaseViewModel(viewModel)

        viewModel.setupInput(object : BetOneConfirmationViewModel.Input {
            override fun getDisposeBag(): DisposeBag = disposeBag
            override fun getOrderInput() = orderInputSubject
            override fun getOpenScreen() = openScreenSubject
            override fun getClear() = clearSubject
            override fun getPoolSelected() = poolSelectedSubject
            override fun getBetNumberRemoved() = betNumberRemovedSubject
            override fun getResume() = resumeSubject
            override fun getConfirm() = confirmSubject
        })

        val outputs = viewModel.getOutput()
        observe(outputs.poolSubject()) { newData ->
            poolAdapter.value?.refresh(newData)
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
            startActivity(Intent(this@BetOneConfirmationActivity, SuccessPurchaseActivity::class.java))
        }
        observe(success.errorMessage()) {
            Toast.makeText(this@BetOneConfirmationActivity, it, Toast.LENGTH_SHORT).show()
        }
        observe(success.emptyBetNumber()) {
            finish()
        }
        // This screen does not override back, so a successful clear simply leaves it.
        observe(success.clearSuccess()) {
            onBackPressed()
        }

        // Fires only after every output is observed, so anything emitted in response to opening
        // reaches a registered observer.
        openScreenSubject.accept(Unit)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onCreate always runs before this, so the adapter is already set and gets its saved state
        // back.
        betNumberAdapter.value?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        betNumberAdapter.value?.onSaveInstanceState(outState)
    }
}
