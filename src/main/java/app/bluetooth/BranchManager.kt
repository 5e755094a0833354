package app.bluetooth

import android.app.Activity
import com.jakewharton.rxrelay3.BehaviorRelay
import io.branch.referral.Branch

/** The Branch session of the launch: the referral link the app was opened with. */
class BranchManager {

    /** The Branch id of this install, sent with a quick login. */
    val branchIdRelay: BehaviorRelay<String> = BehaviorRelay.create()

    fun start(activity: Activity) {
        Branch.sessionBuilder(activity).withData(activity.intent?.data).init()
    }
}
