/*
 * Shows EventProduct items as rows with a background image, a logo and, for hot items, an animated
 * pulse background plus a hot marker. onCreateViewHolder finds four child views and wraps them in
 * a PulseViewHolder, and throws if any is missing. onBindViewHolder loads both images by URI,
 * gives side margins only to the first position, and turns the pulse and marker on or off from
 * item.hot. The holder's pulse animation is started on each bind and again each time a row is
 * attached to the window.
 */
package app.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.PulseItemBinding
import app.ui.holder.PulseViewHolder
import com.evneren.my4dm1.server.response.EventProduct
import com.facebook.drawee.view.SimpleDraweeView
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import util.LayoutInflaterUtils
import views.ViewFinder

class EventProductAdapter : BaseAdapter<EventProduct>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, 2131427478, parent, false)
        // Each lookup first stores its ID in missingId, so the thrown message names the first of
        // the four views that is absent.
        var missingId = 2131230865
        val backgroundImage = ViewFinder.findChildViewById(view, 2131230865) as SimpleDraweeView?
        if (backgroundImage != null) {
            missingId = 2131231006
            val pulseLayout = ViewFinder.findChildViewById(view, 2131231006) as ConstraintLayout?
            if (pulseLayout != null) {
                missingId = 2131231177
                val logoImage = ViewFinder.findChildViewById(view, 2131231177) as SimpleDraweeView?
                if (logoImage != null) {
                    missingId = 2131231202
                    val hotImage = ViewFinder.findChildViewById(view, 2131231202) as ImageView?
                    if (hotImage != null) {
                        // The root view is passed as both the first and the last argument of the
                        // binding.
                        val root = view as ConstraintLayout
                        return PulseViewHolder(
                            PulseItemBinding(root, backgroundImage, pulseLayout, logoImage, hotImage, root)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder as PulseViewHolder

        // Lazy, so the dp conversion and layout params are built only when read, which happens
        // only when holder.bindingAdapterPosition is 0.
        val margin by lazy {
            // The same 20 dp value, converted to pixels, becomes both the left and right margin;
            // top and bottom stay 0.
            val px20 = holder.dimensionConverter.value.dpToPx(20f)
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(px20, 0, px20, 0) }
        }

        // получаем данный для holder-a через items[position]
        // подготавливаем holder-a на отрисовку
        val item = items[position]

        with(holder.binding) {

            // Layout params are assigned only here. Other binds clear the side margins that a
            // recycled first item's view carries.
            if (holder.bindingAdapterPosition == 0) containerLayout.layoutParams = margin
            else (containerLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)

            backgroundImage.setImageURI(item?.background)
            logoImage.setImageURI(item?.logo)

            holder.animatePulse()

            // A null item or a null hot takes the else branch, just as false does.
            if (item?.hot == true) {

                // A new drawable is fetched on each bind and cast to AnimationDrawable just below,
                // so this resource must inflate to an AnimationDrawable or the cast throws
                // ClassCastException.
                pulseLayout.background = ContextCompat.getDrawable(holder.screenState().context,
                                                             2131165390)

                (pulseLayout.background as AnimationDrawable).run {
                    //set enter animation duration 10 ms
                    setEnterFadeDuration(10)

                    //set exit animation duration 1000 ms
                    setExitFadeDuration(1000)
                    start()
                }

                hotImage.visibility = View.VISIBLE

            } else {

                // Clearing the background and hiding the marker resets a view that was recycled
                // from a hot item.
                pulseLayout.background = null
                ViewUtils.setVisible(hotImage, false, false)

            }

        }
    }

    /**
     * Holders of other types are ignored; for a PulseViewHolder this reruns the pulse animation
     * that onBindViewHolder also starts.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? PulseViewHolder)?.animatePulse()
    }

}
