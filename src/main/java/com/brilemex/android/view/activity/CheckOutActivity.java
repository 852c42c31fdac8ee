package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;

public class CheckOutActivity extends BaseActivity {

    public void setSelectedFromShippingAddress(boolean selectedFromShippingAddress) {
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
