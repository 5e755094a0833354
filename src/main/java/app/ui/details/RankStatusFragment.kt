/*
 * Shows a status detail screen for levels 0 to 5, with the level read from the "INT" argument.
 * createBinding collects seven required views under a NestedScrollView root, and onCreate stores
 * the level. onViewCreated decides which sections are visible and then fills the image, footer,
 * title and description for that level. Not every level sets every view: levels 0 and 4 change
 * only the image, and level 5 leaves the description as inflated.
 */
package app.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textview.MaterialTextView
import app.core.BaseFragment
import app.ui.databinding.ScrollDetailBinding
import androidx.core.text.HtmlCompat
import app.util.ViewUtils

class RankStatusFragment : BaseFragment() {

    /**
     * This stays null until onCreate sees arguments. When arguments exist, onCreate overwrites any
     * value a caller set.
     */
    var level: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The root must be a NestedScrollView, as the cast in the return demands.
        val view = inflater.inflate(2131427438, container, false)
        // missingId tracks the last lookup so the exception names the first missing view. All seven views
        // and a NestedScrollView root are required.
        var missingId = 2131231013
        // Lookup order decides which view is named. For example, with secondRow and footerText
        // both absent, secondRow is looked up first and is the one reported.
        val titleText = views.ViewFinder.findChildViewById(view, 2131231013) as MaterialTextView?
        if (titleText != null) {
            missingId = 2131231135
            val imageView = views.ViewFinder.findChildViewById(view, 2131231135) as SimpleDraweeView?
            if (imageView != null) {
                missingId = 2131231262
                val contentLayout = views.ViewFinder.findChildViewById(view, 2131231262) as LinearLayout?
                if (contentLayout != null) {
                    missingId = 2131231419
                    val descriptionText = views.ViewFinder.findChildViewById(view, 2131231419) as MaterialTextView?
                    if (descriptionText != null) {
                        missingId = 2131231454
                        val firstRow = views.ViewFinder.findChildViewById(view, 2131231454) as LinearLayout?
                        if (firstRow != null) {
                            missingId = 2131231668
                            val secondRow = views.ViewFinder.findChildViewById(view, 2131231668) as LinearLayout?
                            if (secondRow != null) {
                                missingId = 2131231727
                                val footerText = views.ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?
                                if (footerText != null) {
                                    // Arguments are passed positionally, so their order ties each
                                    // view to its binding field.
                                    return ScrollDetailBinding(
                                        view as NestedScrollView, titleText, imageView, contentLayout,
                                        descriptionText, firstRow, secondRow, footerText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when "INT" is absent, so such arguments select level 0.
            level = it.getInt("INT")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast holds because createBinding returns a ScrollDetailBinding on every path that
        // does not throw.
        val detailBinding = binding as ScrollDetailBinding
        val descriptionText = detailBinding.descriptionText
        val titleText = detailBinding.titleText
        val footerText = detailBinding.footerText
        val imageView = detailBinding.imageView

        // Show/hide sections
        ViewUtils.setVisible(detailBinding.contentLayout, level == 0, false)
        ViewUtils.setVisible(detailBinding.firstRow, level == 4, false)
        // This test is true for a null level, so without a level secondRow is the only section
        // passed true. At level 4 both rows are passed true, and at level 0 only contentLayout is.
        ViewUtils.setVisible(detailBinding.secondRow, level != 0, false)

        when {
            level == 0 -> {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165575
                    )
                )
            }
            level == 1 -> {
                // Levels 1, 2, 3 and 5 fill one footer format string with "1", "2", "3" and "5".
                footerText.text = getString(2131821102, "1")
                // Title strings go through AmountFormatter.format (markup to styled text: HtmlCompat) before they are shown.
                titleText.text = HtmlCompat.fromHtml(getString(2131821093), HtmlCompat.FROM_HTML_MODE_LEGACY)
                descriptionText.text = getString(2131821094)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165576
                    )
                )
            }
            level == 2 -> {
                footerText.text = getString(2131821102, "2")
                // fromHtml in legacy mode turns markup in the string resource into styled text,
                // while descriptions are set as plain strings.
                titleText.text = HtmlCompat.fromHtml(getString(2131821095), HtmlCompat.FROM_HTML_MODE_LEGACY)
                descriptionText.text = getString(2131821096)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165577
                    )
                )
            }
            level == 3 -> {
                footerText.text = getString(2131821102, "3")
                titleText.text = HtmlCompat.fromHtml(getString(2131821097), HtmlCompat.FROM_HTML_MODE_LEGACY)
                descriptionText.text = getString(2131821098)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165578
                    )
                )
            }
            level == 4 -> {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165579
                    )
                )
            }
            level == 5 -> {
                footerText.text = getString(2131821102, "5")
                titleText.text = HtmlCompat.fromHtml(getString(2131821101), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Level 5 is the last branch, so a null level or any other value changes none of
                // the four views.
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165580
                    )
                )
            }
        }
    }
}
