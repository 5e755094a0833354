/*
 * Renders one order and drives its re-buy and cancel actions through OrderDetailViewModel.
 * onCreate turns the intent extra into a BetCover and pushes it into the view model's order relay.
 * A single observer draws whatever that relay holds, so a BetCover returned by a cancel redraws
 * the screen and re-checks the cancel button. A successful re-buy arrives as reBetEvent, which
 * hands the rounds to the bet screen and closes this one.
 */
package com.evneren.my4dm1.module.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import app.core.BaseActivity
import app.ui.databinding.OrderDetailBinding
import app.util.AmountFormatter
import app.util.LiveDataFactory
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity
import com.evneren.my4dm1.server.response.BetCover
import com.evneren.my4dm1.server.response.BetTwoData
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An order in detail. "OBJECT" is the order: a 4D [BetCover] (numbers, amounts, status, with
 * re-buy and cancel) or a placed 2D [BetTwoData].
 */
class OrderDetailActivity : BaseActivity() {

    override val showsToolbar = true
    override val screenTitle: String get() = getString(R.string.order_detail)

    private val viewModel by viewModel<OrderDetailViewModel>()
    lateinit var binding: OrderDetailBinding

    /**
     * Covers the untyped getParcelableExtra call, which is deprecated on newer Android versions.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDetailBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)
        // A missing extra, or any other type, matches no branch, so the relay stays empty and both
        // button actions return early for lack of an order id.
        when (val order = intent.getParcelableExtra<android.os.Parcelable>("OBJECT")) {
            is BetCover -> viewModel.order.accept(order)
            is BetTwoData -> {
                // A 2D order carries only id, status and amount. Balance, draw date and rounds are
                // passed as null, so the draw date and numbers show empty.
                viewModel.order.accept(BetCover(order.orderId, order.status, order.amount, null, null, null))
                ViewUtils.setVisible(binding.rebuyButton, false, false)
                ViewUtils.setVisible(binding.cancelButton, false, false)
            }
        }
        observe(viewModel.order) { order ->
            binding.orderIdText.text = order.orderId.orEmpty()
            binding.statusText.text = order.status.orEmpty()
            binding.drawDateText.text = order.drawDate.orEmpty()
            binding.amountText.text = AmountFormatter.format(order.amount?.toString())
            // Writes one line per non-null round: the number, then the "B" and "S" amounts, with
            // nulls skipped and two spaces between parts. Number "1234" with big "5" and no small
            // gives "1234  B 5".
            binding.numbersText.text = order.roundList.orEmpty().filterNotNull().joinToString("\n") { round ->
                listOfNotNull(round.number, round.betType?.big?.let { "B $it" }, round.betType?.small?.let { "S $it" }).joinToString("  ")
            }
            // This is an exact, case-sensitive match, so a null or any other status disables
            // cancel.
            binding.cancelButton.isEnabled = order.status == "active"
        }
        observe(viewModel.reBetEvent) { cover ->
            startActivity(Intent(this, BetOneActivity::class.java).putExtra("OBJECT", cover))
            finish()
        }
        LiveDataFactory.bindClick(binding.rebuyButton, disposables) { viewModel.rebuy() }
        LiveDataFactory.bindClick(binding.cancelButton, disposables) { viewModel.cancel() }
    }
}
