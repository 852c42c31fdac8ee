// Stand-in for the FreeCharge checkout SDK's FreechargeSdkException: an error code with its
// message.
package in.freecharge.checkout.android.exception;

public class FreechargeSdkException extends Exception {

    private final String errorCode;

    public FreechargeSdkException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
