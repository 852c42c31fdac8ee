// Stand-in for the FreeCharge checkout SDK's SdkErrorCodes: the error codes FreeChargePaymentSdk
// reports, each with its message.
package in.freecharge.checkout.android.commons;

public enum SdkErrorCodes {
    FC_ERR_SDK001("SDK is not initialised"),
    FC_ERR_SDK002("Requesting activity is missing"),
    FC_ERR_SDK003("Payment callback is missing"),
    FC_ERR_SDK004("Payment request is missing or incomplete"),
    FC_ERR_SDK009("Payment could not be completed"),
    FC_ERR_SDK019("Add money callback is missing");

    private final String errorMessage;

    SdkErrorCodes(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
