/*
 * Lists saved shipping addresses and marks the one at the selected index. Each row shows the name,
 * the street with the neighbourhood when it has one, the city and postal code, the region and the
 * phone. The selected row gets a visible check image, a checkbox, and a green background. setItems
 * and setSelectedIndex only store values, so the caller has to trigger a refresh for the change to
 * show.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brilemex.android.R;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.account.Address;

import java.util.ArrayList;

public class ShippingAddressAdapter extends BaseAdapter {

    public static class ViewHolder {
        public CustomFontTextView name;
        public CustomFontTextView address;
        public CustomFontTextView city;
        public CustomFontTextView state;
        public CustomFontTextView mobile;
        public ImageView imgCheck;
        public CheckBox checkBox;
    }

    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int mSelectedIndex = -1;
    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<Address> items;

    public ShippingAddressAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    /**
     * Does not notify the list; notifyDataSetChanged must follow for new data to show.
     */
    public void setItems(ArrayList<Address> addressList) {
        this.items = addressList;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            // The holder is built only for a new row and saved as its tag; a recycled row reads it
            // back below.
            convertView = this.inflater.inflate(R.layout.list_row_shipping_address, parent, false);
            viewholder = new ViewHolder();
            viewholder.name = convertView.findViewById(R.id.txtv_name);
            viewholder.address = convertView.findViewById(R.id.txtv_address);
            viewholder.city = convertView.findViewById(R.id.txtv_city);
            viewholder.state = convertView.findViewById(R.id.txtv_state);
            viewholder.mobile = convertView.findViewById(R.id.txtv_phone);
            viewholder.imgCheck = convertView.findViewById(R.id.image_selection);
            viewholder.checkBox = convertView.findViewById(R.id.checkbox_meat);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.name.setText(items.get(position).getRecipient_name());
        // neighbourhood is appended only if it is not blank
        if (items.get(position).getNeighborhood().equalsIgnoreCase("")) {
            viewholder.address.setText(items.get(position).getStreet_address());
        } else {
            viewholder.address.setText(items.get(position).getStreet_address() + " , "
                    + items.get(position).getNeighborhood());
        }

        // Shown as municipality, a dash, then postal code.
        viewholder.city.setText(items.get(position).getMunicipality() + " - " + items.get(position).getPostal_code());
        viewholder.state.setText(items.get(position).getAddress_region().getName());
        viewholder.mobile.setText(items.get(position).getPhone());

        if (position == mSelectedIndex) {
            // The selected row shows the check image and checkbox on a green background; other
            // rows hide both (keeping their space) and turn white.
            viewholder.imgCheck.setVisibility(View.VISIBLE);
            viewholder.checkBox.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#9fcc9b"));
            final ViewHolder holder=viewholder;
            // the selected address always stays checked
            viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both branches set the box to checked, so unchecking it just checks it again.
                    if (isChecked) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(true);
                        
                    }

                }
            });

        } else {
            viewholder.imgCheck.setVisibility(View.INVISIBLE);
            viewholder.checkBox.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * Only stores the index; the list must be refreshed for the highlight to move.
     */
    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

}
