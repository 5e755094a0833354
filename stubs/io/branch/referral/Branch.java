// Stand-in for the Branch SDK, whose deep-link service can't be reached here: a session started
// with the link the app was opened with. Only what the app calls.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class Branch {

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Told the link data once a session has started. */
    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    /** Starts a session for the link an activity was opened with. */
    public static class InitSessionBuilder {
        private final Activity activity;
        private Uri data;
        private BranchUniversalReferralInitListener callback;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /**
         * Hands the callback the link's data: here the query parameters of the link the activity
         * was opened with, as the link's control parameters (none when it was opened without one).
         */
        public void init() {
            if (callback == null) return;
            if (data == null || data.getQuery() == null) {
                callback.onInitFinished(null, null, null);
                return;
            }
            LinkProperties properties = new LinkProperties();
            for (String pair : data.getEncodedQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) properties.getControlParams().put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
            callback.onInitFinished(new BranchUniversalObject(), properties, null);
        }
    }
}
