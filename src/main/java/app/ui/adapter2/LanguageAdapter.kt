/*
 * Lists languages with a label and a check icon marking the one whose id matches the session's
 * selectedLanguageId. onCreateViewHolder verifies the icon and label children before building the
 * binding. onBindViewHolder sets the label and the icon's visibility for each item, so the mark
 * moves only when rows are rebound.
 */
package app.ui.adapter2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.Language
import com.google.android.material.textview.MaterialTextView
import app.core.BaseAdapter
import app.ui.databinding.LanguageItemBinding
import util.LayoutInflaterUtils
import viewholder.LanguageViewHolder
import views.ViewFinder
import app.util.ViewUtils

class LanguageAdapter() : BaseAdapter<Language>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as LanguageViewHolder
        val data = items[position]

        with(viewHolder) {
            with(binding) {
                // The comparison is on nullable ids: a null item or id counts as a match when
                // selectedLanguageId is also null, so that row shows the check.
                ViewUtils.setVisible(checkIcon, data?.id == sessionManager.selectedLanguageId, false)
                labelText.text = data?.label
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427481, parent, false)
        // Each required child is looked up in turn; the id last tried names the missing one
        var missingId = 2131231219
        val checkIcon = ViewFinder.findChildViewById(view, 2131231219) as ImageView?
        if (checkIcon != null) {
            missingId = 2131231712
            val labelText = ViewFinder.findChildViewById(view, 2131231712) as MaterialTextView?
            if (labelText != null) {
                val layout = view as LinearLayout
                val binding = LanguageItemBinding(layout, checkIcon, labelText)

                return LanguageViewHolder(binding)
            }
        }
        // Reached when either lookup returns null; missingId then holds the id of that lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
