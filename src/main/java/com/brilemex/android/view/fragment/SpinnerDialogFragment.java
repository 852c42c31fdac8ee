/*
 * Shows an adapter-backed list in a dialog and turns a tap into a callback. The caller first
 * passes context, adapter, an opaque object, an event index and a target view through
 * setSpinnerDialogFragmentData, then shows the dialog. onCreateView binds the adapter, and an item
 * tap calls the overridable onSelectedSpinnerItem before closeFragment pops the dialog through the
 * activity's back press. When the host is a LoginAndSignUpActivity, its dialog flags are reset as
 * the dialog closes or its view is destroyed.
 */
package com.brilemex.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.brilemex.android.R;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;

public class SpinnerDialogFragment extends DialogFragment {

    private BaseAdapter mAdapter;
    private ListView mSpinnerListView;
    private int mEventIndex;
    private Object mObject;
    private Context mContext;
    private View mSpinnerView;
    private View mView;

    /**
     * Must run before the view is created; the values are plain fields, so they survive
     * re-creation only on a retained instance.
     */
    public void setSpinnerDialogFragmentData(Context context, final BaseAdapter adapter,
                                             final Object object, final int eventIndex, final View view) {

        this.mContext = context;
        this.mAdapter = adapter;
        this.mEventIndex = eventIndex;
        this.mObject = object;
        this.mSpinnerView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.spinner_dialog_layout, container, false);
        mSpinnerListView = mView.findViewById(R.id.spinnerListView);
        setSpinnerDataOnUI();

        try {
            // getDialog() is null when the fragment is used without a dialog; the resulting
            // exception is logged and the view is still returned.
            getDialog().setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            Log.e("SpinnerDialogFrg", "error in onCreate");
        }

        return mView;
    }

    private void setSpinnerDataOnUI() {
        mSpinnerListView.setAdapter(mAdapter);
        mSpinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The callback runs before the dialog closes, with the stored object, event index
                // and view plus the tapped row's position.
                onSelectedSpinnerItem(mObject, mEventIndex, position,
                        mSpinnerView);
                closeFragment();
            }
        });
    }

    /**
     * Relies on the dialog being on the back stack so that onBackPressed pops it; with no activity
     * attached nothing happens.
     */
    public void closeFragment() {
        if (getActivity() != null) {
            if(getActivity() instanceof LoginAndSignUpActivity){
                ((LoginAndSignUpActivity) getActivity()).setGenderDialogOpen(false);
                ((LoginAndSignUpActivity)getActivity()).setCallToOpenDialogMade(false);
            }
            getActivity().onBackPressed();
        }
    }

    /**
     * Like closeFragment but leaves the open flag alone; onDestroyView clears that flag once the
     * view goes.
     */
    public void destroyFragment() {
        if (getActivity() != null) {
            if(getActivity() instanceof LoginAndSignUpActivity){
                ((LoginAndSignUpActivity)getActivity()).setCallToOpenDialogMade(false);
            }
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        if(getActivity() instanceof LoginAndSignUpActivity) {
            ((LoginAndSignUpActivity) getActivity()).setGenderDialogOpen(false);
        }
        super.onDestroyView();
    }

    /**
     * The base version does nothing; subclasses override it to receive the selection.
     */
    protected void onSelectedSpinnerItem(Object object, int eventIndex, int selectedIndex,
                                         View view){

    }
}
