package holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.databinding.DayItemBinding
import app.ui.databinding.PoolItemBinding
import app.ui.databinding.RoundItemBinding
import app.ui.databinding.ThumbnailItemBinding
import callback.BetOneRequestCallback

/** Picks a row's colours and icons by a flag: the first when it holds, else the second. */
class Resolver(val context: Context) {
    fun colorFor(light: Int, dark: Int, enabled: Boolean): Int = ContextCompat.getColor(context, if (enabled) light else dark)
    fun drawableFor(light: Int, dark: Int, enabled: Boolean): Drawable? = ContextCompat.getDrawable(context, if (enabled) light else dark)
    /** The first image address when the flag holds, else the second. */
    fun imageUrl(enabled: String, disabled: String, on: Boolean): android.net.Uri = android.net.Uri.parse(if (on) enabled else disabled)
}

/** A row holding its binding; [bindingPosition] is its position in the adapter. */
open class BindingHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    fun resolver() = Resolver(itemView.context)
    fun bindingPosition(): Int = bindingAdapterPosition
}

class PoolViewHolder(binding: PoolItemBinding) : BindingHolder<PoolItemBinding>(binding)
class DayViewHolder(binding: DayItemBinding) : BindingHolder<DayItemBinding>(binding)
class RoundViewHolder(binding: RoundItemBinding) : BindingHolder<RoundItemBinding>(binding)
class LotteryPoolViewHolder(binding: app.ui.databinding.LotteryPoolItemBinding) : BindingHolder<app.ui.databinding.LotteryPoolItemBinding>(binding)
class ThumbnailViewHolder(binding: ThumbnailItemBinding) : BindingHolder<ThumbnailItemBinding>(binding)

/** A round's A-total tapped: its A amounts are shown. */
class RoundAmountClickListener(private val position: Int, private val listener: BetOneRequestCallback, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) = listener.onRoundAction(BetOneRequestCallback.SHOW_A_DATA, holder.bindingAdapterPosition.takeIf { it >= 0 } ?: position)
}

/** A round's edit action: the round is loaded into the keypad. */
class RoundOptionClickListener(private val binding: RoundItemBinding, private val listener: BetOneRequestCallback, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.swipeLayout.close(true)
        listener.onRoundAction(BetOneRequestCallback.EDIT, holder.bindingAdapterPosition)
    }
}

/** A round's delete action: the round is removed. */
class RoundActionClickListener(private val binding: RoundItemBinding, private val listener: BetOneRequestCallback, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.swipeLayout.close(true)
        listener.onRoundAction(BetOneRequestCallback.DELETE, holder.bindingAdapterPosition)
    }
}
