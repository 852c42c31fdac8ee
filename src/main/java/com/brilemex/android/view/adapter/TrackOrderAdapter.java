/*
 * Feeds a list with one row per tracking entry of a TrackOrder; each row shows an item name, up to
 * five progress steps and one message area. getView inflates a fresh row, looks up its views into
 * a ViewHolder and passes the holder, with the entry at that position, to setData. setData walks
 * the entry's status grid step by step. It picks each indicator's drawable and visibility from its
 * status string, keeps a flag once an active slot is seen, and overwrites one message so that the
 * last step to write it wins. It then snapshots the resulting backgrounds and attaches tap
 * listeners that show the tapped slot's message and date and reset every other indicator to its
 * snapshot.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.model.response.cart.TrackOrder;

/**
 * The tracking data is fixed at construction; the class offers no way to replace it.
 */
public class TrackOrderAdapter extends BaseAdapter {

	/**
	 * Obtained from the activity's system service in the constructor and used to inflate each row.
	 */
	private LayoutInflater mInflater;

	/**
	 * Besides the constructor, used only to resolve drawables in setData and in the tap listeners.
	 */
	private Activity context;
	/**
	 * May be null: getCount and getItem treat null as an empty list, but getView reads it without
	 * a check; with a count of zero a list requests no rows.
	 */
	private TrackOrder trackData;

	/**
	 * The inflater is fetched here, so context must be non-null at construction.
	 */
	public TrackOrderAdapter(Activity context, TrackOrder trackData) {
		super();
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.trackData = trackData;
	}

	@Override
	public int getCount() {

		// The row count is the size of the tracking list, and a null TrackOrder gives 0; a null
		// tracking list inside a non-null TrackOrder would throw here.
		return (trackData == null) ? 0 : trackData.getTracking().size();
	}

	@Override
	public Object getItem(int index) {

		// Returns the TrackingEntity at index, or null when there is no TrackOrder; an index
		// outside the list throws from List.get.
		return (trackData == null) ? null : trackData.getTracking().get(index);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call and convertView is not reused, so no
		// visibility change, background or listener set for an earlier row can carry into this
		// one; every view starts in the state its layout gives it.
		ViewHolder holder = new ViewHolder();
		// Inflated with no parent, so the row is not attached here; the list adds the returned
		// view itself.
		View view = mInflater.inflate(R.layout.row_track_order, null);

		holder.mItemName = view.findViewById(R.id.item_name);
		holder.mStatus1 = view.findViewById(R.id.status1);
		holder.mStatus1_1 = view.findViewById(R.id.title1_image1);

		holder.mStatus1_2 = view.findViewById(R.id.title1_image2);

		holder.mStatus2 = view.findViewById(R.id.status2);

		holder.mStatus2_1 = view.findViewById(R.id.title2_image1);

		holder.mStatus2_2 = view.findViewById(R.id.title2_image2);

		holder.mStatus3 = view.findViewById(R.id.status3);

		holder.mStatus3_1 = view.findViewById(R.id.title3_image1);

		holder.mStatus3_2 = view.findViewById(R.id.title3_image2);

		holder.mStatus4 = view.findViewById(R.id.status4);

		holder.mStatus4_1 = view.findViewById(R.id.title4_image1);

		holder.mTitle4 = view.findViewById(R.id.title4);

		holder.mStatus5 = view.findViewById(R.id.status5);

		holder.mStatus5_1 = view.findViewById(R.id.title5_image1);

		holder.mOrderStatusMessage = view
				.findViewById(R.id.track_order_msg);
		view.setTag(holder);

		// Binds the entry from the same tracking list that getCount sized.
		setData(holder, trackData.getTracking()
				.get(position));

		return view;
	}

