// Stand-in for the FreeCharge checkout SDK's PaymentMode: the flow in progress.
package in.freecharge.checkout.android.config;

public enum PaymentMode {
    CHECKOUT,
    ADD_MONEY
}
