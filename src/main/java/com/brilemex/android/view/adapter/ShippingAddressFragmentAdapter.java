/*
 * Supplies a two-page pager: page 0 lists the given shipping addresses and page 1 is a form for
 * adding an address. Both pages receive the same argument bundle holding the user's email id and
 * the review-order flag. Because the state-pager base class destroys off-screen pages and saves
 * their state, getItem builds a new fragment each time it is asked.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.view.fragment.AddAddressFragment;
import com.brilemex.android.view.fragment.BaseFragment;
import com.brilemex.android.view.fragment.ShippingAddressListFragment;

import java.util.ArrayList;

public class ShippingAddressFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Address> mShippingAddresses;
    private BaseFragment fragment = null;
    private String mUserEmailId;
    private boolean mIsComingFromReviewOrderPage;
    private Context mContext;

    public ShippingAddressFragmentAdapter(FragmentManager fm, Context mContext, String userEmailId, boolean isComingFromReviewOrderPage, ArrayList<Address> mShippingAddresses) {
        super(fm);
        this.mShippingAddresses = mShippingAddresses;
        mUserEmailId = userEmailId;
        mIsComingFromReviewOrderPage = isComingFromReviewOrderPage;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("EmailId", mUserEmailId);
        bundle.putBoolean("IS_COMING_FROM_REVIEW_ORDER_PAGE",mIsComingFromReviewOrderPage);
        BaseFragment fragment = null;
        switch (position) {
            case 0: {
                fragment = new ShippingAddressListFragment();
                ShippingAddressListFragment shippingAddressListFragment = (ShippingAddressListFragment) fragment;
                shippingAddressListFragment.setmAddresses(mShippingAddresses);
                break;
            }
            case 1: {
                fragment = new AddAddressFragment();
                break;
            }
        }
        // Retain-instance is set on both pages before the arguments are attached, and the fragment
        // is returned without being added to any manager.
        fragment.setRetainInstance(true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
