package com.brilemex.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilemex.android.R;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.TrackOrder;
import com.brilemex.android.view.adapter.TrackOrderAdapter;

/**
 * The steps of each item of an order (the TrackOrder of event 80, argument track_data) through
 * TrackOrderAdapter. OrderHistoryActivity adds it over the order's details.
 */
public class TrackOrderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order, container, false);
        // Recreated without arguments (OrderHistoryActivity), or from a parcel that has no steps
        // (TrackOrder does not parcel them), the list stays empty.
        TrackOrder trackOrder = getArguments() == null ? null
                : getArguments().getParcelable("track_data");
        if (trackOrder != null && trackOrder.getTracking() == null) {
            trackOrder = null;
        }
        ((ListView) view.findViewById(R.id.listview_track_order))
                .setAdapter(new TrackOrderAdapter(getActivity(), trackOrder));
        return view;
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
