/*
 * Shows lottery pool rows whose image and enabled state depend on filter relays held by the
 * adapter. onBindViewHolder checks has3pmFlow first, then no3pmFlow, and otherwise shows every
 * pool enabled. Under a filter, the resolver chooses between the enabled and disabled image URLs
 * by whether the pool's has3pm matches the filter, and the row root is enabled only on a match.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.LotteryPoolItemBinding
import com.evneren.my4dm1.server.response.LotteryPool
import holders.LotteryPoolViewHolder
import app.util.LiveDataFactory

class LotteryPoolAdapter : BaseAdapter<LotteryPool>() {

    /**
     * The relays start with show-all true and both 3pm filters false, so the first bind takes the
     * final branch.
     */
    val showAllFlow = LiveDataFactory.behaviorRelay(true)
    val has3pmFlow = LiveDataFactory.behaviorRelay(false)
    val no3pmFlow = LiveDataFactory.behaviorRelay(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LotteryPoolItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LotteryPoolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder: LotteryPoolViewHolder = holder as LotteryPoolViewHolder
        val data = items[position]


        val binding = viewHolder.binding

        // has3pmFlow wins when both filters are true. A null relay value counts as off.
        if (has3pmFlow.value == true) {
            binding.image.setImageURI(
                viewHolder.resolver().imageUrl(
                    data?.imgEnable.orEmpty(),
                    data?.imgDisable.orEmpty(),
                    data?.has3pm == true
                )
            )
            // A null pool gives false here, so it is disabled under this filter.
            binding.root.isEnabled = data?.has3pm == true
        } else if (no3pmFlow.value == true) {
            binding.image.setImageURI(
                viewHolder.resolver().imageUrl(
                    data?.imgEnable.orEmpty(),
                    data?.imgDisable.orEmpty(),
                    data?.has3pm == false
                )
            )
            // data?.has3pm == false is false for a null pool, so under this filter a null pool is
            // disabled too.
            binding.root.isEnabled = data?.has3pm == false
        } else {
            // With no filter, a null imgEnable yields a null Uri and the row still stays enabled.
            binding.image.setImageURI(data?.imgEnable?.let(android.net.Uri::parse))
            binding.root.isEnabled = true
        }
    }
}
