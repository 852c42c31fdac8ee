/*
 * Lets the user pay for an order by cash on delivery. When the view is created, the host
 * PaymentActivityNew's Payment fills in the amount payable, the delivery charge and an info
 * notice. Pressing pay shows a progress dialog and posts the order to checkout/save-order as event
 * 66. updateUi hands responses to updateUiDelagate. On error code 6 for event 66 it fetches
 * checkout/success/cod as event 51. Event 51 always dismisses the dialog and opens
 * ThankYouActivity with the response JSON, adding the ORDER_FAILED flag unless the error code is
 * 6.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Payment;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.PaymentActivityNew;
import com.brilemex.android.view.activity.ThankYouActivity;

import java.util.HashMap;

/**Fragment to display Payment via Cod
 *
 */

public class CodFragment extends PaymentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored in the inherited field so updateCodUI, called later from onViewCreated, can find
        // its text views.
        mPaymentFragmentView = inflater.inflate(R.layout.fragment_cod, container, false);
        mPaymentFragmentView.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Stays visible until updateUiDelagate removes it, either on a non-6 result for
				// event 66 or on any event-51 response.
				showProgressDialog(getString(R.string.progress_message));
				Analytics.pushGTMData("choosePayment", "paymentMethod", "COD");
				HashMap<String, String> map;
				map = new HashMap<String, String>();
				// Sent as the order's payment method through the host's map-based postData
				// overload, tagged as event 66.
				map.put("paymentMethod", "2");
				((BaseActivity)getActivity()).postData(getTagBaseUrl() + "checkout/save-order",
						66, map, null);
				
				//Analytics Code
				Bundle extras=getActivity().getIntent().getExtras();
				Analytics.trackGAEvent(extras,"checkout3", "PaymentOption", "COD", null);
				
				
			}
		});

        return mPaymentFragmentView;
    }

    /**
     * Requires a PaymentActivityNew host; the view fields are filled from its payment once
     * mPaymentFragmentView exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // update UI
        updateCodUI(((PaymentActivityNew) getActivity()).getmPayment());
    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        updateUiDelagate(serviceResponse);
        return null;
    }

    /**
     * Handles the order save (66) and COD success (51) responses.
     */
    public void updateUiDelagate(ServiceResponse serviceResponse) {
        switch (serviceResponse.getEventType()) {
        case 66:
			// Only error code 6 continues to the success request. Any other code just dismisses
			// the dialog and starts no further navigation.
			if (serviceResponse.getErrorCode() == 6) {
				fetchData(getTagBaseUrl() + "checkout/success/cod",
						51, null);
			} else {
				this.removeProgressDialog();

			}
			break;
		case 51:
			this.removeProgressDialog();

			// Both branches open ThankYouActivity with the raw response JSON; only a non-6 code
			// adds ORDER_FAILED set to true.
			if (serviceResponse.getErrorCode() == 6) {
				Intent thankYouIntent = new Intent(getActivity(),
						ThankYouActivity.class);
				thankYouIntent.putExtra(Constants.THANK_YOU_JSON,
						serviceResponse.getJsonString());
				startActivity(thankYouIntent);
			} else {
				Intent thankYouIntent = new Intent(getActivity(),
						ThankYouActivity.class);
				thankYouIntent.putExtra(Constants.THANK_YOU_JSON,
						serviceResponse.getJsonString());
				thankYouIntent.putExtra(Constants.ORDER_FAILED, true);
				startActivity(thankYouIntent);
			}

			break;

        default:
            break;
        }
    }

    /**
     * update payment detail UI
     * @param payment
     */
    private void updateCodUI(Payment payment) {
        if (payment != null) {
            // update amount payable on delivery view
            TextView txtv_amount_payable = mPaymentFragmentView.findViewById(R.id.txtv_amount_payable);
            // A null or empty getCodCost() adds nothing. For example, a grand total of 499.5 plus
            // "50" shows 549.50.
            float codCost = StringUtils.isNullOrEmpty(payment.getCodCost()) ? 0 : Float.parseFloat(payment.getCodCost());
            float amountPayable = payment.getGrandTotal() + codCost;
            // Shows the sum to two decimals, so 549.5 is shown as 549.50.
            txtv_amount_payable.setText("Amount payable on Delivery : Rs. " + String.format("%.2f", amountPayable));

            // update total including Cod Details view
            if ((payment.getCodCost() != null) && (!payment.getCodCost().equals(""))
                    && (Float.parseFloat(payment.getCodCost()) > 0)) {
                TextView txtv_total_value = mPaymentFragmentView.findViewById(R.id.txtv_total_value);
                txtv_total_value.setText("including Rs. " + String.format("%.2f", Float.parseFloat(payment.getCodCost()))
                        + " Cash on Delivery Charge");
            }
            // Once a positive charge is present, getMinCodAmount and getMaxCodAmount must also
            // parse as numbers, because Float.parseFloat throws on null or non-numeric text.
            if (codCost > 0) {

                TextView txtv_cod_info = mPaymentFragmentView.findViewById(R.id.txtv_cod_info);
                txtv_cod_info
                        .setText(String
                                .format("Important:\n- Please ensure you have the exact amount of your invoice present at hand as our deliverymen may not carry exact change.\n- There is an additional cost involved in shipping the item through COD, we charge a flat Rs %.2f per order.\n- Cash on delivery is only valid for orders above Rs %.2f and below Rs %.2f",
                                        Float.parseFloat(payment.getCodCost()),
                                        Float.parseFloat(payment.getMinCodAmount()),
                                        Float.parseFloat(payment.getMaxCodAmount())));
            }
        }
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
		// Reports the screen with the host intent's extras, which may be null.
		Analytics.trackScreenView(getActivity().getIntent().getExtras(),
				"Cash On Delivery");
       
    }
}