	/**
	 * Reads the status grid as getStatus().get(step).get(slot). Steps 0 to 2 use slots 0 and 1,
	 * and steps 3 and 4 use only slot 0, so the grid needs at least five steps with those slots or
	 * List.get throws. Every status string must be non-null because equalsIgnoreCase is called on
	 * it. Steps run strictly in order because isActive and the message both depend on what earlier
	 * steps set. The listeners below capture holder and trackDataTemp, so neither parameter may be
	 * reassigned in this method.
	 */
	private void setData(ViewHolder holder, TrackOrder.TrackingEntity trackDataTemp) {
		holder.mItemName.setText(trackDataTemp.getName());
		// Becomes true once any slot in the first three steps is active. While it is true, later
		// empty steps stay visible and slots with unrecognised statuses keep their views.
		boolean isActive = false;
		
		// Every path through the first step replaces this value, so the final text comes from
		// whichever later slot wrote last. An active slot writes its message, a line separator and
		// its date, and a disabled slot writes NA. A completed slot leaves the text unchanged,
		// except slot 0 of step 1, which clears it.
		String mOrderStatusMessage = "NA";
		
		// equalsIgnoreCase with an empty string is true only for an empty status, so this step is
		// hidden only when both slots are empty; unlike later steps the test ignores isActive,
		// which is always false at this point.
		if (trackDataTemp.getStatus().get(0).get(0).getStatus().equalsIgnoreCase("") 
				&& trackDataTemp.getStatus().get(0).get(1).getStatus()
				.equalsIgnoreCase("")) {
			holder.mStatus1.setVisibility(View.GONE);
			mOrderStatusMessage = "";
		} else {
			holder.mStatus1.setVisibility(View.VISIBLE);

			// Slot 0 of step 1 always assigns the message: active gives text and date, completed
			// and unrecognised statuses clear it, and disabled gives NA. The selected drawables
			// mark the initial state; the tap listeners later swap in the plain or clicked
			// versions.
			if (trackDataTemp.getStatus().get(0).get(0).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus1_1 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				// The separator comes from the system property, so the message and the date appear
				// on separate lines.
				mOrderStatusMessage = trackDataTemp.getStatus().get(0).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(0).get(0).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(0).get(0).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus1_1 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				mOrderStatusMessage = "";
			} else if (trackDataTemp.getStatus().get(0).get(0).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus1_1 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				mOrderStatusMessage = "NA";
			} else {
				// An unrecognised status hides only this slot, not the whole step.
				holder.mStatus1_1.setVisibility(View.GONE);
				mOrderStatusMessage = ""; 
			}
			// Slot 1 may overwrite what slot 0 wrote. With slot 0 completed and slot 1 active, the
			// result is slot 1's text plus date and isActive true. With slot 0 active and slot 1
			// disabled, the message ends at NA while isActive stays true.
			if (trackDataTemp.getStatus().get(0).get(1).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus1_2 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
				mOrderStatusMessage = trackDataTemp.getStatus().get(0).get(1).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(0).get(1).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(0).get(1).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus1_2 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
			} else if (trackDataTemp.getStatus().get(0).get(1).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus1_2 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
				mOrderStatusMessage = "NA";
			} else {
				// An unrecognised status hides slot 1 only if no slot before it was active; after
				// an active slot 0 it stays visible with its layout's default background.
				if (isActive == false) {
					holder.mStatus1_2.setVisibility(View.GONE);
				}
			}
		}

		// Unlike step 1, this step stays visible even with two empty slots once an earlier slot
		// was active, so every step up to step 4 after an active one is shown. Its empty slots
		// then fall into the unrecognised branch and stay visible too.
		if (trackDataTemp.getStatus().get(1).get(0).getStatus()
				.equalsIgnoreCase("")
				&& trackDataTemp.getStatus().get(1).get(1).getStatus()
						.equalsIgnoreCase("") && isActive == false) {
			holder.mStatus2.setVisibility(View.GONE);
		} else {
			holder.mStatus2.setVisibility(View.VISIBLE);

			// Same slot rules as slot 1 of step 1; an active slot here also sets isActive, which
			// steps 3 and 4 then read.
			if (trackDataTemp.getStatus().get(1).get(0).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus2_1 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
				mOrderStatusMessage = trackDataTemp.getStatus().get(1).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(1).get(0).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(1).get(0).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus2_1 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
			} else if (trackDataTemp.getStatus().get(1).get(0).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus2_1 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
				mOrderStatusMessage = "NA";
			} else {
				if (isActive == false) {
					holder.mStatus2_1.setVisibility(View.GONE);
				}
			}

			// Slot 1 of step 2 may again overwrite the message that slot 0 just wrote.
			if (trackDataTemp.getStatus().get(1).get(1).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus2_2 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
				mOrderStatusMessage = trackDataTemp.getStatus().get(1).get(1).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(1).get(1).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(1).get(1).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus2_2 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
			} else if (trackDataTemp.getStatus().get(1).get(1).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus2_2 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
				mOrderStatusMessage = "NA";
			} else {
				if (isActive == false) {
					holder.mStatus2_2.setVisibility(View.GONE);
				}
			}
		}

		// Step 3 repeats step 2's rules with grid index 2.
		if (trackDataTemp.getStatus().get(2).get(0).getStatus()
				.equalsIgnoreCase("")
				&& trackDataTemp.getStatus().get(2).get(1).getStatus()
						.equalsIgnoreCase("") && isActive == false) {
			holder.mStatus3.setVisibility(View.GONE);
		} else {
			holder.mStatus3.setVisibility(View.VISIBLE);

			if (trackDataTemp.getStatus().get(2).get(0).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus3_1 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
				mOrderStatusMessage = trackDataTemp.getStatus().get(2).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(2).get(0).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(2).get(0).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus3_1 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
			} else if (trackDataTemp.getStatus().get(2).get(0).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus3_1 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
				mOrderStatusMessage = "NA";
			} else {
				if (isActive == false) {
					holder.mStatus3_1.setVisibility(View.GONE);
				}
			}

			if (trackDataTemp.getStatus().get(2).get(1).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus3_2 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
				mOrderStatusMessage = trackDataTemp.getStatus().get(2).get(1).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(2).get(1).getDate();
				isActive = true;
			} else if (trackDataTemp.getStatus().get(2).get(1).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus3_2 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
			} else if (trackDataTemp.getStatus().get(2).get(1).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus3_2 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
				mOrderStatusMessage = "NA";
			} else {
				if (isActive == false) {
					holder.mStatus3_2.setVisibility(View.GONE);
				}
			}
		}

		// Step 4 has a single slot and is visible when its status is non-empty or when an earlier
		// step was active.
		if (trackDataTemp.getStatus().get(3).get(0).getStatus()
				.equalsIgnoreCase("")
				&& isActive == false) {
			holder.mStatus4.setVisibility(View.GONE);
		} else {
			holder.mStatus4.setVisibility(View.VISIBLE);

			if (trackDataTemp.getStatus().get(3).get(0).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus4_1 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
				// An active step 4 writes the message but leaves isActive alone; step 5 does not
				// read the flag.
				mOrderStatusMessage = trackDataTemp.getStatus().get(3).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(3).get(0).getDate();

			} else if (trackDataTemp.getStatus().get(3).get(0).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus4_1 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
			} else if (trackDataTemp.getStatus().get(3).get(0).getStatus()
					.equalsIgnoreCase("disabled")) {
				Drawable mStatus4_1 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
				mOrderStatusMessage = "NA";
			} else {
				// An unrecognised or empty status keeps the indicator only when an earlier slot
				// was active.
				if (isActive == false) {
					holder.mStatus4_1.setVisibility(View.GONE);
				}
			}
			// The title is set only when step 4 is visible, so a hidden step keeps its layout
			// text.
			holder.mTitle4.setText(trackDataTemp.getStatus().get(3).get(0).getTitle());

		}

		// Step 5 is hidden whenever its status is empty, regardless of isActive.
		if (trackDataTemp.getStatus().get(4).get(0).getStatus()
				.equalsIgnoreCase("")) {
			holder.mStatus5.setVisibility(View.GONE);
		} else {
			holder.mStatus5.setVisibility(View.VISIBLE);

			// Active and completed are handled as in earlier steps; only the remaining branch
			// differs.
			if (trackDataTemp.getStatus().get(4).get(0).getStatus()
					.equalsIgnoreCase("active")) {
				Drawable mStatus5_1 = context.getResources().getDrawable(
						R.drawable.track_order_active_selected);
				holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
				mOrderStatusMessage = trackDataTemp.getStatus().get(4).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(4).get(0).getDate();
			} else if (trackDataTemp.getStatus().get(4).get(0).getStatus()
					.equalsIgnoreCase("completed")) {
				Drawable mStatus5_1 = context.getResources().getDrawable(
						R.drawable.track_order_completed_selected);
				holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
			} else {
				// Any status other than active or completed, including disabled, gets the disabled
				// drawable but still writes the slot's message and date rather than NA, unlike
				// steps 1 to 4.
				Drawable mStatus5_1 = context.getResources().getDrawable(
						R.drawable.track_order_disabled_selected);
				holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
				mOrderStatusMessage = trackDataTemp.getStatus().get(4).get(0).getMsg()
						+ System.getProperty("line.separator")
						+ trackDataTemp.getStatus().get(4).get(0).getDate();
			}

		}

		// Shows the last value written. Example: step 1 is [completed, active], step 2 is
		// [disabled, empty] and steps 3 to 5 are empty. Step 1 writes text plus date and sets
		// isActive, and step 2 slot 0 writes NA. Step 3 and step 4 stay visible because of
		// isActive but write nothing, and step 5 is hidden. NA is shown.
		holder.mOrderStatusMessage.setText(mOrderStatusMessage);
		
		// Backgrounds as set above; restored on the other steps when one step is tapped
		final Drawable tempBack1 = holder.mStatus1_1.getBackground();
		// The eight snapshots are fixed for this row. Each listener restores the seven indicators
		// it does not own, so after any tap at most one indicator shows a background other than
		// its initial one.
		final Drawable tempBack2 = holder.mStatus1_2.getBackground();
		final Drawable tempBack3 = holder.mStatus2_1.getBackground();
		final Drawable tempBack4 = holder.mStatus2_2.getBackground();
		final Drawable tempBack5 = holder.mStatus3_1.getBackground();
		final Drawable tempBack6 = holder.mStatus3_2.getBackground();
		final Drawable tempBack7 = holder.mStatus4_1.getBackground();
		final Drawable tempBack8 = holder.mStatus5_1.getBackground();
		// Listeners are attached to every indicator, including hidden ones; a view set to GONE is
		// not shown and so cannot be tapped. The tapped slot's own message and date are shown
		// whatever its status, whereas the initial pass writes NA for a disabled slot.
		holder.mStatus1_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(0).get(0)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(0).get(0)
										.getDate());
				// The tapped slot switches to the plain active or completed drawable; any other
				// status, including disabled and empty, gets the clicked disabled drawable.
				if (trackDataTemp.getStatus().get(0).get(0).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus1_1 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				} else if (trackDataTemp.getStatus().get(0).get(0).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus1_1 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				} else {
					Drawable mStatus1_1 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus1_1.setBackgroundDrawable(mStatus1_1);
				}

