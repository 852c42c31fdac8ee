package com.brilemex.android.view.activity;

import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.Cart;

public class CartListActivity extends BaseActivity {

    public void removeCartItem(int position, String createdAt) {
    }

    public void showQuantityDialog(int position, Cart cart) {
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
