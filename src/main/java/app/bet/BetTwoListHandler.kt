/*
 * Drives the pool list and the bet rows. Kind 0 requests the lottery pools and builds a fresh set
 * of rows, and kind 1 does the same through reloadList. Kind 2 reacts to app-wide action events,
 * and other kinds set the balance text. Action events can carry an Intent whose "STRING" extra is
 * the key that WalletResponseHandler writes the formatted balance under.
 */
package app.bet

import app.api.BetApi
import app.core.LoadingState
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.home.model.BetTwoModel
import io.reactivex.rxjava3.core.Observable
import app.network.ApiClientFactory
import io.reactivex.rxjava3.functions.Consumer

class BetTwoListHandler(
    private val viewModel: BetTwoViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Load list initial
                viewModel.loadingState.accept(LoadingState.LOADING)
                with(viewModel) {
                    val apiCall = ApiClientFactory.create(BetApi::class.java, 60L).retrieveLotteryPoolList()
                    request(
                        api = apiCall,
                        onSuccess = LotteryPoolCallback(this, 1),
                        onError = CheckOrderCallback(this, 1),
                    )
                }
                viewModel.showProgress(true)
                // The relay is handed this same list instance, so the rows that fillRows adds to
                // it are what betList holds, whether the fill runs before or after the accept
                // below. fillRows clears the list first, giving 50 rows each time.
                val rows = arrayListOf<BetTwoModel>()
                viewModel.apply {
                    if (!searchText.value.isNullOrEmpty()) {
                        subscribe(searchText, Consumer { fillRows(rows) }) // BetListMapper = DispatchCallback kind 6: the 50 rows
                    } else {
                        subscribe(Observable.just(Unit), Consumer { fillRows(rows) }) // DispatchCallback kind 6: the 50 rows
                    }
                }
                viewModel.betList.accept(rows)
            }
            1 -> {
                // Reload
                viewModel.reloadList()
            }
            2 -> {
                // Handle events, matched by the ordinal of the action type
                val event = value as ActionEvent
                // Branches on the enum's ordinal, so reordering ActionType's constants changes
                // which event takes which branch. Ordinals not listed fall to the return and
                // change nothing.
                when (event.action.ordinal) {
                    4 -> viewModel.showProgress(false)
                    24, 29 ->
                        event.intent?.apply {
                            // A missing intent or extra leaves the balance text as it is.
                            getStringExtra("STRING")?.let { viewModel.setBalanceText(it) }
                        }
                    25, 30 -> viewModel.reloadList()
                    26 -> viewModel.secondFlagVisible.accept(false)
                    27 -> viewModel.firstFlagVisible.accept(false)
                    else -> return
                }
            }
            else -> {
                // Set balance text
                viewModel.setBalanceText(value as String)
            }
        }
    }
}
