// Stand-in for the FreeCharge checkout SDK's FreechargeSdkEnvironment: the backend a payment
// would go to.
package in.freecharge.checkout.android.commons;

public enum FreechargeSdkEnvironment {
    SANDBOX,
    PRODUCTION
}
