/*
 * Shows one row per sales order from the pagination list of an OrderList. getView inflates a new
 * row on every call and passes it, with the order at that position, to setData. setData rewrites
 * the creation time as a day with an ordinal suffix, month, year and time, and works out one
 * status label across all the order's items, colouring it for some statuses. It also fills in the
 * order code, the item count, the recipient and the grand total with a currency prefix. The two
 * date formatters are created once in the constructor and shared by every call to setData.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.model.response.cart.SalesOrder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * Order History View Adapter.
 * 
 */
public class OrderHistoryAdapter extends BaseAdapter {

    /**
     * Inflater's instance.
     */
    private LayoutInflater mInflater;

    /**
     * Calling Activity's instance.
     */
    private Activity context;

    /**
     * Data for listview.
     */
    private OrderList orderList;

    private boolean mMenuOpened;

    @SuppressWarnings("unused")
    private View menuLayout;

    /**
     * Constructs the ListView adapter.
     * 
     */
    public OrderHistoryAdapter(Activity context, OrderList orderList) {

        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orderList = orderList;

        // formatter parses the server timestamp once the 'T' separator is replaced. monthFormatter
        // yields the abbreviated month name for the default locale.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        monthFormatter = new SimpleDateFormat("MMM");

    }

    @Override
    public int getCount() {
        // A null pagination list counts as empty, but orderList itself must not be null.
        return (null == orderList.getPagination()) ? 0 : orderList.getPagination().size();
    }

    @Override
    public Object getItem(int index) {
        return (null == orderList.getPagination()) ? null : orderList.getPagination().get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    /**
     * Class containing the list item views.
     * 
     */
    public class ViewHolder {

        /**
         * View showing order date.
         */
        public TextView orderDate;

        /**
         * View showing order number
         */
        public TextView orderCode;

        /**
         * Used to show delivery status
         */

        public TextView orderStatus;

        /**
         * View displaying number of products present in order.
         */
        public TextView noOfProducts;

        /**
         * View showing the recipient name
         */

        public TextView shippedTo;

        /**
         * View to show subtotal
         */

        public TextView subTotal;

        /**
         * View to show Shipping charges
         */

        public TextView shippingCharges;

        /**
         * View showing the order total
         */

        public TextView total;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No recycling: a new row and holder are built on every call, so no state carries over
        // between orders.
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.row_order_history, null);
        viewHolder.orderDate = convertView.findViewById(R.id.txtv_order_date);
        viewHolder.orderCode = convertView.findViewById(R.id.txtv_order_number);
        viewHolder.noOfProducts = convertView.findViewById(R.id.txtv_no_of_products);
        viewHolder.shippedTo = convertView.findViewById(R.id.txtv_shipped_to);
        viewHolder.subTotal = convertView.findViewById(R.id.txtv_subtotal);
        viewHolder.shippingCharges = convertView.findViewById(R.id.txtv_shipping_charges);
        viewHolder.orderStatus = convertView.findViewById(R.id.order_history_status);
        viewHolder.total = convertView.findViewById(R.id.txtv_total);

        convertView.setTag(viewHolder);

        SalesOrder salesOrder = orderList.getPagination().get(position);
        setData(viewHolder, salesOrder);

        return convertView;
    }

    DateFormat formatter;

    DateFormat monthFormatter;

