// Stand-in for the MoEngage core SDK's constants.
package com.moengage.core.internal;

public class MoEConstants {

    /** Who registered a push token: the app itself. */
    public static final String ATTRIBUTE_TOKEN_REGISTERED_APP = "app";
}
