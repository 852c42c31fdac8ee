/*
 * Lists quantity strings as rows and shows a tick beside the row whose position equals the
 * selected index, with -1 meaning no tick. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilemex.android.R;

import java.util.ArrayList;

public class QuantityAdapter extends BaseAdapter {

	private LayoutInflater infalter;
	ArrayList<String> mData;
	private Context context;
	/**
	 * -1 matches no position, so no row shows a tick until setSelectedIndex gives a valid one.
	 */
	private int mSelectedIndex = -1;

	public QuantityAdapter(Context con, ArrayList<String> arrayList) {

		mData = arrayList;
		infalter = LayoutInflater.from(con);
		this.context = con;
	}

	@Override
	public int getCount() {

		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated only when no recycled view is passed in; otherwise the holder in its
		// tag is reused, so each bind must reset every field, as the tick visibility below is.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = infalter.inflate(R.layout.list_row_quantity, null);
			holder.tickImage = convertView.findViewById(R.id.img_view_tick);
			holder.quantity = convertView.findViewById(R.id.txtv_quantity);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.quantity.setText(mData.get(position));

		if (mSelectedIndex == position) {
			holder.tickImage.setVisibility(View.VISIBLE);
		} else {
			holder.tickImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Only stores the index; each row's tick changes the next time getView binds it.
	 */
	public void setSelectedIndex(int ind) {

		mSelectedIndex = ind;
	}

	class ViewHolder {

		ImageView tickImage;

		TextView quantity;
	}
}
