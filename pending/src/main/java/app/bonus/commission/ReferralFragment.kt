package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.core.BaseFragment
import app.input.ReferralInput
import app.ui.databinding.RelativeButtonBinding
import app.util.RxUtils
import app.view.ViewFinder
import app.viewmodel.ProfileViewModel
import com.evneren.my4dm1.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralFragment : BaseFragment() {

    private val viewModel by viewModel<ProfileViewModel>()

    /**
     * missingId is advanced before each lookup, so the exception names the first view not found,
     * checked in this order: copy button, QR image, link text, share icon. The root must be a
     * RelativeLayout.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(R.layout.fragment_referral, container, false)
        var missingId = R.id.copyButton
        val copyButton = ViewFinder.findChildViewById(view, R.id.copyButton) as AppCompatButton?
        if (copyButton != null) {
            missingId = R.id.qrImageView
            val qrImageView = ViewFinder.findChildViewById(view, R.id.qrImageView) as ImageView?
            if (qrImageView != null) {
                missingId = R.id.referralLinkTextView
                val referralLinkTextView = ViewFinder.findChildViewById(view, R.id.referralLinkTextView) as TextView?
                if (referralLinkTextView != null) {
                    missingId = R.id.shareImageView
                    val shareImageView = ViewFinder.findChildViewById(view, R.id.shareImageView) as ImageView?
                    if (shareImageView != null) {
                        return RelativeButtonBinding(
                            view as RelativeLayout,
                            copyButton,
                            qrImageView,
                            referralLinkTextView,
                            shareImageView
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * setupViewModel runs before any subscription. The fragment's disposable bag is passed to the
     * view model before subscribing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel(viewModel)
        val viewBinding = binding!! as RelativeButtonBinding
        ReferralInput(this, viewBinding)
        viewModel.lifecycleBag.f(getDisposableBag())
        viewModel.subscribe(refreshTrigger, DispatchAction(viewModel, 3))
        // Copy and share clicks both go through throttleClick with a 500 ms window.
        viewModel.subscribe(RxUtils.throttleClick(viewBinding.copyButton, 500L), ClickConsumer(viewModel, 5))
        viewModel.subscribe(RxUtils.throttleClick(viewBinding.shareImageView, 500L), EventConsumer(viewModel, 6))
        observe(viewModel.copyLink, ClickConsumer(this, 1))
        observe(viewModel.shareLink, EventConsumer(this, 1))
        val outputBinding = binding!! as RelativeButtonBinding
        // Referral data is rendered by DispatchCallback kind 0 with this fragment's binding.
        observe(viewModel.referralCover, DispatchCallback(0, outputBinding, this))
    }

    /**
     * A refresh is requested each time the fragment's menu becomes visible, never when it is
     * hidden.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            refreshTrigger.f(Unit)
        }
    }
}
