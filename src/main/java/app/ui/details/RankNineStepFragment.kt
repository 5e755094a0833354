/*
 * Shows a detail screen for one of nine levels, 0 to 8, taken from the "INT" argument.
 * createBinding inflates the layout and collects eleven required views, and onCreate stores the
 * level. onViewCreated then passes true to ViewUtils.setVisible only for the matching level layout
 * and sets the footer text and image for that level. onCreate precedes onViewCreated in the
 * fragment lifecycle, so the level read from the arguments is the one shown. A null level, or one
 * outside 0 to 8, passes false for every level layout and leaves the footer and image as inflated.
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
import app.ui.databinding.ScrollDetail3Binding
import app.util.ViewUtils

class RankNineStepFragment : BaseFragment() {

    /**
     * This stays null until onCreate sees arguments. A value set by a caller survives only if the
     * fragment has no arguments, because otherwise onCreate overwrites it.
     */
    var level: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The root must be a NestedScrollView, as the cast in the return demands.
        val view = inflater.inflate(2131427440, container, false)
        // missingId tracks the last lookup so the exception names the first missing view. All eleven
        // views and a NestedScrollView root are required.
        var missingId = 2131231135
        val imageView = views.ViewFinder.findChildViewById(view, 2131231135) as SimpleDraweeView?
        if (imageView != null) {
            missingId = 2131231665
            // Lookups run in this order, not in level order, so with several views absent the name
            // reported is the earliest one here. For example, if level0Layout and level3Layout are
            // both absent, the message names level3Layout.
            val level7Layout = views.ViewFinder.findChildViewById(view, 2131231665) as LinearLayout?
            if (level7Layout != null) {
                missingId = 2131231666
                val level4Layout = views.ViewFinder.findChildViewById(view, 2131231666) as LinearLayout?
                if (level4Layout != null) {
                    missingId = 2131231667
                    val level3Layout = views.ViewFinder.findChildViewById(view, 2131231667) as LinearLayout?
                    if (level3Layout != null) {
                        missingId = 2131231669
                        val level8Layout = views.ViewFinder.findChildViewById(view, 2131231669) as LinearLayout?
                        if (level8Layout != null) {
                            missingId = 2131231670
                            val level0Layout = views.ViewFinder.findChildViewById(view, 2131231670) as LinearLayout?
                            if (level0Layout != null) {
                                missingId = 2131231671
                                val level6Layout = views.ViewFinder.findChildViewById(view, 2131231671) as LinearLayout?
                                if (level6Layout != null) {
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
                                                    // The binding is built positionally, so the argument
                                                    // order is what ties each found view to its binding
                                                    // field.
                                                    return ScrollDetail3Binding(
                                                        view as NestedScrollView, imageView, level7Layout,
                                                        level4Layout, level3Layout, level8Layout, level0Layout,
                                                        level6Layout, level5Layout, level2Layout, level1Layout,
                                                        footerText
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The message carries the resource entry name for missingId rather than the raw number.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when "INT" is absent, so arguments without that key select level 0.
            // No arguments at all keep level null.
            level = it.getInt("INT")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast holds because createBinding returns a ScrollDetail3Binding on every path that
        // does not throw.
        val detailBinding = binding as ScrollDetail3Binding
        val imageView = detailBinding.imageView
        val footerText = detailBinding.footerText

        // Each test is false for a null level, so with no level every one of these layouts gets
        // false.
        ViewUtils.setVisible(detailBinding.level0Layout, level == 0, false)
        ViewUtils.setVisible(detailBinding.level1Layout, level == 1, false)
        ViewUtils.setVisible(detailBinding.level2Layout, level == 2, false)
        ViewUtils.setVisible(detailBinding.level3Layout, level == 3, false)
        ViewUtils.setVisible(detailBinding.level4Layout, level == 4, false)
        ViewUtils.setVisible(detailBinding.level5Layout, level == 5, false)
        ViewUtils.setVisible(detailBinding.level6Layout, level == 6, false)
        ViewUtils.setVisible(detailBinding.level7Layout, level == 7, false)
        ViewUtils.setVisible(detailBinding.level8Layout, level == 8, false)

        // Levels 0, 6 and 8 share one format string, filled with "1", "2" and "3". Levels 2, 3 and
        // 5 share another format string with the same three arguments. Levels 1, 4 and 7 use plain
        // strings.
        when {
            level == 0 -> {
                // getString fills the argument into the string resource, and each level also gets
                // a drawable of its own.
                footerText.text = getString(2131821102, "1")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165587
                    )
                )
            }
            level == 1 -> {
                footerText.text = getString(2131820841)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165588
                    )
                )
            }
            level == 2 -> {
                footerText.text = getString(2131820848, "1")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165589
                    )
                )
            }
            level == 3 -> {
                footerText.text = getString(2131820848, "2")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165590
                    )
                )
            }
            level == 4 -> {
                footerText.text = getString(2131820662)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165591
                    )
                )
            }
            level == 5 -> {
                footerText.text = getString(2131820848, "3")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165592
                    )
                )
            }
            level == 6 -> {
                footerText.text = getString(2131821102, "2")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165593
                    )
                )
            }
            level == 7 -> {
                // This is the same string resource that RankSixStepFragment shows for its level 4.
                footerText.text = getString(2131821061)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165594
                    )
                )
            }
            level == 8 -> {
                // Level 8 is the last branch, so any higher value falls through with the footer
                // and image unchanged.
                footerText.text = getString(2131821102, "3")
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), 2131165595
                    )
                )
            }
        }
    }
}
