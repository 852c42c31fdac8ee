/*
 * Lists sort options as single-line text rows, reusing the filter row layout. Rows are recycled
 * through a holder kept in the view tag, and on every bind each row's text is set to the label at
 * its position.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilemex.android.R;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.product.SortOption;

import java.util.ArrayList;

public class SortedByAdapter extends BaseAdapter {

    private ArrayList<SortOption> sortOptions;
    private Context context;
    private LayoutInflater inflater;
    private String mSelectedValue;

    public SortedByAdapter(Context context, ArrayList<SortOption> sortOptions, String selectedValue) {
        this.context = context;
        this.sortOptions = sortOptions;
        mSelectedValue = selectedValue;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null option list is treated as empty.
        return sortOptions == null ? 0 : sortOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortOption option = sortOptions.get(position);
        SortedByViewHolder holder;

        if (convertView == null) {
            holder = new SortedByViewHolder();
            convertView = inflater.inflate(R.layout.row_single_selection,
                    parent, false);
            holder.sortingOptionview = convertView.findViewById(R.id.txt_single_sel_data);
            // The holder's option is set only when the row is first inflated; a recycled row keeps
            // that first option while its label is updated to the current one.
            holder.sortOption = option;
            convertView.setTag(holder);
        } else {
            holder = (SortedByViewHolder) convertView.getTag();
        }
        holder.sortingOptionview.setText(option.getLabel());
        return convertView;
    }

    public static class SortedByViewHolder {
        public SortOption sortOption;
        public CustomFontTextView sortingOptionview;
    }
}
