package callback

import com.evneren.my4dm1.module.bet.ui.activity.BetOneActivity

/** The bet-one round list's actions, handed to the screen's streams (kind 3: the round list). */
class BetOneRequestCallback(private val activity: BetOneActivity, private val kind: Int) {

    /** [action] on the round at [position]: show its A amounts, edit it or delete it. */
    fun onRoundAction(action: Int, position: Int) {
        if (position < 0) return
        when (action) {
            SHOW_A_DATA -> activity.showADataSubject.accept(position)
            EDIT -> activity.editRoundSubject.accept(position)
            DELETE -> activity.deleteRoundSubject.accept(position)
        }
    }

    companion object {
        const val SHOW_A_DATA = 0
        const val EDIT = 1
        const val DELETE = 2
    }
}
