package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;

public class BrilemexMainActivity extends BaseActivity {

    public static boolean isAppAvailableinBackground;
    public static boolean isLaunchEventFiredInCreate;

    public void hitRequestForRecentlyViewedData() {
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
