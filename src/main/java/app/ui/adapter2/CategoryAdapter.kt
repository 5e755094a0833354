/*
 * Shows category chips, each a label that on tap passes the item's key to selectCategory of the
 * hosting BlogActivity. onCreateViewHolder requires only the label child, and onBindViewHolder
 * sets its text and click handler for each item.
 */
package app.ui.adapter2

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.my4dm1.server.response.Category
import app.core.BaseAdapter
import app.ui.databinding.CategoryItemBinding
import util.LayoutInflaterUtils
import viewholder.CategoryViewHolder
import views.ViewFinder

class CategoryAdapter() : BaseAdapter<Category>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as CategoryViewHolder
        val data = items[position]

        with(viewHolder) {
            with(binding) {
                labelText.text = data?.label
                // The listener is rebuilt on each bind, so a reused holder reports its current
                // item.
                // A chip opens its category's page of the blog.
                root.setOnClickListener { (root.context as? com.evneren.my4dm1.module.main.ui.activity.BlogActivity)?.selectCategory(data?.key) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427470, parent, false)
        // The root is cast before the label lookup, so a wrong root type fails with
        // ClassCastException ahead of the missing-view check.
        val layout = view as LinearLayout
        val labelText = ViewFinder.findChildViewById(view, 2131231689) as TextView?
        if (labelText == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231689))
        }
        val binding = CategoryItemBinding(layout, labelText)

        return CategoryViewHolder(binding)
    }
}