				// Restores the other seven indicators and leaves the tapped one as just set, so
				// tapping it again keeps the same look.
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Same pattern for slot 1 of step 1, restoring every indicator except itself.
		holder.mStatus1_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(0).get(1)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(0).get(1)
										.getDate());
				if (trackDataTemp.getStatus().get(0).get(1).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus1_2 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
				} else if (trackDataTemp.getStatus().get(0).get(1).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus1_2 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
				} else {
					Drawable mStatus1_2 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus1_2.setBackgroundDrawable(mStatus1_2);
				}

				// Slot 0 of step 1 goes back to its snapshot, undoing any earlier tap on it.
				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Slot 0 of step 2, with grid index 1, follows the same pattern.
		holder.mStatus2_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(1).get(0)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(1).get(0)
										.getDate());
				if (trackDataTemp.getStatus().get(1).get(0).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus2_1 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
				} else if (trackDataTemp.getStatus().get(1).get(0).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus2_1 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
				} else {
					Drawable mStatus2_1 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus2_1.setBackgroundDrawable(mStatus2_1);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Slot 1 of step 2 follows the same pattern.
		holder.mStatus2_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(1).get(1)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(1).get(1)
										.getDate());
				if (trackDataTemp.getStatus().get(1).get(1).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus2_2 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
				} else if (trackDataTemp.getStatus().get(1).get(1).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus2_2 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
				} else {
					Drawable mStatus2_2 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus2_2.setBackgroundDrawable(mStatus2_2);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Slot 0 of step 3, with grid index 2, follows the same pattern.
		holder.mStatus3_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(2).get(0)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(2).get(0)
										.getDate());
				if (trackDataTemp.getStatus().get(2).get(0).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus3_1 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
				} else if (trackDataTemp.getStatus().get(2).get(0).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus3_1 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
				} else {
					Drawable mStatus3_1 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus3_1.setBackgroundDrawable(mStatus3_1);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Slot 1 of step 3 follows the same pattern.
		holder.mStatus3_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(2).get(1)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(2).get(1)
										.getDate());
				if (trackDataTemp.getStatus().get(2).get(1).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus3_2 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
				} else if (trackDataTemp.getStatus().get(2).get(1).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus3_2 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
				} else {
					Drawable mStatus3_2 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus3_2.setBackgroundDrawable(mStatus3_2);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// The single slot of step 4 follows the same pattern and restores all seven slot
		// indicators of the other steps.
		holder.mStatus4_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(3).get(0)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(3).get(0)
										.getDate());
				if (trackDataTemp.getStatus().get(3).get(0).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus4_1 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
				} else if (trackDataTemp.getStatus().get(3).get(0).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus4_1 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
				} else {
					Drawable mStatus4_1 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus4_1.setBackgroundDrawable(mStatus4_1);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus5_1.setBackgroundDrawable(tempBack8);

			}
		});

		// Step 5 follows the same pattern; any status other than active or completed gets the
		// clicked disabled drawable, matching the initial pass, where those statuses also got the
		// disabled variant.
		holder.mStatus5_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				holder.mOrderStatusMessage
						.setText(trackDataTemp.getStatus().get(4).get(0)
								.getMsg()
								+ System.getProperty("line.separator")
								+ trackDataTemp.getStatus().get(4).get(0)
										.getDate());
				if (trackDataTemp.getStatus().get(4).get(0).getStatus()
						.equalsIgnoreCase("active")) {
					Drawable mStatus5_1 = context.getResources().getDrawable(
							R.drawable.track_order_active);
					holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
				} else if (trackDataTemp.getStatus().get(4).get(0).getStatus()
						.equalsIgnoreCase("completed")) {
					Drawable mStatus5_1 = context.getResources().getDrawable(
							R.drawable.track_order_completed);
					holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
				} else {
					Drawable mStatus5_1 = context
							.getResources()
							.getDrawable(R.drawable.track_order_disabled_clicked);
					holder.mStatus5_1.setBackgroundDrawable(mStatus5_1);
				}

				holder.mStatus1_1.setBackgroundDrawable(tempBack1);
				holder.mStatus1_2.setBackgroundDrawable(tempBack2);
				holder.mStatus2_1.setBackgroundDrawable(tempBack3);
				holder.mStatus2_2.setBackgroundDrawable(tempBack4);
				holder.mStatus3_1.setBackgroundDrawable(tempBack5);
				holder.mStatus3_2.setBackgroundDrawable(tempBack6);
				holder.mStatus4_1.setBackgroundDrawable(tempBack7);

			}
		});

	}

	/**
	 * Holds the row's view references, found once per inflation; setData and its listeners reach
	 * every view through it.
	 */
	public class ViewHolder {
		/**
		 * Step containers whose visibility setData toggles; slot indicators inside them are hidden
		 * separately.
		 */
		private LinearLayout mStatus1;
		private LinearLayout mStatus2;
		private LinearLayout mStatus3;
		private LinearLayout mStatus4;
		private LinearLayout mStatus5;
		/**
		 * Label of step 4, filled from that slot's title.
		 */
		private TextView mTitle4;

		/**
		 * Slot indicators for steps 1 to 3, two per step; their backgrounds carry the state.
		 */
		private TextView mStatus1_1;
		private TextView mStatus1_2;
		private TextView mStatus2_1;
		private TextView mStatus2_2;
		private TextView mStatus3_1;
		private TextView mStatus3_2;

		/**
		 * Single-slot indicators for steps 4 and 5.
		 */
		private TextView mStatus4_1;
		private TextView mStatus5_1;
		/**
		 * Shared message area, written by setData and by every tap listener.
		 */
		private TextView mOrderStatusMessage;

		/**
		 * Shows the entry's name.
		 */
		private TextView mItemName;

	}

}
