/*
 * Holds fixed string constants together with static send methods that take an event token and an
 * Android Context, with longer overloads that also take a map of string parameters and a Double
 * revenue.
 */
package com.brilemex.android.adjust;

import android.content.Context;

import java.util.Map;

/**
 * Instances hold no state, since every field and method is static, so callers use the class
 * without constructing it.
 */
public class PV_Adjust {
    public static final String AD_Add_To_Cart = "8j6hri";
    public static final String AD_Call = "shvovs";
    public static final String AD_Customer = "tbz10i";
    public static final String AD_FB_Connect = "x5f804";
    public static final String AD_FB_Home = "as5wkz";
    public static final String AD_FB_Transaction = "jm7cs8";
    public static final String AD_FB_View_Cart = "klh7j4";
    public static final String AD_FB_View_Listing = "d8o317";
    public static final String AD_FB_View_Product = "huphxh";
    public static final String AD_Home = "796jip";
    public static final String AD_Launch = "rykz21";
    public static final String AD_Login = "u1s97s";
    public static final String AD_Logout = "w9q6dp";
    public static final String AD_Remove_From_Cart = "nubvfb";
    public static final String AD_Sale = "p0ivxm";
    public static final String AD_Signup = "y1llvr";
    public static final String AD_Social_Share = "2733qt";
    public static final String AD_Transaction_Confirmation = "dj2b0u";
    public static final String AD_View_Cart = "9fd7gm";
    public static final String AD_View_Listing = "gygtm1";
    public static final String AD_View_Product = "yignds";

    public PV_Adjust() {
    }

    /**
     * Takes only the token and the Context, while the overloads below add a string parameter map
     * and then a revenue amount.
     */
    public static void sendAdjustEventWithToken(String eventToken, Context context) {}
    public static void sendAdjustEventWithTokenAndParameters(String eventToken, Map<String, String> eventParams, Context context) {}
    /**
     * Revenue is a boxed Double rather than a double, so a caller can pass null for it.
     */
    public static void sendAdjustEventWithTokenAndParameters(String eventToken, Map<String, String> eventParams, Double revenue, Context context) {}
}
