// Stand-in for the FreeCharge checkout SDK's PayInitActivity, which FreeChargePaymentSdk starts
// for a payment or an add-money request. No payment service is reached: the request answers
// unpaid through the callback registered with FreeChargePaymentSdk, and the activity closes.
package in.freecharge.checkout.android.pay;

import android.app.Activity;
import android.os.Bundle;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.utils.FreechargeSdkLogs;

public class PayInitActivity extends Activity {

    public static final String UNPAID = "Payment service not available; nothing was paid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FreechargeSdkException unpaid =
                new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK009.name(), UNPAID);
        if (getIntent().hasExtra("FC_ADD_MONEY_REQUEST")) {
            FreeChargePaymentSdk.getFreeChargeAddMoneyCallback().onErrorOccurred(unpaid);
        } else {
            FreeChargePaymentSdk.getFreeChargePaymentCallback().onErrorOccurred(unpaid);
        }
        FreechargeSdkLogs.e(unpaid);
        finish();
    }
}
