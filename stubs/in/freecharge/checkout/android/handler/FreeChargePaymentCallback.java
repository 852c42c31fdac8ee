// Stand-in for the FreeCharge checkout SDK's FreeChargePaymentCallback: how a checkout payment
// reports its failure.
package in.freecharge.checkout.android.handler;

import in.freecharge.checkout.android.exception.FreechargeSdkException;

public interface FreeChargePaymentCallback {

    void onErrorOccurred(FreechargeSdkException sdkError);
}
