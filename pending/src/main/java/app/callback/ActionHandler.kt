/*
 * Consumer that acts on its fixed type: type 0 ignores the emitted value and shows a common dialog
 * built from fragment resources, with BetOneRequestCallback(dialog, 9) as its callback; any other
 * type selects an item by index.
 */
package app.callback

import app.bonus.bet.BetOneRequestCallback
import app.util.ViewUtils
import com.evneren.my4dm1.base.CommonDialogModel
import io.reactivex.rxjava3.functions.Consumer

class ActionHandler(val fragment: BetViewModel, val type: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (type) {
            0 -> {
                val dialog = fragment
                val childFragmentManager = dialog.childFragmentManager
                ViewUtils.showCommonDialog(
                    childFragmentManager,
                    CommonDialogModel(
                        dialog.getString(2131820738), dialog.getString(2131820680),
                        dialog.getString(2131821035), dialog.getString(2131820600),
                        2131165654, false
                    ),
                    BetOneRequestCallback(dialog, 9)
                )
            }
            else -> {
                // The emitted value must be an Int here; a value of any other type throws
                // ClassCastException.
                val index = value as Int
                fragment.rankSubject.j()?.selectItem(index)
            }
        }
    }
}
