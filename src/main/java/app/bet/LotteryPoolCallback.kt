package app.bet

import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonBet2LotteryPool

/**
 * Variant 0 hands an [ErrorInfo] to the view model's error handling. Any other variant applies a
 * lottery pool response, pushing the 3PM pool flag and the lottery pool list.
 */
class LotteryPoolCallback(
    val viewModel: BetTwoViewModel,
    val variant: Int,
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        when (variant) {
            // Unlike CheckOrderCallback, variant 0 here is the error path, so the data must be an
            // ErrorInfo or the cast throws.
            0 -> viewModel.handleError(data as ErrorInfo, true)

            else -> {
                val response = data as JsonBet2LotteryPool
                if (viewModel.isSuccess(response)) {
                    // Missing data still pushes false and an empty list, so observers always get a
                    // value.
                    viewModel.has3pmPoolRelay.accept(response.data?.has3pmPool ?: false)
                    viewModel.lotteryPoolListRelay.accept(response.data?.lotteryPoolList ?: arrayListOf())
                }
            }
        }
    }
}
