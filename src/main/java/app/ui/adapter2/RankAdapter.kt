/*
 * Shows rank cards, each with a name, an optional extra label, a hot tag icon and a stack of
 * package rows built at bind time. onCreateViewHolder checks five required children in a fixed
 * order and wraps them in a binding. onBindViewHolder sets the card's stroke from the selection,
 * fills the texts and toggles visibility, then rebuilds the package rows from the item's
 * rankPackage list. The package rows live inside packageContainer and are not part of the binding.
 */
package app.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.Rank
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.core.BaseAdapter
import app.ui.databinding.RankItemBinding
import util.LayoutInflaterUtils
import viewholder.RankViewHolder
import views.ViewFinder
import app.util.ViewUtils

class RankAdapter() : BaseAdapter<Rank>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as RankViewHolder
        val data = items[position]

        with(viewHolder) {

            with(binding) {
                // The stroke colour is picked by whether selectedPosition equals this holder's
                // bindingAdapterPosition, and it is only recomputed when a row is rebound.
                rankCard.strokeColor = colors.resolveColor(
                    R.color.color33E08B, selectedPosition == bindingAdapterPosition, R.color.color5E5E5E
                )

                rankNameText.text = data?.rankName

                extraLabelText.text = data?.packageExtraLabel
                // The text is set first, then hidden when the label is null or empty; for an empty
                // string the view still gets "" but is not shown.
                ViewUtils.setVisible(extraLabelText, !data?.packageExtraLabel.isNullOrEmpty(), false)

                ViewUtils.setVisible(hotTagImage, data?.hotTag, false)

                // A recycled holder still holds the previous item's package rows; without
                // clearing, they would pile up beneath the new ones.
                packageContainer.removeAllViews()
                // A null list is treated as empty, leaving the container with no children.
                val packageList = data?.rankPackage ?: arrayListOf()
                for (packageDetail in packageList) {
                    val inflater = LayoutInflater.from(root.context)
                    val child: View =
                        inflater.inflate(R.layout.rank_package_item, packageContainer, false)
                    val packageNameText =
                        ViewFinder.findChildViewById(child, R.id.packageNameText) as MaterialTextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + child.resources.getResourceName(R.id.packageNameText)
                            )
                    val layout = child as LinearLayout
                    // Each string becomes one row in list order; for example, a rankPackage of
                    // three strings yields three rows.
                    packageNameText.text = packageDetail
                    packageContainer.addView(layout)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427488, parent, false)
        // Each required child is looked up in turn; the id last tried names the missing one
        var missingId = 2131230950
        val rankCard = ViewFinder.findChildViewById(view, 2131230950) as MaterialCardView?
        if (rankCard != null) {
            missingId = 2131231202
            val hotTagImage = ViewFinder.findChildViewById(view, 2131231202) as ImageView?
            if (hotTagImage != null) {
                missingId = 2131231462
                val extraLabelText = ViewFinder.findChildViewById(view, 2131231462) as MaterialTextView?
                if (extraLabelText != null) {
                    missingId = 2131231463
                    val packageContainer = ViewFinder.findChildViewById(view, 2131231463) as LinearLayout?
                    if (packageContainer != null) {
                        missingId = 2131231465
                        val rankNameText = ViewFinder.findChildViewById(view, 2131231465) as MaterialTextView?
                        if (rankNameText != null) {
                            val layout = view as LinearLayout
                            val binding = RankItemBinding(
                                layout, rankCard, hotTagImage, extraLabelText, packageContainer, rankNameText
                            )

                            return RankViewHolder(binding)
                        }
                    }
                }
            }
        }
        // For example, if the first four lookups succeed and rankNameText is missing, missingId
        // holds 2131231465 here.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
