package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Payment;

public class PaymentActivityNew extends BaseActivity {

    private Payment mPayment;

    public Payment getmPayment() {
        return mPayment;
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
