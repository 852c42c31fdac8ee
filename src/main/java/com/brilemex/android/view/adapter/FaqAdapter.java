/*
 * Flattens FAQ segments into one list, where each segment adds a header row followed by one row
 * per question. getCount adds up those rows. getView walks the same structure to map a flat
 * position back to a segment and question index. One recycled layout is restyled as either a
 * header or a question-and-answer row. faq must be assigned before the list queries the adapter,
 * because the constructor leaves it null.
 */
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

public class FaqAdapter extends BaseAdapter {
	/**
	 * If this is still null when getCount runs, the for-each loop throws a NullPointerException.
	 */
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
		public TextView questionView;
		public TextView answerView;
	}

	@Override
	public int getCount() {
		// Segments holding 2 and 1 questions give 1+2 + 1+1 = 5 rows.
		count = 0;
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
		// Every position returns null as its item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup list) {
		// question stays -1 for a header row, and otherwise holds the index within segment.
		int row = 0, question = -1;
		int segment = 0;
		ViewHolder holder;
		// Map the flat position to a segment header (question == -1) or a question inside that
		// segment
		if (position > 0) {
			// With those segments, position 3 leaves row at 3 after the first segment, so it is the
			// header of segment 1 (question = -1). Position 4 is segment 1, question 0. Position 0
			// skips the loop and is the header of segment 0.
			for (int j = 0; j < faq.size() && row != position; j++) {
				question = -1;
				for (int k = 0; k < faq.get(j).getContent().size(); k++) {
					row++;
					question++;
					if (row == position)
						break;
				}
				if (row == position)
					break;
				// Moves onto the next segment's header; if that header is the target, the outer
				// loop condition stops the walk with question still -1.
				row++;
				segment++;
				question = -1;
			}
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.faq_question, null);
			
			holder.questionView = ((TextView) convertView.findViewById(R.id.que));
			holder.answerView = ((TextView) convertView.findViewById(R.id.ans));
			convertView.setTag(holder);
			
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Any recycled view may have last shown the other row kind, so each branch resets padding,
		// margins, appearance, colour, line mode and typeface, and sets the answer view's
		// visibility.
		if (question != -1) {
			holder.questionView.setText(faq.get(segment).getContent().get(question).getQue());
			holder.questionView.setPadding(10, 0, 5, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 0);
			holder.questionView.setLayoutParams(params);
			holder.questionView.setEllipsize(TextUtils.TruncateAt.END);
			// setTextAppearance also sets the text colour, so the explicit colour and typeface
			// must come after it or they would be overwritten.
			holder.questionView.setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Medium);
			holder.questionView.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
			holder.questionView.setSingleLine(false);
			holder.questionView.setTypeface(null, Typeface.BOLD);
			holder.questionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			// Each "~" in the answer becomes a line break.
			holder.answerView.setText(faq.get(segment).getContent().get(question).getAns().replace("~", "\n"));
			holder.answerView.setPadding(10, 0, 5, 0);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 5);
			holder.answerView.setLayoutParams(params);
			holder.answerView.setEllipsize(TextUtils.TruncateAt.END);
			holder.answerView.setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Medium);
			holder.answerView.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
			holder.answerView.setSingleLine(false);
			holder.answerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.answerView.setVisibility(View.VISIBLE);
		} else {
			holder.questionView.setText(faq.get(segment).getName());
			holder.questionView.setPadding(10, 0, 5, 0);
			holder.questionView.setEllipsize(TextUtils.TruncateAt.END);
			holder.questionView.setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Large);
			holder.questionView.setTextColor(convertView.getContext().getResources().getColor(R.color.txt_color_dark_grey));
			holder.questionView.setSingleLine(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 0);
			holder.questionView.setLayoutParams(params);
			holder.questionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.questionView.setTypeface(null, Typeface.NORMAL);
			
			// Headers hide the answer view completely, so it takes no space.
			holder.answerView.setVisibility(View.GONE);
		}
		
		convertView.setClickable(false);
		return convertView;
	}
}
