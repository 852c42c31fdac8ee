/*
 * Backs a spinner of sub-categories. The closed view shows a header title, or "Storefront" when
 * none is given, above the name of the first category in the list. Each drop-down row shows one
 * category name, in bold for parent categories. The constructor needs an Activity context to get
 * its inflater, and the list must not be null.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.model.response.product.CategoryFacet;

import java.util.ArrayList;

public class SubCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<CategoryFacet> data;
    private String mHeaderText;
    private String mTotal;

    public SubCategoryAdapter(Context context, ArrayList<CategoryFacet> data, String headerText, String total) {
        this.data = data;
        this.mContext = context;
        // The context is cast to Activity, so any other context type throws here.
        this.mInflater = ((Activity) mContext).getLayoutInflater();
        mHeaderText = headerText;
        mTotal = total;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Ignores position and always shows the first facet, so the list must hold at least one entry.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subcat_title_view, parent,
                    false);
        }

        TextView titleTextView = convertView
                .findViewById(R.id.title_text_view);
        TextView detailTextView = convertView
                .findViewById(R.id.subtitle_text_view);
        CategoryFacet categoryFacet = data.get(0);
        String title = mHeaderText == null ? "Storefront" :
                mHeaderText;
        titleTextView.setText(title);
        detailTextView.setText(categoryFacet.getCategoryName());
        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subcat_dropdown_layout, parent, false);
        }

        TextView titleTextView = convertView
                .findViewById(R.id.title_text_view);
        // Tags the row with its position so a click handler can read back which row it is.
        convertView.setTag(position);
        CategoryFacet categoryFacet = data.get(position);
        titleTextView.setText(categoryFacet.getCategoryName());
        // Both branches set a typeface, so a recycled row that was bold is reset for a non-parent
        // category.
        if (categoryFacet.isParent())
            titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        else
            titleTextView.setTypeface(Typeface.create(titleTextView.getTypeface(), Typeface.NORMAL));
        return convertView;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the facet at the position, while getItemId is always 0.
     */
    public Object getItem(int position) {
        return data.get(position);
    }
}
