// Stand-in for the Branch SDK's error: why a session could not give the link's parameters.
package io.branch.referral;

public class BranchError {

    private final String mMessage;

    public BranchError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
