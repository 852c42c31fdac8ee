/*
 * Lists filter options (Facet objects) as rows, each with a checkbox, the facet name and, for
 * colour filters, a swatch whose colour is parsed from the facet id. getView inflates a new row
 * and a new holder on every call, ignoring convertView. It sets the checkbox from the facet's
 * selected flag, then reports later toggles to the CheckboxChangeListener by row position.
 * setFilterData swaps the list and the swatch mode and refreshes the rows.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brilemex.android.R;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.product.Facet;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.listener.CheckboxChangeListener;
import com.brilemex.android.view.widget.CustomShapeDrawable;

import java.util.ArrayList;

public class MultiSelectionFilterAdapter extends BaseAdapter {
    /**
     * Public, and replaced by setFilterData. getCount and getView read whichever list is current.
     */
    public ArrayList<Facet> mFacets;

    private LayoutInflater inflater;

    private boolean mIsColorFilter;

    private Context mContext;

    private CheckboxChangeListener listener;

    public MultiSelectionFilterAdapter(CheckboxChangeListener listener, Context context, boolean isColorFilter, ArrayList<Facet> arrayList) {
        super();
        this.listener = listener;
        this.mFacets = arrayList;
        this.mIsColorFilter = isColorFilter;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both the list and the swatch mode change together before the refresh, so no row is drawn
     * with one updated and the other not.
     */
    public void setFilterData(boolean isColorFilter, ArrayList<Facet> arrayList) {
        this.mIsColorFilter = isColorFilter;
        this.mFacets = arrayList;

        notifyDataSetChanged();
    }

    /**
     * position lets the checkbox listener report which row was toggled.
     */
    public class MultiSelectionViewHolder {
        public CustomFontTextView optionview;

        public CheckBox checkBox;

        public Facet facet;
        public int position;

        public View view;

    }

    @Override
    public int getCount() {
        return mFacets == null ? 0 : mFacets.size();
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
        final Facet facet = mFacets.get(position);

        // A fresh view on each call means no listener left over from an earlier row can fire for
        // this one.
        final MultiSelectionViewHolder holder = new MultiSelectionViewHolder();
        convertView = inflater.inflate(R.layout.row_multiselect_option, parent, false);
        holder.optionview = convertView.findViewById(R.id.txt_row_item);
        holder.checkBox = convertView.findViewById(R.id.chkbox_row_item);
        holder.facet = facet;
        // The checkbox tag joins the facet id and name with a comma, so an id "7" and a name
        // "Blue" give "7,Blue".
        holder.checkBox.setTag(facet.getId() + "," + facet.getName());
        holder.view = convertView.findViewById(R.id.color_view);
        convertView.setTag(holder);

        if (mIsColorFilter) {
            holder.view.setVisibility(View.VISIBLE);

            RectShape mShape = new RectShape();

            int color = Color.BLACK;

            try {
                // Color.parseColor accepts forms such as "#RRGGBB" or a known colour name, and
                // throws on anything else.
                color = Color.parseColor(facet.getId());
            } catch (Exception e) {
                // not a valid color string, keep black
            }

            // The drawable is built from the parsed colour, grey, and a 0.5 value converted to
            // pixels by Utils.convertToPx.
            CustomShapeDrawable colorDrawable = new CustomShapeDrawable(mShape, color, Color.GRAY,
                    Utils.convertToPx(mContext, 0.5f));

            holder.view.setBackgroundDrawable(colorDrawable);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        // Both setChecked calls run before the listener is attached, so setting the initial state
        // never reaches the CheckboxChangeListener. Only the user's later toggles do.
        holder.checkBox.setChecked(false);

        holder.position = position;
        holder.optionview.setText(facet.getName());
        holder.checkBox.setChecked(facet.isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the row index rather than the Facet. The receiver must look it up in the
                // list that was current when the row was drawn.
                listener.onChangeCheckbox(holder.position, isChecked);
            }
        });
        return convertView;
    }
}
