package com.brilemex.android.view.activity;

import android.app.ProgressDialog;

import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.SortOption;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;

import java.util.ArrayList;

public class LoginAndSignUpActivity extends BaseActivity {

    public PlusClient mPlusClient;
    public ConnectionResult mConnectionResult;
    public ProgressDialog mConnectionProgressDialog;

    private boolean mGenderDialogOpen;
    private boolean mCallToOpenDialogMade;
    private ArrayList<SortOption> mSavedGenderList;

    public void navigateToCheckOutActivity() {
    }

    public boolean isGenderDialogOpen() {
        return mGenderDialogOpen;
    }

    public void setGenderDialogOpen(boolean genderDialogOpen) {
        mGenderDialogOpen = genderDialogOpen;
    }

    public boolean isCallToOpenDialogMade() {
        return mCallToOpenDialogMade;
    }

    public void setCallToOpenDialogMade(boolean callToOpenDialogMade) {
        mCallToOpenDialogMade = callToOpenDialogMade;
    }

    public ArrayList<SortOption> getSavedGenderList() {
        return mSavedGenderList;
    }

    public void setSavedGenderList(ArrayList<SortOption> savedGenderList) {
        mSavedGenderList = savedGenderList;
    }

    public boolean isProfessionSelected() {
        return false;
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
