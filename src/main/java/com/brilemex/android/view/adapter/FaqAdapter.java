package com.brilemex.android.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.model.response.faq.FAQSegment;
import com.brilemex.android.model.response.faq.Question;

import java.util.ArrayList;

/**
 * Flattens FAQ segments into one list. Each segment contributes a header row followed by one row
 * per question.
 */
public class FaqAdapter extends BaseAdapter {
	public ArrayList<FAQSegment> faq;
	private LayoutInflater mInflater;
	private int count;
	public FaqAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	public static class ViewHolder {
		public TextView textView1;
		public TextView textView2;
	}

	@Override
	public int getCount() {
		count = 0;
		// faq must be set before the list queries the adapter. Segments with 2 and 1 questions
		// give (1+2) + (1+1) = 5 rows.
		for (FAQSegment mfaq : faq) {
			count++;
			for (Question question : mfaq.getContent()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup list) {
		int z = position;
		int x = 0, y = -1;
		int segment = 0;
		ViewHolder holder;
		// Map the flat position to a segment header (y == -1) or a question inside that segment
		if (z > 0) {
			// With those segments, position 3 leaves x at 3 after the first segment, so it is the
			// header of segment 1 (y = -1). Position 4 is segment 1, question 0. Position 0 skips
			// the loop and is the header of segment 0.
			for (int j = 0; j < faq.size() && x != z; j++) {
				y = -1;
				for (int k = 0; k < faq.get(j).getContent().size(); k++) {
					x++;
					y++;
					if (x == z)
						break;
				}
				if (x == z)
					break;
				x++;
				segment++;
				y = -1;
			}
		}
		// One layout serves both headers and questions, so each branch below resets every property
		// it changes on a reused row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.faq_question, null);
			
			holder.textView1 = ((TextView) convertView.findViewById(R.id.que));
			holder.textView2 = ((TextView) convertView.findViewById(R.id.ans));
			convertView.setTag(holder);
			
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Question rows show a bold question and an answer with each "~" turned into a line break.
		// Header rows hide the answer view, so question rows must make it visible again.
		if (y != -1) {
			((TextView) holder.textView1).setText(faq.get(segment).getContent().get(y).getQue());
			((TextView) holder.textView1).setPadding(10, 0, 5, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 0);
			((TextView) holder.textView1).setLayoutParams(params);
			((TextView) holder.textView1).setEllipsize(TextUtils.TruncateAt.END);
			((TextView) holder.textView1).setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Medium);
			((TextView) holder.textView1).setTextColor(convertView.getContext().getResources().getColor(R.color.black));
			((TextView) holder.textView1).setSingleLine(false);
			((TextView) holder.textView1).setTypeface(null, Typeface.BOLD);
			((TextView) holder.textView1).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			((TextView) holder.textView2).setText(faq.get(segment).getContent().get(y).getAns().replace("~", "\n"));
			((TextView) holder.textView2).setPadding(10, 0, 5, 0);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 5);
			((TextView) holder.textView2).setLayoutParams(params);
			((TextView) holder.textView2).setEllipsize(TextUtils.TruncateAt.END);
			((TextView) holder.textView2).setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Medium);
			((TextView) holder.textView2).setTextColor(convertView.getContext().getResources().getColor(R.color.black));
			((TextView) holder.textView2).setSingleLine(false);
			((TextView) holder.textView2).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			((TextView) holder.textView2).setVisibility(View.VISIBLE);
		} else {
			((TextView) holder.textView1).setText(faq.get(segment).getName());
			((TextView) holder.textView1).setPadding(10, 0, 5, 0);
			((TextView) holder.textView1).setEllipsize(TextUtils.TruncateAt.END);
			((TextView) holder.textView1).setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Large);
			((TextView) holder.textView1).setTextColor(convertView.getContext().getResources().getColor(R.color.txt_color_dark_grey));
			((TextView) holder.textView1).setSingleLine(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 0);
			((TextView) holder.textView1).setLayoutParams(params);
			((TextView) holder.textView1).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			((TextView) holder.textView1).setTypeface(null, Typeface.NORMAL);
			
			((TextView) holder.textView2).setVisibility(View.GONE);
		}
		
		convertView.setClickable(false);
		return convertView;
	}
}
