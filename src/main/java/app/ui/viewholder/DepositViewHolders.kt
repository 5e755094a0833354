package app.ui.viewholder

import app.core.BindingViewHolder
import app.ui.databinding.ImageCardBinding
import app.ui.databinding.ItemGatewayBinding
import holders.BindingHolder

/** A deposit bank row; [screenState] picks its colours by whether it is the chosen one. */
class BankViewHolder(binding: ImageCardBinding) : BindingHolder<ImageCardBinding>(binding) {
    val screenState = BindingViewHolder.ScreenState(itemView.context)
}

/** A payment gateway row; [screenState] picks its colours by whether it is the chosen one. */
class GatewayViewHolder(binding: ItemGatewayBinding) : BindingHolder<ItemGatewayBinding>(binding) {
    val screenState = BindingViewHolder.ScreenState(itemView.context)
}
