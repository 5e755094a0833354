package app.viewmodel2

import app.core.LoadingState
import com.evneren.my4dm1.server.response.JsonPartnership

/** The home tab's API answers; kind 0: the partner list, handed to the partnership sheet. */
class HomeResultConsumer(private val viewModel: HomeViewModel, private val kind: Int) : (Any) -> Unit {
    override fun invoke(res: Any) {
        when (kind) {
            else -> {
                res as JsonPartnership
                if (!viewModel.isSuccess(res)) return
                viewModel.loadingState.accept(LoadingState.SUCCESS)
                viewModel.partnershipList.emit(ArrayList(res.data?.filterNotNull() ?: emptyList()))
            }
        }
    }
}
