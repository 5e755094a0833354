package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseAdapter
import app.ui.databinding.LotteryPoolItemBinding
import com.evneren.my4dm1.server.response.LotteryPool
import holders.LotteryPoolViewHolder
import util.LiveDataFactory

class LotteryPoolAdapter : BaseAdapter<LotteryPool>() {

    val showAllFlow = LiveDataFactory.createBehaviorRelay(true)
    val has3pmFlow = LiveDataFactory.createBehaviorRelay(false)
    val no3pmFlow = LiveDataFactory.createBehaviorRelay(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LotteryPoolItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LotteryPoolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The cast relies on onCreateViewHolder always returning a LotteryPoolViewHolder.
        val vh: LotteryPoolViewHolder = holder as LotteryPoolViewHolder
        val data = items[position]


        val binding = vh.binding

        // has3pmFlow takes precedence over no3pmFlow; with both false, every row shows its enabled
        // image and stays enabled.
        if (has3pmFlow.j() == true) {
            binding.image.setImageURI(
                vh.resolver().imageUrl(
                    data?.imgEnable.orEmpty(),
                    data?.imgDisable.orEmpty(),
                    data?.has3pm == true
                )
            )
            // A null item counts as lacking 3pm, so it is disabled here but enabled under
            // no3pmFlow.
            binding.root.isEnabled = data?.has3pm == true
        } else if (no3pmFlow.j() == true) {
            binding.image.setImageURI(
                vh.resolver().imageUrl(
                    data?.imgEnable.orEmpty(),
                    data?.imgDisable.orEmpty(),
                    data?.has3pm == false
                )
            )
            binding.root.isEnabled = data?.has3pm == false
        } else {
            binding.image.setImageURI(data?.imgEnable)
            binding.root.isEnabled = true
        }
    }
}