    /**
     * sets data in view holder
     * 
     * @param viewHolder
     * @param salesOrder
     */
    private void setData(ViewHolder viewHolder, SalesOrder salesOrder) {

        String dateStr = salesOrder.getCreated_at();
        // Replaces the 'T' separator with a space and keeps the first 18 characters. That needs at
        // least 18 characters: a shorter string throws StringIndexOutOfBoundsException, which the
        // ParseException handler below does not catch.
        dateStr = dateStr.replace("T", " ");
        dateStr = dateStr.substring(0, 18);

        try {
            Date date = formatter.parse(dateStr);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            String formattedMonth = monthFormatter.format(date);
            int HRS = cal.get(Calendar.HOUR_OF_DAY);
            int MIN = cal.get(Calendar.MINUTE);
            String hour = "" + HRS;
            String minutes = "" + MIN;
            // Pads single-digit values, because HRS / 10 is 0 only for 0 to 9. For example, 7
            // becomes "07" and 14 stays "14".
            if ((HRS / 10) == 0) {
                hour = "0" + hour;
            }
            if ((MIN / 10) == 0) {
                minutes = "0" + minutes;
            }

            int day = cal.get(Calendar.DATE);
            // 1st, 2nd, 3rd, 21st, 22nd, 23rd and 31st; 11th to 13th and the other days take "th".
            String suffix = (day % 10 == 1 && day != 11) ? "st" : (day % 10 == 2 && day != 12) ? "nd"
                    : (day % 10 == 3 && day != 13) ? "rd" : "th";
            viewHolder.orderDate.setText(day + suffix + " " + formattedMonth + " " + cal.get(Calendar.YEAR)
                    + " at " + hour + ":" + minutes);
        } catch (ParseException e) {
            // If the timestamp cannot be parsed, the date is left blank and the rest of the row is
            // still filled.
            viewHolder.orderDate.setText("");
        }

        // The order must have at least one item. If any later item's display status differs from
        // the first, ignoring case, or is missing, the label becomes "Mixed". For example,
        // "approved" and "Approved" count as the same status. With no status on the first item,
        // no label is set.
        String orderStatus = salesOrder.getOrder_items().get(0).getStatus() == null ? null
                : salesOrder.getOrder_items().get(0).getStatus().getCustomer_display();
        Boolean sameStatus = true;

        for (int i = 1; orderStatus != null && i < salesOrder.getOrder_items().size(); i++) {
            if (salesOrder.getOrder_items().get(i).getStatus() == null
                    || !orderStatus.equalsIgnoreCase(salesOrder.getOrder_items().get(i).getStatus().getCustomer_display())) {
                sameStatus = false;
                orderStatus = "Mixed";
                break;
            }
        }

        // Only "approved", "delivered" and "cancelled" on the first item set a background colour.
        // Other statuses keep the layout's background, which is fresh on each call.
        if ((salesOrder.getOrder_items().get(0).getStatus() != null)) {

            if (salesOrder.getOrder_items().get(0).getStatus().getCustomer_display().equalsIgnoreCase("approved")
                    || salesOrder.getOrder_items().get(0).getStatus().getCustomer_display()
                            .equalsIgnoreCase("delivered")) {
                viewHolder.orderStatus.setBackgroundColor(Color.parseColor("#328432"));
            } else if (salesOrder.getOrder_items().get(0).getStatus().getCustomer_display()
                    .equalsIgnoreCase("cancelled")) {
                viewHolder.orderStatus.setBackgroundColor(Color.parseColor("#c11922"));
            }

            // Shows "Mixed" when the items disagree, and otherwise the first item's status text as
            // it is.
            if (!sameStatus) {
                viewHolder.orderStatus.setText(orderStatus);

            } else {
                viewHolder.orderStatus.setText(salesOrder.getOrder_items().get(0).getStatus().getCustomer_display());
            }

        }

        viewHolder.orderCode.setText(salesOrder.getOrder_code());
        // Counts the entries in the order item list.
        viewHolder.noOfProducts.setText("" + salesOrder.getOrder_items().size());
        // The shipping address must be present, since its recipient name is read without a null
        // check.
        viewHolder.shippedTo.setText(salesOrder.getShipping_address().getRecipient_name());

        viewHolder.noOfProducts.setVisibility(View.VISIBLE);

        String currency_code = StaticDataDao.getInitApiResponse().getCurrency_code();
        // String.format with "%.2f" rounds to two decimals in the default locale, so 1234.5
        // becomes "1234.50". The "Rs. " prefix is then replaced for SGD or AUD, matched ignoring
        // case.
        viewHolder.total.setText("Rs. " + String.format("%.2f", salesOrder.getGrand_total()));
        if (currency_code.equalsIgnoreCase("SGD")) {
            viewHolder.total.setText("SGD " + String.format("%.2f", salesOrder.getGrand_total()));
        }
        if (currency_code.equalsIgnoreCase("AUD")) {
            viewHolder.total.setText("AUD " + String.format("%.2f", salesOrder.getGrand_total()));
        }

    }

}
