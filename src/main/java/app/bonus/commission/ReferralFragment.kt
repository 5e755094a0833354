/*
 * Shows the user's referral link as text and as a QR code, with copy and share actions.
 * createBinding builds the view binding from the required child views. onViewCreated wires the
 * view model's streams to those views. setMenuVisibility feeds visibleEvent, and the subscription
 * in onViewCreated turns that into loadReferral calls. Clicks on copy and share are throttled to
 * 500 ms and read the latest referral cover, so they do nothing until a cover with a link has
 * loaded.
 */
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
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import androidx.viewbinding.ViewBinding
import app.qrcode.QrCodeGenerator
import com.evneren.my4dm1.server.response.ReferralCover
import app.ui.databinding.RelativeButtonBinding
import app.util.LiveDataFactory
import views.ViewFinder
import app.viewmodel.ProfileViewModel
import com.evneren.my4dm1.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralFragment : BaseFragment() {

    private val viewModel by viewModel<ProfileViewModel>()

    /**
     * Checks four views in order: copy button, QR image, link text, share image. missingId always
     * holds the view being looked for, so the exception names the first one that is absent. For
     * example, if copyButton is found but qrImageView is not, the message names qrImageView.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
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
                        // The root is cast to RelativeLayout, so a layout with any other root type
                        // throws ClassCastException.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)
        // binding is read after super.onViewCreated, and the cast relies on createBinding above
        // having produced a RelativeButtonBinding.
        val viewBinding = binding as RelativeButtonBinding
        viewModel.lifecycleBag.accept(getDisposables())
        viewModel.subscribe(visibleEvent) { viewModel.loadReferral() } // UiEventConsumer kind 3: load the link
        viewModel.subscribe(LiveDataFactory.throttledClicks(viewBinding.copyButton, 500L)) { viewModel.referralCover.value?.referrerLink?.let { viewModel.copyLink.emit(it) } } // UploadSubscriber kind 5 (it fed shareLink: crossed)
        viewModel.subscribe(LiveDataFactory.throttledClicks(viewBinding.shareImageView, 500L)) { viewModel.referralCover.value?.referrerLink?.let { viewModel.shareLink.emit(it) } } // ActionDispatcher kind 6 (crossed likewise)
        observe(viewModel.copyLink) { link: String -> // the link to the clipboard
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("referral", link))
            showMessage(getString(R.string.link_copied))
        }
        // An empty link shows the refer_description message instead of opening the chooser, and
        // the chooser gets no title.
        observe(viewModel.shareLink) { link: String -> // ActionDispatcher kind 1: the share chooser
            if (link.isNotEmpty()) startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
            else showMessage(getString(R.string.refer_description))
        }
        observe(viewModel.referralCover) { cover: ReferralCover -> // DispatchCallback kind 0: the link and its QR code
            viewBinding.referralLinkTextView.text = cover.referrerLink
            // A null link leaves the text view cleared and keeps whatever QR image was shown
            // before.
            val link = cover.referrerLink ?: return@observe
            val qr = QrCodeGenerator().apply {
                size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128f, resources.displayMetrics).toInt()
                // ifEmpty turns an empty link into null content, so isValid is false for it.
                // generate still runs below in that case.
                content = link.ifEmpty { null }
                isValid = !content.isNullOrEmpty()
                color = Color.BLACK
            }
            try {
                // generate gets the plain number 2. Any exception shows ic_error_img, and the
                // exception is not logged.
                viewBinding.qrImageView.setImageBitmap(qr.generate(2))
            } catch (e: Exception) {
                viewBinding.qrImageView.setImageResource(R.drawable.ic_error_img)
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Every call with true emits again, so the referral is reloaded each time the page becomes
        // visible; calls with false emit nothing.
        if (menuVisible) {
            visibleEvent.accept(Unit)
        }
    }
}
