package com.brilemex.android.view.fragment;

import com.brilemex.android.model.response.ServiceResponse;

public class TrackOrderFragment extends BaseFragment {

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
