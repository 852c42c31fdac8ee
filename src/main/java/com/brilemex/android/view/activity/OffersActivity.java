/*
 * Shows a list of offers loaded from offers.json under event type 77 and reacts when a row is
 * tapped. requestData and onRestart either redraw from the cached mOffers or show a progress
 * dialog and start a fetch. updateUi stores the response object when its error code is 6 and then
 * calls populateViews. The inner OffersAdapter reads mOffers directly on every call and makes the
 * ListView refresh through the shared mDataSetObservable. A tap opens the offer's link, sends the
 * user to the login screen first, or shows the offer's text in a dialog, depending on the offer's
 * login flag and link.
 */
package com.brilemex.android.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.offers.Offer;
import com.brilemex.android.model.response.offers.Offers;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.utils.Utils;

import java.lang.reflect.Field;

/**
 * Displays the list of offers; its inner OffersAdapter is the list's adapter.
 */
public class OffersActivity extends BaseActivity implements CommonEventHandler, AdapterView.OnItemClickListener {

    /**
     * Parsed response for event type 77. It stays null until updateUi gets an error code of 6, and
     * both isDataExists and every adapter method depend on it.
     */
    private Offers mOffers;

    private LayoutInflater mInflater;

    private ListView mOffersListView;

    private Activity mContext;

    private MoEAnalyticsHelper mHelper;

    /** The m data set observable. */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHelper = MoEAnalyticsHelper.INSTANCE;
        mContext = this;
        setContentView(R.layout.activity_offers);

