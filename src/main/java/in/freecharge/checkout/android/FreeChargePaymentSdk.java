/*
 * Static entry point that keeps process-wide SDK state: the application context, the environment,
 * the crash handler, the current payment mode and one callback per flow. init must run first;
 * until it does, context and sdkEnvironment are null and verifyRequest rejects every request with
 * FC_ERR_SDK001. startSafePayment and addMoney each store their callback and mode, validate the
 * request, then launch PayInitActivity with a copy of the request under a flow-specific extra key.
 * Validation failures go to the supplied callback when there is one and are always logged, and
 * other components read the stored state back through the static getters.
 */
package in.freecharge.checkout.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.config.PaymentMode;
import in.freecharge.checkout.android.config.SdkConfig;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargeAddMoneyCallback;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;
import in.freecharge.checkout.android.pay.PayInitActivity;
import in.freecharge.checkout.android.utils.FreechargeSdkCrashlytics;
import in.freecharge.checkout.android.utils.FreechargeSdkLogs;
import in.freecharge.checkout.android.utils.RequestParamsVerifier;
import in.freecharge.checkout.android.utils.SdkAnalytics.Analytics;
import in.juspay.godel.util.JuspayLogger;

import java.util.HashMap;
import java.util.Map;

/*Main SDK Class*/
public class FreeChargePaymentSdk {

    /*Environment where SDK is being used*/
    private static FreechargeSdkEnvironment sdkEnvironment;
    /**
     * Created in init and installed as the default uncaught exception handler, so it receives
     * uncaught crashes from every thread in the app, not only SDK code.
     */
    private static FreechargeSdkCrashlytics freechargeSdkCrashlytics;

    /**
     * Overwritten by each startSafePayment call or by the setter, so only the most recent checkout
     * caller is remembered.
     */
    private static FreeChargePaymentCallback freeChargePaymentCallback;
    private static FreeChargeAddMoneyCallback freeChargeAddMoneyCallback;
    private static String[] endUrls;
    /**
     * Shared by both flows, and the last start call wins: starting add-money replaces CHECKOUT
     * with ADD_MONEY for every later reader of getPaymentMode.
     */
    private static PaymentMode paymentMode;
    /**
     * Only the application context is stored, so no Activity is held in a static field; null means
     * init has not run.
     */
    private static Context context;

    public static final String sdkVersion = "2.1";
    private static String TAG = FreeChargePaymentSdk.class.getSimpleName();

    /*Method to initialise the SDK*/
    public static void init(
            final Context context,
            final FreechargeSdkEnvironment sdkEnvironment
    ) {

        // Initialize crash tracker
        freechargeSdkCrashlytics = new FreechargeSdkCrashlytics(context);
        // Replaces any handler the host app installed before init.
        Thread.setDefaultUncaughtExceptionHandler(freechargeSdkCrashlytics);
        /*Get Application context for all upcoming use cases*/
        FreeChargePaymentSdk.context = context.getApplicationContext();
        /*Set Environment on which SDK is being used*/
        FreeChargePaymentSdk.sdkEnvironment = sdkEnvironment;
        /*Initialise SDK config*/
        SdkConfig.initialiseConfig();
        /*Add analytics track for initilizing sdk*/
        trackSdkInit();
    }

