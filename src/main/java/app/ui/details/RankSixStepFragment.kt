/*
 * Shows a detail screen for one of six levels, 0 to 5, taken from the "INT" argument, and works
 * like RankNineStepFragment with fewer level layouts. createBinding collects eight required views
 * under a NestedScrollView root, and onCreate stores the level. onViewCreated then passes true
 * only for the matching level layout and sets the footer text and image. A null level, or one
 * outside 0 to 5, passes false for every level layout and leaves the footer and image as inflated.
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
import app.ui.databinding.ScrollDetail2Binding
import app.util.ViewUtils

class RankSixStepFragment : BaseFragment() {

    var level: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427439, container, false)
        // missingId tracks the last lookup so the exception names the first missing view. All eight views
        // and a NestedScrollView root are required.
        var missingId = 2131231135
        val imageView = views.ViewFinder.findChildViewById(view, 2131231135) as SimpleDraweeView?
        if (imageView != null) {
            missingId = 2131231666
            // The view IDs here are the ones RankNineStepFragment uses for the same names. Lookup
            // order decides which name the exception reports: with level0Layout and level5Layout
            // both absent, level0Layout is looked up first and is named.
            val level4Layout = views.ViewFinder.findChildViewById(view, 2131231666) as LinearLayout?
            if (level4Layout != null) {
                missingId = 2131231667
                val level3Layout = views.ViewFinder.findChildViewById(view, 2131231667) as LinearLayout?
                if (level3Layout != null) {
                    missingId = 2131231670
                    val level0Layout = views.ViewFinder.findChildViewById(view, 2131231670) as LinearLayout?
                    if (level0Layout != null) {
                        missingId = 2131231672
                        val level5Layout = views.ViewFinder.findChildViewById(view, 2131231672) as LinearLayout?
                        if (level5Layout != null) {
                            missingId = 2131231673
                            val level2Layout = views.ViewFinder.findChildViewById(view, 2131231673) as LinearLayout?
                            if (level2Layout != null) {
                                missingId = 2131231674
                                val level1Layout = views.ViewFinder.findChildViewById(view, 2131231674) as LinearLayout?
                                if (level1Layout != null) {
                                    missingId = 2131231727
                                    val footerText = views.ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?
                                    if (footerText != null) {
                                        // Arguments are passed positionally, so their order ties
                                        // each view to its binding field.
                                        return ScrollDetail2Binding(
                                            view as NestedScrollView, imageView, level4Layout, level3Layout,
                                            level0Layout, level5Layout, level2Layout, level1Layout, footerText
                                        )
                                    }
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
            // getInt returns 0 when "INT" is absent, so such arguments select level 0. Without
            // arguments, level stays null.
            level = it.getInt("INT")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast holds because createBinding returns a ScrollDetail2Binding on every path that
        // does not throw.
        val detailBinding = binding as ScrollDetail2Binding
        val imageView = detailBinding.imageView
        val footerText = detailBinding.footerText

        // Each test is false for a null level, so with no level every layout here gets false.
        ViewUtils.setVisible(detailBinding.level0Layout, level == 0, false)
        ViewUtils.setVisible(detailBinding.level1Layout, level == 1, false)
        ViewUtils.setVisible(detailBinding.level2Layout, level == 2, false)
        ViewUtils.setVisible(detailBinding.level3Layout, level == 3, false)
        ViewUtils.setVisible(detailBinding.level4Layout, level == 4, false)
        ViewUtils.setVisible(detailBinding.level5Layout, level == 5, false)

        // Levels 0, 2, 3 and 5 share one format string, filled with "1", "2", "3" and "4", while
        // levels 1 and 4 use plain strings.
        when {
            level == 0 -> {
                footerText.text = getString(2131821102, "1")
                // Each level has a drawable of its own, and the image is replaced whole.
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165581
                    )
                )
            }
            level == 1 -> {
                footerText.text = getString(2131820841)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165582
                    )
                )
            }
            level == 2 -> {
                footerText.text = getString(2131821102, "2")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165583
                    )
                )
            }
            level == 3 -> {
                footerText.text = getString(2131821102, "3")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165584
                    )
                )
            }
            level == 4 -> {
                // This is the same string resource that RankNineStepFragment shows for its level
                // 7.
                footerText.text = getString(2131821061)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165585
                    )
                )
            }
            level == 5 -> {
                // Level 5 is the last branch, so higher values fall through unchanged.
                footerText.text = getString(2131821102, "4")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165586
                    )
                )
            }
        }
    }
}
