/*
 * Shows a paged list of orders held by the hosting OrderHistoryActivity and fetches more pages as
 * the user scrolls to the bottom. The first page is requested through the activity (event 70) and
 * later pages through fetchData (event 71). Each reply arrives in updateUiDelegate, which reads
 * the list back from the activity, raises the page counter and refreshes the adapter. The page
 * field holds the next page to request, and two flags stop a second load from starting while one
 * is in flight or right after a failed request. The fragment must be hosted by
 * OrderHistoryActivity, because it casts getActivity() to that type throughout.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;
import com.brilemex.android.view.adapter.OrderHistoryAdapter;

public class OrderHistoryFragment extends BaseFragment implements
        MenuItemCompat.OnActionExpandListener, AdapterView.OnItemSelectedListener,
        RefreshActionItem.RefreshActionListener {
    /**
     * Stays null until the first data is drawn, and is kept across view recreation so the same
     * adapter is bound again.
     */
    public OrderHistoryAdapter mOrderListAdapter;
    private TextView mTotalOrder;
    private RelativeLayout mTotalOrderlayout;
    private ListView orderHistoryListview;
    private LinearLayout mShowMoreLayout;
    private OrderList orderList;
    /**
     * Relative path to which getURL appends the page number.
     */
    private String url = "orders_history?page=";
    /**
     * Next page to request: it starts at 1 for a fresh fragment and goes up by one only after a
     * valid response, so a failed request retries the same page.
     */
    private int page;
    /**
     * Order total reported in the data; the scroll listener stops paging once the list holds this
     * many rows.
     */
    private int mTotalOrders = 0;
    /**
     * True while a next-page request is in flight; updateUiDelegate clears it when any reply
     * arrives.
     */
    private boolean IS_LOADING_MORE_DATA = false;
    /**
     * Set when fetchData reports failure, so the same scroll position does not fire the request
     * again at once.
     */
    private boolean IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paging restarts at page 1 unless this fragment already loaded the pages it shows.
        if (orderList == null) {
            page = 1;
        }
        View view = inflater.inflate(R.layout.fragment_order_history,
                container, false);
        mShowMoreLayout = view.findViewById(R.id.layoutShowMore);
        mShowMoreLayout.setVisibility(View.GONE);
        orderHistoryListview = view
                .findViewById(R.id.listview_order_history);

        mTotalOrder = view.findViewById(R.id.txtvw_header_total_order_count);

        mTotalOrderlayout = view
                .findViewById(R.id.header_total_order);


        orderHistoryListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int colCount = getResources()
                    .getInteger(R.integer.catalog_page_col_count);

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The error flag is dropped on the next scroll callback whose visible range ends
                // within the list, so a later scroll can retry.
                if (IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA) {
                    if ((firstVisibleItem + visibleItemCount) <= totalItemCount) {
                        IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = false;
                    }
                }
                // Loads the next page only when the last row is visible, the list is not empty,
                // fewer rows are shown than the order total, and no load or fresh error is
                // pending. For example, 8 rows visible from row 12 (12 + 8 = 20) in a list of 20
                // with 45 orders requests the page held in page.
                if (((firstVisibleItem + visibleItemCount == totalItemCount)
                        && (totalItemCount != 0)
                        && (totalItemCount < mTotalOrders)
                        && (!IS_LOADING_MORE_DATA) && (!IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA))) {
                    mShowMoreLayout.setVisibility(View.VISIBLE);
                    System.out.println("firstVisibleItem " + firstVisibleItem
                            + " visibleItemCount " + visibleItemCount
                            + " totalItemCount " + totalItemCount + " page "
                            + page);
                    loadMoreData();
                }
            }
        });
        // The list kept by the activity outlives this view, so a recreated view redraws it instead
        // of fetching again.
        orderList = ((OrderHistoryActivity) getActivity())
                .getOrderHistoryDataIfDataIsExist();

        // With no data, the first page is requested through the activity, for example
        // orders_history?page=1, and the reply comes back to updateUiDelegate as event 70.
        if (orderList == null) {
            ((OrderHistoryActivity) getActivity()).updateOrderHistoryData(getURL(page));
        } else {
            // A recreated fragment takes the next page it saved alongside the activity's list.
            if (savedInstanceState != null) {
                page = savedInstanceState.getInt("page", page);
            }
            // The total must be set before drawing so the scroll listener knows where paging ends.
            mTotalOrders = orderList.getTotalOrders();
            drawOrderHistoryData();
        }
        setListItemClick();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the activity still holds the list, so paging goes on from
        // the right page.
        outState.putInt("page", page);
    }

    /**
     * Requests the next page with event code 71. A true result from fetchData is treated as a
     * failure that hides the footer and blocks retry until the next scroll. Any other result marks
     * a load as running.
     */
    private void loadMoreData() {
        String pageUrl = getURL(page);
        if (fetchData((getTagBaseUrl() + pageUrl), 71, null) == true) {
            IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = true;
            mShowMoreLayout.setVisibility(View.GONE);
        } else {
            IS_LOADING_MORE_DATA = true;
        }
    }
    /**
     * Only shows the loading dialog; neither argument is read.
     */
    private void onComposedUrl(String url, int requestCode) {
        showProgressDialog(getActivity().getResources().getString(R.string.loading_dialog_string));
    }

    /**
     * Appends the page number to the path, so page 3 gives orders_history?page=3. A path starting
     * with "/" is instead returned without the slash and without the number.
     */
    private String getURL(int pageNumber) {
        if (url.startsWith("/"))
            return url.substring(1);

        return url + pageNumber;
    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }


    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    /**
     * Opens the cart screen only when the tapped action item is the cart menu entry.
     */
    public void onRefreshButtonClick(RefreshActionItem refreshActionItem) {
        if (refreshActionItem.getId() == R.id.menu_cart) {
            final Intent intentCartActivity = new Intent(getActivity(),
                    CartListActivity.class);
            startActivity(intentCartActivity);

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Does nothing until the first data arrives, because the adapter is null before then.
     */
    public void notifySetDataChanged() {
        if (mOrderListAdapter != null) {
            mOrderListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Creates the adapter only on the first call and binds it to a list view that lacks it, such as
     * one created again. Later calls keep the existing adapter, which is refreshed through
     * notifySetDataChanged.
     */
    private void drawOrderHistoryData() {
        if (mOrderListAdapter == null) {
            mOrderListAdapter = new OrderHistoryAdapter(getActivity(), orderList);
        }
        if (orderHistoryListview.getAdapter() != mOrderListAdapter) {
            orderHistoryListview.setAdapter(mOrderListAdapter);

        }

    }

    /**
     * A tap passes the row position to the activity, which shows the details fragment for it.
     */
    private void setListItemClick() {
        orderHistoryListview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ((OrderHistoryActivity) getActivity()).showDetailsFragment(position);

                    }
                });
    }

    /**
     * Handles the replies to both page requests. The error code chooses between success and
     * failure handling, and the event type tells the first page from a later one.
     */
    public void updateUiDelegate(ServiceResponse serviceResponse) {
        // 1: no connection, 6: valid response, 5: service error; events 70: first page, 71: next page
        if (serviceResponse.getErrorCode() == 1) {
            removeProgressDialog();

            switch (serviceResponse.getEventType()) {
                case 70:
                    showCommonErrorDialog();
                    break;

                case 71:
                    showCommonErrorDialog();
                    break;
            }

        } else if (serviceResponse.getErrorCode() == 6) {

            switch (serviceResponse.getEventType()) {
                case 70:
                    //SET THE DATA TO ADAPTER HERE
                    page = page + 1;
                    // The list is read back from the activity rather than taken from the response.
                    orderList = ((OrderHistoryActivity) getActivity()).getOrderHistoryDataIfDataIsExist();
                    mTotalOrderlayout
                            .setVisibility(View.VISIBLE);

                    // A null list is handed back to the activity for its empty-data handling, and
                    // nothing is drawn.
                    if (orderList != null) {
                        mTotalOrders = orderList.getTotalOrders();

                        mTotalOrder
                                .setText(String.valueOf(orderList
                                        .getTotalOrders()));
                        drawOrderHistoryData();
                        notifySetDataChanged();
                    } else {
                        ((OrderHistoryActivity) getActivity())
                                .updateOrderHistoryIfNoDataIsFound();
                    }
                    removeProgressDialog();
                    break;


                case 71:
                    // Follows the same steps as event 70 but does not update the total header;
                    // clearing the loading flag lets the scroll listener ask for the next page.
                    page = page + 1;
                    orderList = ((OrderHistoryActivity) getActivity()).getOrderHistoryDataIfDataIsExist();
                    mTotalOrders = orderList.getTotalOrders();
                    drawOrderHistoryData();
                    notifySetDataChanged();
                    if (IS_LOADING_MORE_DATA) {
                        IS_LOADING_MORE_DATA = false;
                    }
                    removeProgressDialog();
                    break;

            }
        } else if (serviceResponse.getErrorCode() == 5) {
            removeProgressDialog();

            // Joins every message with no separator, so ["Bad ", "request"] gives "Bad request";
            // with no messages, the dialog receives null.
            String errorString = null;
            if ((serviceResponse.getErrorMessages() != null) && (serviceResponse.getErrorMessages().size() > 0)) {
                for (int i = 0; i < serviceResponse.getErrorMessages().size(); i++) {
                    if (errorString == null) {
                        errorString = serviceResponse.getErrorMessages().get(i);
                    } else {
                        errorString = errorString + serviceResponse.getErrorMessages().get(i);
                    }
                }


            }
            showWebErrorDialog(errorString);
        }
        // The footer is hidden and the in-flight flag cleared after every response, including
        // failures and error codes not handled above, so a later scroll to the end tries again.
        mShowMoreLayout.setVisibility(View.GONE);
        IS_LOADING_MORE_DATA = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the screen view along with the extras of the intent that opened the activity.
        Analytics.trackScreenView(
                getActivity().getIntent().getExtras(), "Order History"
        );
    }

}
