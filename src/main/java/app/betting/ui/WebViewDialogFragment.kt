/*
 * Shows a web page in a bottom sheet. The WebView is built in createBinding and loaded in
 * onViewCreated from the "OBJECT" argument's url. In onStart the sheet is sized to 100 or 80 by
 * the same argument's fullHeight flag.
 */
package app.betting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.core.BaseBottomSheetFragment
import app.util.ViewUtils
import com.evneren.my4dm1.base.BottomDialogWebViewModel

/** The web sheet: the page of the "OBJECT" argument ([BottomDialogWebViewModel]) in a bottom sheet. */
class WebViewDialogFragment : BaseBottomSheetFragment() {

    /**
     * Set in createBinding; reading it before the binding exists throws.
     */
    lateinit var webView: WebView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView = WebView(inflater.context).apply { webViewClient = WebViewClient() }
        val root = FrameLayout(inflater.context).apply { addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }
        return ViewBinding { root }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.javaScriptEnabled = true
        // A missing argument, model or url leaves the page blank.
        arguments?.getParcelable<BottomDialogWebViewModel>("OBJECT")?.url?.let { webView.loadUrl(it) }
    }

    override fun onStart() {
        super.onStart()
        val model = arguments?.getParcelable<BottomDialogWebViewModel>("OBJECT")
        // Only an explicit true selects 100; false, null or a missing argument gives 80.
        ViewUtils.setBottomSheetHeight(this, if (model?.fullHeight == true) 100 else 80)
    }
}
