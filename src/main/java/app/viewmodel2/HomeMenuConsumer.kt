/*
 * Handles home-screen menu taps, action events and login-gated clicks for HomeViewModel, with the
 * branch picked by kind at construction. A menu tap resolves the tapped entry through the menus
 * list that HomeEventConsumer publishes. It then emits a web view request built from a URL looked
 * up by key in sessionManager's other list, or fires a click event. For referral it sends the user
 * to login when no token is held.
 */
package app.viewmodel2

import app.bluetooth.ActionType
import app.model.HomeMenuType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.manager.ActionEvent

/**
 * kind 0 handles a menu tap by position. 1 reacts to action events and 2 refreshes the scroll
 * message. Any other value puts check-in behind login.
 */
class HomeMenuConsumer(private val viewModel: HomeViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                value as Int
                val menus = viewModel.menus.value
                val sessionManager = viewModel.sessionManager
                val event = viewModel.webviewEvent
                // A null menus list falls through to the empty else; an index past the list's end
                // throws IndexOutOfBoundsException.
                when (menus?.get(value)?.homeMenuId) {
                    HomeMenuType.RESULT -> {
                        // If no entry has the key results_url, the url passed on is null.
                        event.accept(BaseWebViewModel(R.string.result, sessionManager.getOtherList().firstOrNull { it?.key == "results_url" }?.url, 2))
                    }

                    HomeMenuType.LIVE_RESULT -> {
                        event.accept(BaseWebViewModel(R.string.live_result, sessionManager.getOtherList().firstOrNull { it?.key == "live_result_url" }?.url, 2))
                    }

                    HomeMenuType.REFERRAL -> {
                        viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                            viewModel.referralClick.accept(Unit)
                        } ?: run {
                            viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                        }
                    }

                    HomeMenuType.PROMOTION -> {
                        viewModel.promotionClick.accept(Unit)
                    }

                    HomeMenuType.BLOG -> {
                        viewModel.blogClick.accept(Unit)
                    }

                    HomeMenuType.PRIZE_STRUCTURE -> {
                        event.accept(BaseWebViewModel(R.string.prize_structure, sessionManager.getOtherList().firstOrNull { it?.key == "prize_structure_url" }?.url, 2))
                    }

                    else -> {}
                }
            }

            1 -> {
                value as ActionEvent

                // Refresh on a fixed set of action types, matched by ordinal
                val ordinal = value.action.ordinal
                // Ordinals follow ActionType's declaration order, so reordering that enum changes
                // which events trigger this refresh.
                if (ordinal == 11 || ordinal == 12 || ordinal == 20 || ordinal == 23 || ordinal == 28) {
                    viewModel.getScrollMessage()
                }
            }

            2 -> {
                value as Unit
                viewModel.getScrollMessage()
            }

            else -> {
                value as Unit

                // Same gate as referral: only a non-empty token reaches checkIn.
                viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                    viewModel.checkIn.accept(Unit)
                } ?: run {
                    viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                }
            }
        }
    }
}
