package com.brilemex.android.constants;

/**
 * Build settings that Constants reads. The shop server is a setting: the system property
 * "shop.server" (scheme, host and port, no trailing "/"), by default the stand-in shop server
 * on this machine (stubs/shopserver).
 */
public class Config {

    public static final String SHOP_SERVER = System.getProperty("shop.server", "http://localhost:8790");

    /** Ends with "/": Constants appends "m/init.json" and the tag base appends "m/". */
    public static final String BASE_URL = SHOP_SERVER + "/";
    public static final String DEV_MOBILE_URL = SHOP_SERVER + "/";
    public static final String SECURE_BASE_URL = SHOP_SERVER + "/";
    /** Media base; no trailing "/", as Constants.OVERLAY_BASE_URL appends "/m". */
    public static final String PV_DEV_URL = SHOP_SERVER;

    public static final String MOB_API_VERSION_CONSTANT = "1.0";
    public static final String JABOND_SERVER_UID = "";
    public static final String JABOND_SERVER_PWD = "";
    public static final String BUGSENSE_API_KEY = "";
    public static final String APP_ID = "com.brilemex.android";
    public static final String APP_NAMESPACE = "brilemex";

    public static final String PAYU_MERCHANT_SITE_URL = SHOP_SERVER + "/payu/";
    public static final String PAYU_MERCHANT_KEY = "";
}
