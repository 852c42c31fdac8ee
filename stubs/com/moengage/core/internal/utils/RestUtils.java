// Stand-in for the MoEngage core SDK's request helpers: the MoEngage endpoints are on the
// stand-in shop server (stubs/shopserver), under Config.BASE_URL + "moe/".
package com.moengage.core.internal.utils;

import android.content.Context;

import com.brilemex.android.constants.Config;
import com.moengage.core.internal.model.BaseRequest;

public class RestUtils {

    public static BaseRequest getBaseRequest(Context context) {
        return new BaseRequest(Config.BASE_URL + "moe/");
    }
}
