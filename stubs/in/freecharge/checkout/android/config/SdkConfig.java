// Stand-in for the FreeCharge checkout SDK's SdkConfig. The stand-in SDK reaches no backend, so
// there is no configuration to load.
package in.freecharge.checkout.android.config;

public class SdkConfig {

    public static void initialiseConfig() {
    }
}
