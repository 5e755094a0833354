// Stand-in for the Branch SDK's session error (see Branch.java); the stand-in never fails.
package io.branch.referral;

public class BranchError {
}
