/*
 * Shows single-choice filter options as text rows, each with the option name followed by its
 * product count in grey. The closed view and the drop-down use the same row, built by
 * getDropDownView. Rows are recycled through a view holder stored as the row's tag.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilemex.android.R;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.product.MapRes;

import java.util.ArrayList;

public class SingleSelectonFilterAdapter extends BaseAdapter {

    private ArrayList<MapRes> mFilterMapResArrayList;
    private Context context;
    private LayoutInflater inflater;
    private int filterIndex;

    public SingleSelectonFilterAdapter(Context context,
                                       ArrayList<MapRes> mFilterOptions) {
        this.context = context;
        mFilterMapResArrayList = mFilterOptions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFilterMapResArrayList == null ? 0 : mFilterMapResArrayList
                .size();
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
        return getDropDownView(position, convertView, parent);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is offered for reuse; a reused row gets its holder
        // back from the tag, which skips the findViewById lookup.
        SingleSelectionViewHolder holder;
        MapRes mapRes = mFilterMapResArrayList.get(position);
        if (convertView == null) {
            holder = new SingleSelectionViewHolder();
            convertView = inflater.inflate(R.layout.row_single_selection, parent, false);
            holder.optionview = convertView
                    .findViewById(R.id.txt_single_sel_data);
            convertView.setTag(holder);
        } else {
            holder = (SingleSelectionViewHolder) convertView.getTag();
        }
        // The text is rendered as HTML, so a name "Red" with count 12 shows as "Red (12)", with "
        // (12)" in grey.
        holder.optionview.setText(Html.fromHtml(mapRes.getName() + "<font color=#999999> ("
                + mapRes.getProductCount() + ")</font>"));

        return convertView;
    }


    public static class SingleSelectionViewHolder {
        public CustomFontTextView optionview;
    }

}
