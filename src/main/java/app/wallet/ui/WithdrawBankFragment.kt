package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.core.BaseBottomSheetFragment
import app.screen.EditorViewModel
import app.ui.databinding.WithdrawBankBinding
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.WithdrawalMasterDataCover
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The withdraw screen's add-bank sheet ("OBJECT": the withdrawal master data); closes once add-bank went through. */
class WithdrawBankFragment : BaseBottomSheetFragment() {

    private val viewModel: EditorViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        WithdrawBankBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as WithdrawBankBinding
        @Suppress("DEPRECATION")
        val data = arguments?.getParcelable<WithdrawalMasterDataCover>("OBJECT")
        binding.placeholderTextView.text = data?.withdrawalPlaceholder.orEmpty()
        observe(viewModel.bankAdded) { dismissAllowingStateLoss() }
        LiveDataFactory.bindClick(binding.saveButton, getDisposables()) {
            viewModel.addBank(binding.bankNameEditText.text.toString(), binding.holderNameEditText.text.toString(),
                binding.accountNoEditText.text.toString())
        }
    }
}
