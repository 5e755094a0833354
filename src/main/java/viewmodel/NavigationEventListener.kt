/*
 * Dispatches stream items to MainViewModel by kind: 0 re-emits refreshEvent, 1 handles an
 * ActionEvent, 2 moves to HOME and any other value moves to WALLET. Each navigation branch sets
 * navigationTarget and calls onNavigationTargetChanged only when the target differs, so a repeated
 * signal does nothing.
 */
package viewmodel

import app.bluetooth.ActionType
import app.model.NavigationTarget

import com.evneren.my4dm1.manager.ActionEvent

class NavigationEventListener(
    val viewModel: MainViewModel,
    val kind: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // The cast only checks the item's type and throws ClassCastException if the stream
                // emits something other than Unit.
                t as Unit
                viewModel.refreshEvent.accept(Unit)
            }
            1 -> {
                val event = t as ActionEvent
                // Only LOGIN actions navigate; every other action type is ignored.
                when (event.action) {
                    ActionType.LOGIN -> if (viewModel.navigationTarget.value != NavigationTarget.LOGIN) {
                        viewModel.navigationTarget.accept(NavigationTarget.LOGIN)
                        viewModel.onNavigationTargetChanged()
                    }
                    else -> {}
                }
            }
            2 -> {
                t as Unit
                if (viewModel.navigationTarget.value != NavigationTarget.HOME) {
                    viewModel.navigationTarget.accept(NavigationTarget.HOME)
                    viewModel.onNavigationTargetChanged()
                }
            }
            else -> {
                t as Unit
                if (viewModel.navigationTarget.value != NavigationTarget.WALLET) {
                    viewModel.navigationTarget.accept(NavigationTarget.WALLET)
                    viewModel.onNavigationTargetChanged()
                }
            }
        }
    }
}
