package app.ui.adapter

import com.jakewharton.rxrelay3.BehaviorRelay
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.PartnershipItemBinding
import app.ui.holder.PartnershipViewHolder
import com.evneren.my4dm1.server.response.Partnership
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import app.util.LiveDataFactory
import util.LayoutInflaterUtils
import views.ViewFinder

class PartnershipAdapter : BaseAdapter<Partnership>() {

    /**
     * Emits holder.bindingAdapterPosition when a partnership name is tapped. Observers map that value back to an
     * item.
     */
    val partnershipPosition: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay()

    /**
     * missingId tracks the last ID tried, so the exception names the first absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427490, parent, false)
        var missingId = 2131231476
        val nameButton = ViewFinder.findChildViewById(view, 2131231476) as MaterialButton?
        if (nameButton != null) {
            missingId = 2131231478
            val logoImage = ViewFinder.findChildViewById(view, 2131231478) as SimpleDraweeView?
            if (logoImage != null) {
                return PartnershipViewHolder(PartnershipItemBinding(view as LinearLayout, nameButton, logoImage))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder as PartnershipViewHolder

        // получаем данный для holder-a через items[position]
        // подготавливаем holder-a на отрисовку
        val item = items[position]

        with(holder.binding) {

            logoImage.setImageURI(item?.imageUrl)
            nameButton.text = item?.name

            // holder.bindingAdapterPosition is read at tap time, not at bind time. Each bind replaces the previous
            // listener.
            nameButton.setOnClickListener { partnershipPosition.accept(holder.bindingAdapterPosition) }

        }
    }

}
