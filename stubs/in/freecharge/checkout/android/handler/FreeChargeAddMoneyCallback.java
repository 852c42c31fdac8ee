// Stand-in for the FreeCharge checkout SDK's FreeChargeAddMoneyCallback: how an add-money
// request reports its failure.
package in.freecharge.checkout.android.handler;

import in.freecharge.checkout.android.exception.FreechargeSdkException;

public interface FreeChargeAddMoneyCallback {

    void onErrorOccurred(FreechargeSdkException sdkError);
}