        mOffersListView = findViewById(R.id.listview_offers);
        // The adapter is attached before mInflater is set below. This works because getCount
        // returns 0 while mOffers is null, so no row view is requested yet.
        mOffersListView.setAdapter(mAdapter);
        mOffersListView.setOnItemClickListener(this);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildActionBar();
    }


    @Override
    protected boolean isDataExists() {
        return (mOffers != null);
    }

    @Override
    protected void requestData(int eventType, Object params) {
        super.requestData(eventType, params);

        if (isDataExists()) {

            // Update UI with existing data.
            populateViews();

        } else {

            // Request network call.
            showProgressDialog(getString(R.string.progress_message));
            final String url = getTagBaseUrl() + "offers.json";
            // The reply is handled by updateUi, which checks for this same event type 77.
            fetchData(url, 77, null);
        }
    }

    @Override
    protected void populateViews() {
        updatePaymentUI();
    }

    private void updatePaymentUI() {

        // An empty or missing offer list leaves the list untouched, with no refresh.
        if (mOffers != null && mOffers.getOffers() != null && mOffers.getOffers().size() > 0) {
            // Setting the adapter again makes the ListView read the count afresh, and
            // notifyDataSetChanged then reaches its observer through mDataSetObservable.
            mOffersListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void buildActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle("Offers");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        setActionBarSubTitle(null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button, but the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);

        if (response.getEventType() == 77) {
            // The dialog is removed for any error code, but mOffers changes only on code 6. On any
            // other code the list keeps what it showed before.
            removeProgressDialog();
            if (response.getErrorCode() == 6) {
                mOffers = (Offers) response.getResponseObject();
                populateViews();
            }

        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so coming back to it logs another view.
        Analytics.trackScreenView(getIntent().getExtras(), "Offers");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Makes the same choice as requestData, but without calling super.requestData.
        if (isDataExists()) {

            // Update UI with existing data.
            populateViews();

        } else {

            // Request network call.
            showProgressDialog(getString(R.string.progress_message));
            final String url = getTagBaseUrl() + "offers.json";
            fetchData(url, 77, null);
        }
    }

    /**
     * @param name name of the static field holding the id
     * @param c    class declaring the field
     * @return resource ID, or 0 if the field cannot be read
     */
    private int getId(String name, Class<?> c) {
        // For a static field, Field.getInt ignores its object argument, so passing the Field
        // itself reads the class-level value. Any failure, such as a missing or non-int field,
        // gives 0.
        try {
            Field idField = c.getDeclaredField(name);
            return idField.getInt(idField);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The list's adapter. The activity cannot be one itself: the full framework jar gives
     * Context and Adapter each a getAutofillOptions() with a different return type.
     */
    private final OffersAdapter mAdapter = new OffersAdapter();

    /**
     * Every method reads the outer mOffers rather than holding its own list, so a newly assigned
     * mOffers shows up once notifyDataSetChanged runs.
     */
    private class OffersAdapter implements ListAdapter {
    @Override
    public int getCount() {
        // A null response and a response without a list both give 0. An empty list also gives 0,
        // which makes isEmpty true.
        return (mOffers != null && mOffers.getOffers() != null) ? mOffers.getOffers().size() : 0;
    }


    @Override
    public Object getItem(int i) {
        return (mOffers != null && mOffers.getOffers() != null) ? mOffers.getOffers().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0, which matches hasStableIds returning false. onItemClick finds the
        // offer by position instead.
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // There is one row layout, row_offer, so there is one view type, and the type returned
        // must stay below getViewTypeCount.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder = new ViewHolder();

        // Each call inflates row_offer afresh and tags it with its holder.
        View convertView = mInflater.inflate(R.layout.row_offer, null);
        viewHolder.offerIcon = convertView.findViewById(R.id.icon);

        viewHolder.title = convertView.findViewById(R.id.title);
        viewHolder.desc = convertView.findViewById(R.id.desc);

        convertView.setTag(viewHolder);

        // mOffers is not null-checked here because getView is reached only when getCount is above
        // 0, which already needs mOffers and its list.
        setData(viewHolder, mOffers.getOffers().get(i));

        return convertView;
    }

    private void setData(ViewHolder viewHolder, Offer offer) {

        // A null entry leaves the newly inflated row with its layout defaults.
        if (offer != null) {
            viewHolder.title.setText(offer.getTitle());
            viewHolder.desc.setText(offer.getDesc());

            if (mContext != null) {

                // The image address is MEDIA_BASE_URL followed by the offer's image path. RGB_565
                // decodes at two bytes per pixel instead of four, the placeholder shows until
                // loading ends, and fit scales the image to the icon view.
                PicassoEx.getPicasso(mContext).load(Constants.MEDIA_BASE_URL + offer.getImageUrl()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.defaultimage).fit().into(viewHolder.offerIcon);

            }

        }

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Place holder class for list item contents.
     *
     */
    public class ViewHolder {
        /** The icon. */
        public ImageView offerIcon;
        /** The title. */
        public TextView title;
        /** The description. */
        public TextView desc;

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    /**
     * Notifies the attached observers that the underlying data is no longer
     * valid or available.
     */
    public void notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row is enabled, so a tap on any position reaches onItemClick.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position indexes the same list that getView draws from, so the offer found matches
        // the row tapped.
        Offer offer = mOffers.getOffers().get(position);
        // Only the exact string "1" requires login; null or any other value takes the else branch.
        // For example, a flag of "0" with link "x" tracks the click and opens "x" at once.
        if (offer.getIsLoginRequired() != null && offer.getIsLoginRequired().equals("1")) {
            // When login is required but the link is null or empty, the dialog shows whether or
            // not the user is logged in.
            if (offer.getAlt() != null && !offer.getAlt().equals("")) {
                if (Utils.isLoggedIn(this)) {
                    Properties properties = new Properties();
                    properties.addAttribute("Offer_Title", offer.getTitle());
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("Clicked_on_Offer", properties);
                    showLink(offer.getAlt());
                } else {

                    // The link travels as the "link" extra and the result returns under
                    // SHORTLIST_RESULT_CODE. No click event is tracked on this path.
                    Intent loginIntent = new Intent(this, LoginAndSignUpActivity.class);
                    loginIntent.putExtra("screen_mode", Constants.EXTRA_SCREEN_MODE_EMAIL_LOGIN);
                    loginIntent.putExtra("link", offer.getAlt());
                    startActivityForResult(loginIntent, SHORTLIST_RESULT_CODE);
                }
            } else {
                showAlertDialog(offer);
            }


        } else {

            if (offer.getAlt() != null && !offer.getAlt().equals("")) {
                Properties properties = new Properties();
                properties.addAttribute("Offer_Title", offer.getTitle());
                MoEHelper.getInstance(getApplicationContext()).trackEvent("Clicked_on_Offer", properties);
                showLink(offer.getAlt());
            } else {
                showAlertDialog(offer);
            }
        }

    }

    private void showAlertDialog(Offer offer) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Setting Dialog Title
        alertDialog.setTitle(offer.getTitle());

        // Setting Dialog Message
        alertDialog.setMessage(offer.getDesc());

        // Back presses and outside taps leave the dialog open, so only the Ok button closes it.
        alertDialog.setCancelable(false);


        // Setting Positive "Ok" Button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * This override and the lifecycle overrides after it only call the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
