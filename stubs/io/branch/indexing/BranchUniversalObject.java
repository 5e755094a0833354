// Stand-in for the Branch SDK's content object of a link (see io.branch.referral.Branch); the app
// reads nothing from it.
package io.branch.indexing;

public class BranchUniversalObject {
}
