/*
 * Builds the withdrawal screen on EditorViewModel. loadMasterData fills withdrawalMasterData,
 * whose observer redraws the balance and rebuilds the bank radio buttons; tapping a bank stores
 * its id as text in bankId. Submit passes the typed amount to checkWithdrawal, which answers with
 * either amountError or confirmWithdrawal. confirmWithdrawal opens a dialog whose confirm button
 * emits dialogConfirmEvent, and that event submits the stored amount. withdrawalDone clears the
 * field and reports the amount.
 */
package com.evneren.my4dm1.module.wallet.ui.activity

import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import app.core.BaseActivity
import app.relay.MutableEvent
import app.screen.EditorViewModel
import app.ui.databinding.WithdrawBinding
import app.util.AmountFormatter
import app.util.LiveDataFactory
import app.wallet.ui.WithdrawBankFragment
import com.evneren.my4dm1.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Withdraws to one of the user's banks: the balance and the banks (account masked) from GET withdrawal,
 * add a bank (a sheet) or remove the chosen one, the amount's checks, a confirmation, then POST withdrawal.
 */
class WithdrawActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.wallet_withdraw)

    val viewModel: EditorViewModel by viewModel()
    lateinit var binding: WithdrawBinding
    /** The user confirmed the withdrawal in the dialog. */
    val dialogConfirmEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /**
     * Set by each confirmWithdrawal just before its dialog shows, and read when dialogConfirmEvent
     * fires, so a confirm submits whatever amount was stored last. It starts empty.
     */
    private var confirmedAmount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WithdrawBinding.inflate(layoutInflater, null)
        setBindingView(binding)
        setViewModel(viewModel)

        observe(viewModel.withdrawalMasterData) { data ->
            binding.balanceTextView.text = getString(R.string.withdraw_balance, money(data.balance ?: 0.0))
            // Cleared first, so a reload replaces the buttons instead of adding to them.
            binding.bankGroup.removeAllViews()
            data.banks.orEmpty().filterNotNull().forEach { bank ->
                binding.bankGroup.addView(RadioButton(this).apply {
                    // A bank with no id gets view id 0.
                    id = bank.id ?: 0
                    text = "${bank.bankName} ${mask(bank.bankAccNo)}"
                    // Compared as text: bank id 7 is checked when bankId holds "7". bankId lives
                    // in the view model, so the choice survives a reload of the list.
                    isChecked = bank.id.toString() == viewModel.bankId.value
                    setOnClickListener { viewModel.bankId.accept(bank.id.toString()) }
                })
            }
        }
        observe(viewModel.amountError) { binding.amountEditText.error = if (it == 0) null else getString(it) }
        observe(viewModel.confirmWithdrawal) { amount ->
            confirmedAmount = amount
            AlertDialog.Builder(this).setTitle(R.string.withdraw_confirm_title)
                .setMessage(getString(R.string.withdraw_confirm_message, amount))
                .setPositiveButton(R.string.wallet_confirm) { _, _ -> dialogConfirmEvent.emit(Unit) }
                .setNegativeButton(R.string.wallet_cancel, null).show()
        }
        observe(dialogConfirmEvent) { viewModel.submitWithdrawal(confirmedAmount) }
        observe(viewModel.withdrawalDone) {
            binding.amountEditText.setText("")
            showMessage(getString(R.string.withdraw_done, money(it)))
        }
        LiveDataFactory.bindClick(binding.addBankButton, disposables) {
            val fragment = WithdrawBankFragment()
            // Before loadMasterData has answered, this value may be null.
            fragment.arguments = Bundle().apply { putParcelable("OBJECT", viewModel.withdrawalMasterData.value) }
            fragment.showDialog(supportFragmentManager)
        }
        LiveDataFactory.bindClick(binding.removeBankButton, disposables) { viewModel.removeBank() }
        LiveDataFactory.bindClick(binding.submitButton, disposables) { viewModel.checkWithdrawal(binding.amountEditText.text.toString()) }
        viewModel.loadMasterData()
    }

    private fun money(amount: Double) = AmountFormatter.format(viewModel.sessionManager.currency, 2, amount)

    /** The account number with all but its last four digits hidden. */
    private fun mask(accountNo: String?) = accountNo.orEmpty().let { "*".repeat((it.length - 4).coerceAtLeast(0)) + it.takeLast(4) }
}
