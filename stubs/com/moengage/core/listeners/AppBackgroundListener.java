// Stand-in for the MoEngage core SDK's app background callback.
package com.moengage.core.listeners;

import android.content.Context;

public interface AppBackgroundListener {

    void onAppBackground(Context context);
}
