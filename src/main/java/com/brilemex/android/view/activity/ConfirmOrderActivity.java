package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;

public class ConfirmOrderActivity extends BaseActivity {

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
