// Stand-in for the Branch SDK, whose deep-link service can't be reached here: a session started
// with the link the app was opened with. Only what the app calls.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

public class Branch {

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Starts a session for the link an activity was opened with. */
    public static class InitSessionBuilder {
        private final Activity activity;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
        }
    }
}