    /*Method to start Safe Payment using checkout sdk*/
    public static void startSafePayment(
            final Activity requestingActivity,
            final Map<String, String> paymentRequest,
            FreeChargePaymentCallback freeChargePaymentCallback) {

        try{
            /*Set service gateway sdk callback and payment mode*/
            FreeChargePaymentSdk.freeChargePaymentCallback = freeChargePaymentCallback;
            // The mode must be set before verifyRequest, which branches on it to choose the
            // callback check and the request validator.
            paymentMode = PaymentMode.CHECKOUT;

            /*Verify all the request and sdk mandatory variables contextually*/
            verifyRequest(paymentRequest, requestingActivity);

            /*Start payment activity*/
            Intent payIntent = new Intent(context, PayInitActivity.class);
            // The map is copied into a HashMap because putExtra needs a Serializable value, and
            // the caller's Map type may not be one; the copy also keeps later changes by the
            // caller out of the intent.
            payIntent.putExtra("FC_PAYMENT_REQUEST", new HashMap<>(paymentRequest));
            // The intent is built from the application context but started from the caller's
            // activity, so the new screen joins the caller's task.
            requestingActivity.startActivity(payIntent);
        }catch(FreechargeSdkException freechargeSdkException){
            // With a null callback there is no one to tell, so the error is only logged.
            if (freeChargePaymentCallback != null)
                freeChargePaymentCallback.onErrorOccurred(freechargeSdkException);
            FreechargeSdkLogs.e(freechargeSdkException);
        }catch (Exception exception){
            // Any other failure, such as an ActivityNotFoundException from startActivity, is
            // wrapped as FC_ERR_SDK009 and keeps the original message.
            FreechargeSdkException freechargeSdkException =
                    new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK009.name(),
                            exception.getMessage());
            freeChargePaymentCallback.onErrorOccurred(freechargeSdkException);
            FreechargeSdkLogs.e(freechargeSdkException);
        }
    }

    public static void addMoney(
            final Activity requestingActivity,
            final Map<String, String> paymentRequest,
            FreeChargeAddMoneyCallback freeChargeAddMoneyCallback){

        try{

            /*Set the add money sdk callback and payment mode*/
            FreeChargePaymentSdk.freeChargeAddMoneyCallback = freeChargeAddMoneyCallback;
            // Set before validation for the same reason as in startSafePayment, so the ADD_MONEY
            // branch of verifyRequest runs.
            paymentMode = PaymentMode.ADD_MONEY;

            /*Verify all the request and sdk mandatory variables contextually*/
            verifyRequest(paymentRequest, requestingActivity);

            /*Start activity*/
            Intent payIntent = new Intent(context, PayInitActivity.class);
            // The add-money flow uses its own extra key, separate from the checkout key.
            payIntent.putExtra("FC_ADD_MONEY_REQUEST", new HashMap<>(paymentRequest));
            requestingActivity.startActivity(payIntent);
        }catch(FreechargeSdkException freechargeSdkException){
            // With a null callback there is no one to tell, so the error is only logged.
            if (freeChargeAddMoneyCallback != null)
                freeChargeAddMoneyCallback.onErrorOccurred(freechargeSdkException);
            FreechargeSdkLogs.e(freechargeSdkException);
        }catch (Exception exception){
            FreechargeSdkException freechargeSdkException =
                    new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK009.name(),
                            exception.getMessage());
            freeChargeAddMoneyCallback.onErrorOccurred(freechargeSdkException);
            FreechargeSdkLogs.e(freechargeSdkException);
        }
    }

    /*Method to validate generic parameters contextually*/
    private static void verifyRequest(
            final Map<String, String> paymentRequest,
            final Activity requestingActivity
    ) throws FreechargeSdkException {

        /*Make sure SDK is initiated */
        if (context == null || sdkEnvironment == null) {
            // Checks run in a fixed order and the first failure wins: an uninitialised SDK called
            // with a null activity reports SDK001, not SDK002. If paymentMode is neither CHECKOUT
            // nor ADD_MONEY, only these generic checks apply.
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK001.name(),
                    SdkErrorCodes.FC_ERR_SDK001.getErrorMessage()
            );
        }

        /*Make sure activity is passed for allowing gateway to use*/
        if (requestingActivity == null) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK002.name(),
                    SdkErrorCodes.FC_ERR_SDK002.getErrorMessage()
            );
        }

        /*Make sure payment request is passed*/
        if (paymentRequest == null) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK004.name(),
                    SdkErrorCodes.FC_ERR_SDK004.getErrorMessage()
            );
        }

        /*Make sure payment/add-money mode is initiated and parameters are fine*/
        if(paymentMode == PaymentMode.CHECKOUT){
            // A null callback fails here; back in startSafePayment the null guard then means the
            // error is only logged.
            if(freeChargePaymentCallback == null){
                throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK003.name(),
                        SdkErrorCodes.FC_ERR_SDK003.getErrorMessage()
                );
            }
            // Field checks on the request run only after the callback is known to be present.
            RequestParamsVerifier.inValidateCheckoutPaymentRequest(paymentRequest);
        }else if(paymentMode == PaymentMode.ADD_MONEY){
            if(freeChargeAddMoneyCallback == null){
                // Add-money uses its own code, SDK019, for a missing callback, separate from
                // checkout's SDK003.
                throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK019.name(),
                        SdkErrorCodes.FC_ERR_SDK019.getErrorMessage()
                );
            }
            RequestParamsVerifier.inValidateAddMoneyPaymentRequest(paymentRequest);
        }
    }

    public static FreechargeSdkEnvironment getSdkEnvironment() {
        return sdkEnvironment;
    }

    /**
     * Returns whatever was stored last, which may be null before any start call or after the
     * setter is passed null.
     */
    public static FreeChargePaymentCallback getFreeChargePaymentCallback() {
        return freeChargePaymentCallback;
    }

    public static FreeChargeAddMoneyCallback getFreeChargeAddMoneyCallback() {
       return freeChargeAddMoneyCallback;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements are visible to every
     * later caller.
     */
    public static String[] getEndUrls() {
        return endUrls;
    }

    public static void setEndUrls(String[] endUrls) {
        FreeChargePaymentSdk.endUrls = endUrls;
    }

    public static PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public static Context getContext() {
        return context;
    }

    public static void setFreeChargePaymentCallback(FreeChargePaymentCallback freeChargePaymentCallback) {
        FreeChargePaymentSdk.freeChargePaymentCallback = freeChargePaymentCallback;
    }

    public static void setFreeChargeAddMoneyCallback(FreeChargeAddMoneyCallback freeChargeAddMoneyCallback) {
        FreeChargePaymentSdk.freeChargeAddMoneyCallback = freeChargeAddMoneyCallback;
    }

    /**
     * The start methods overwrite this value before they validate, so the setter only affects
     * readers of getPaymentMode between start calls.
     */
    public static void setPaymentMode(PaymentMode paymentMode) {
        FreeChargePaymentSdk.paymentMode = paymentMode;
    }

    private static void trackSdkInit(){
        try{
            Map<String, Object> params = new HashMap<>();
            params.put("EVENT", "SDK_INITIALISED");
            // If trackEvent throws, the logger assignment below is skipped, because both sit in
            // the same try block.
            Analytics.getInstance().trackEvent(params);

          /*Disable juspay logging*/
            JuspayLogger.a = false;

        }catch (Exception e){
            // Analytics failures are logged and swallowed so init still completes; the logged text
            // is only the exception message, which may be null.
            FreechargeSdkLogs.e(TAG, e.getMessage());
        }
    }

}
