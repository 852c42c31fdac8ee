/*
 * Fills the payment header with the item count and total amount, and switches the payment area
 * between its form and a not-available message. paymentEnable records which one is showing, so
 * isPaymentOptionDisable can report it.
 */
package com.brilemex.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;

public class PaymentBaseFragment extends BaseFragment implements
        View.OnClickListener {
    protected int mNoOfProduct;
    // The layout shows the payment until paymentEnable says otherwise.
    private boolean isShow = true;

    /**
     * Shows the payment layout and hides the not-available text, or the reverse, and stores the
     * choice for isPaymentOptionDisable.
     */
    private void paymentEnable(boolean ispaymentEnable) {
        isShow = ispaymentEnable;
        if (ispaymentEnable) {
            mPaymentFragmentView.findViewById(R.id.payment_main_layout)
                    .setVisibility(View.VISIBLE);
            mPaymentFragmentView.findViewById(R.id.txtv_payment_method_not_available)
                    .setVisibility(View.GONE);
        } else {
            mPaymentFragmentView.findViewById(R.id.payment_main_layout)
                    .setVisibility(View.GONE);
            mPaymentFragmentView.findViewById(R.id.txtv_payment_method_not_available)
                    .setVisibility(View.VISIBLE);

        }
    }

    /**
     * A negative amount is shown as "0.00", and any other amount is shown as given. A value that
     * Float.parseFloat cannot read throws before any text is set.
     */
    public void updateHeaderAmountValue(final int totalItemCount, String totalAmount) {
        if (Float.parseFloat(totalAmount) < 0) {
            totalAmount = "0.00";
        }
        String currencyCode = StaticDataDao.getInitApiResponse()
                .getCurrency_code();
        String currencySymbol;
        // SGD and AUD get their own code as the prefix, and any other currency falls back to "Rs.
        // ". The AUD check runs second and overrides that fallback.
        if (currencyCode.equalsIgnoreCase("SGD"))
            currencySymbol = "SGD ";
        else
            currencySymbol = "Rs. ";
        if (currencyCode.equalsIgnoreCase("AUD"))
            currencySymbol = "AUD ";
        String itemString = "Product";
        // Zero or one item reads "Product", and more read "Products", so 3 gives the header text
        // followed by "3 Products".
        if (totalItemCount > 1) {
            itemString = "Products";
        }

            final TextView itemCount = mPaymentFragmentView
                    .findViewById(R.id.txtvw_header_total_item_count);
            itemCount.setText(getString(R.string.total_header_text)
                    + totalItemCount + " " + itemString);

            final TextView amount = mPaymentFragmentView
                    .findViewById(R.id.txtvw_header_total_amount);
            amount.setText(currencySymbol + totalAmount);




    }

    public void onClick(View v) {

    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }

    public void createJabongCreditLayout() {

    }

    public boolean isPaymentOptionDisable() {
        return !isShow;
    }
}
