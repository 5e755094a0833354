/*
 * Lists RandomHotNumber items as rows of three texts: a 1-based position, the random number and
 * the hot purchase value. onCreateViewHolder looks up the three texts in order and throws, naming
 * the first one missing. onBindViewHolder writes each value as a string.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.RandomHotNumberItemBinding
import app.ui.holder.RandomHotNumberViewHolder
import com.evneren.my4dm1.server.response.RandomHotNumber
import com.google.android.material.textview.MaterialTextView
import util.LayoutInflaterUtils
import views.ViewFinder

class RandomHotNumberAdapter : BaseAdapter<RandomHotNumber>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427494, parent, false)
        // missingId follows the lookup in progress, so the error names the first absent view among
        // the three.
        var missingId = 2131231225
        val positionText = ViewFinder.findChildViewById(view, 2131231225) as MaterialTextView?
        if (positionText != null) {
            missingId = 2131231431
            val randomNumberText = ViewFinder.findChildViewById(view, 2131231431) as MaterialTextView?
            if (randomNumberText != null) {
                missingId = 2131231538
                val hotPurchaseText = ViewFinder.findChildViewById(view, 2131231538) as MaterialTextView?
                if (hotPurchaseText != null) {
                    return RandomHotNumberViewHolder(
                        RandomHotNumberItemBinding(view as LinearLayout, positionText, randomNumberText, hotPurchaseText)
                    )
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder as RandomHotNumberViewHolder

        // получаем данный для holder-a через items[position]
        // подготавливаем holder-a на отрисовку
        val item = items[position]

        with(holder.binding) {

            // The displayed number is holder.bindingAdapterPosition plus one, e.g. 0 shows "1".
            positionText.text = "${holder.bindingAdapterPosition + 1}"
            // If item is null, both this text and the next show "null", since a string template
            // prints a null value as that word.
            randomNumberText.text = "${item?.randomNumber}"
            hotPurchaseText.text = "${item?.hotPurchase}"

        }
    }

}
