// Stand-in for the FreeCharge checkout SDK's request checks: a request must hold at least one
// parameter, and none of its parameters may be empty.
package in.freecharge.checkout.android.utils;

import java.util.Map;

import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.exception.FreechargeSdkException;

public class RequestParamsVerifier {

    public static void inValidateCheckoutPaymentRequest(Map<String, String> paymentRequest)
            throws FreechargeSdkException {
        verify(paymentRequest);
    }

    public static void inValidateAddMoneyPaymentRequest(Map<String, String> addMoneyRequest)
            throws FreechargeSdkException {
        verify(addMoneyRequest);
    }

    private static void verify(Map<String, String> request) throws FreechargeSdkException {
        if (request.isEmpty()) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK004.name(),
                    SdkErrorCodes.FC_ERR_SDK004.getErrorMessage());
        }
        for (Map.Entry<String, String> param : request.entrySet()) {
            if (param.getValue() == null || param.getValue().length() == 0) {
                throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK004.name(),
                        SdkErrorCodes.FC_ERR_SDK004.getErrorMessage() + ": " + param.getKey());
            }
        }
    }
}
