package app.bluetooth

import android.app.Activity
import com.evneren.my4dm1.module.authenticate.model.AffiliateLinkModel
import com.jakewharton.rxrelay3.BehaviorRelay
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

/** The Branch session of the launch: the referral link the app was opened with. */
class BranchManager {

    /** The Branch id of this install, sent with a quick login. */
    val branchIdRelay: BehaviorRelay<String> = BehaviorRelay.create()

    fun start(activity: Activity) {
        Branch.sessionBuilder(activity).withCallback { _, linkProperties, error -> onInitFinished(linkProperties, error) }
            .withData(activity.intent?.data).init()
    }

    /** The referral link's ref code and affiliate group ($ref_code, $affiliate_group_id). */
    val affiliateLink: BehaviorRelay<AffiliateLinkModel> = BehaviorRelay.create()

    /** The referrer's uid from the referral link ($uid). */
    val referralUid: BehaviorRelay<String> = BehaviorRelay.create()

    /** The link data of a started session (DispatchListener's onInitFinished): fills [affiliateLink] and [referralUid]. */
    private fun onInitFinished(linkProperties: LinkProperties?, error: BranchError?) {
        if (error != null || linkProperties == null) return
        val controlParams = linkProperties.controlParams
        // A missing ref code or affiliate group id becomes null in the model.
        affiliateLink.accept(AffiliateLinkModel(controlParams["\$ref_code"], controlParams["\$affiliate_group_id"]))
        controlParams["\$uid"]?.let { referralUid.accept(it) }
    }
}
