/*
 * Supplies shared behaviour for fragments, mostly by casting getActivity() and forwarding to the
 * hosting BaseActivity, so every subclass must run inside a BaseActivity. The category and "update
 * top" helpers also require a CategoryActivity or CatalogActivity host. The host keeps a catalog
 * stack and a category stack: push helpers cap their depth, and the pop helpers and canGoBack
 * unwind them during back navigation. The fragment is also its own search listener: a submitted
 * query or a chosen suggestion ends in doSearch, which subclasses override. User-profile callbacks
 * open and dismiss the host's progress dialog and show toasts.
 */
package com.brilemex.android.view.fragment;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.SearchView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.parser.IParser;
import com.brilemex.android.social.facebook.GetUserCallback;
import com.brilemex.android.social.facebook.User;
import com.brilemex.android.social.facebook.UserRequest;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CategoryActivity;
import com.brilemex.android.view.activity.listener.IScreenView;
import com.brilemex.android.view.dialog.CommonDialog;
import com.brilemex.android.view.widget.JabongSearchView;

import java.util.Stack;

public abstract class BaseFragment extends Fragment implements IScreenView, SearchView.OnSuggestionListener, SearchView.OnQueryTextListener, CommonEventHandler, GetUserCallback.IGetUserResponse {
    public static final String LOG_TAG = "brilemex";

     /**
      * Set only by buildSearchView. getSuggestion dereferences it, so suggestion callbacks require
      * buildSearchView to have run first.
      */
     protected JabongSearchView mSearchView;
     /**
      * Root view for payment subclasses. CodFragment assigns it in onCreateView and later looks up
      * its text views through it.
      */
     public View mPaymentFragmentView;

    private ProgressDialog mProgressDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns whatever the host's fetchData returns. A host that is not a BaseActivity makes the
     * cast throw ClassCastException.
     */
    public boolean fetchData(String url, int eventType, IParser parser) {
        return ((BaseActivity) getActivity())
                .fetchData(url, eventType, parser);
    }

    public void showProgressDialog(String message) {

        ((BaseActivity) getActivity()).showProgressDialog(message);
    }

    /**
     * The null check matters because getActivity() returns null once the fragment is detached, and
     * late network or login callbacks still call this.
     */
    public void removeProgressDialog() {
            if(getActivity() != null)
            ((BaseActivity) getActivity()).removeProgressDialog();
    }

    /**
     * This method will be used by derive class to whow error message provided by api response. If parsing message will return null or blank then show common_error one.
     *
     * @param errorMessage Message core return by api-response.
     */
    public void showCommonError(String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the generic
        // error string.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.common_error_msg);
        }
        Utils.displayToast(getActivity(), errorMessage);
    }

    /**
     * Derive class can show the common error message by calling this api.
     */
    public void showCommonErrorDialog() {
        // Despite its name, this shows the generic message as a toast through showCommonError, not
        // as a dialog.
        showCommonError(getResources().getString(R.string.common_error_msg));
    }

    /**
     * Shows nothing unless the fragment is added, because getString and getActivity() need an
     * attached host. The dialog reports its events to the handler that was passed in.
     */
    public void showCommonErrorDialog(CommonEventHandler commonEventHandler) {
        if (isAdded()) {
            CommonDialog commDialog = new CommonDialog(commonEventHandler);
            Bundle args = new Bundle();
            args.putString("dialog_data", getString(R.string.common_error_msg));
            args.putInt("dialog_id", CommonDialog.DIALOG_ID_COMMON_ERROR);
            commDialog.setArguments(args);
            commDialog.show(getActivity().getSupportFragmentManager(), "common_error");
        }
    }

    /**
     * Derive class can show a web error message by calling this api.
     */
    public void showWebErrorDialog(String message) {
        // Also a toast. A null or empty message becomes the generic error text.
        showCommonError(message);
    }

    /**
     * Has side effects: it pops the host's catalog stack, so each call unwinds one level. It acts
     * only for ItemsGridFragment subclasses. Example: with a size of 1 it pops to empty and
     * returns false; with a size of 3 it pops to 2 and returns true; with an empty stack or any
     * other fragment type it returns false and leaves the stack alone.
     */
    public boolean canGoBack() {
        if (this instanceof ItemsGridFragment) {
            if (((BaseActivity) getActivity()).getCatalogDataStack().size() == 1) {
                ((BaseActivity) getActivity()).getCatalogDataStack().pop();
                return false;
            }
            if (((BaseActivity) getActivity()).getCatalogDataStack().size() > 1) {
                ((BaseActivity) getActivity()).getCatalogDataStack().pop();
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the current entry, then keeps popping until the top catalog has sub-catalogs. Example:
     * stack A(2 children), B(0), C(0) with C on top. C is popped, B is peeked, found empty and
     * popped, then A is returned with [A] left. If every entry below is empty, the stack drains
     * and null is returned. A size of 1 pops and returns null, and non-CatalogItemsGridFragment
     * callers get null with no change.
     */
    public Catalog popFragmentCatalogData() {
        if (this instanceof CatalogItemsGridFragment) {
            Catalog catalog = null;
            Stack<Catalog> catalogStack = ((BaseActivity) getActivity()).getCatalogDataStack();
            if (catalogStack.size() == 1) {
                catalogStack.pop();
                return catalog;
            }
            if (catalogStack.size() > 1) {
                catalogStack.pop();
                do {
                    catalog = catalogStack.peek();
                    if (catalog != null) {
                        if (catalog.getCatalogs().size() == 0) {
                            catalogStack.pop();
                            catalog = null;
                        }
                    }
                } while (catalog == null && catalogStack.size() > 0);

                return catalog;

            }
        }
        return null;
    }

    /**
     * No fragment-type check. It returns the popped top entry, or null when the stack is empty.
     */
    public Category popFragmentCategoryData() {
            Category category = null;
            Stack<Category> categorystack = ((CategoryActivity) getActivity()).getCategoryDataStack();
            if (categorystack.size() > 0) {
                category = categorystack.pop();
            }
        return category;
    }

    /**
     * When full, the current top entry is popped before the push. The newest entry is replaced
     * rather than the oldest, so the number of non-empty entries does not grow past the limit.
     */
    public void pushFragmentCatalogData(Catalog catalouge) {
        if (isCatalogStackFull()) {
            ((BaseActivity) getActivity()).getCatalogDataStack().pop();
        }
        ((BaseActivity) getActivity()).getCatalogDataStack().push(catalouge);
    }

    /**
     * Same replace-the-top behaviour as pushFragmentCatalogData, but for categories with the fixed
     * limit in isStackFull.
     */
    public void pushFragmentCategoryData(Category catalouge) {
        if (isStackFull()) {
            ((CategoryActivity) getActivity()).getCategoryDataStack().pop();
        }
        ((CategoryActivity) getActivity()).getCategoryDataStack().push(catalouge);
    }

    /**
     * Counts only categories that have products and reports full at exactly 3. Example: four
     * entries, one with no products, gives 4 - 1 = 3, which is full.
     */
    private boolean isStackFull() {
        Stack<Category> catgStack = ((BaseActivity) getActivity()).getCategoryDataStack();
        int numberOfCatg = catgStack.size();
        for (Category catalog : catgStack) {
            if (catalog.getProducts().size() == 0) {
                numberOfCatg = numberOfCatg - 1;
            }
        }
        if (numberOfCatg == 3) {
            return true;
        }
        return false;
    }

    /**
     * Counts only catalogs whose getCatalogs() list is non-empty. The stack is full only when that
     * count equals MAX_CATALOG_STACK_SIZE exactly.
     */
    private boolean isCatalogStackFull() {
        Stack<Catalog> catalogStack = ((BaseActivity) getActivity()).getCatalogDataStack();
        int numberOfCatg = catalogStack.size();
        for (Catalog catalog : catalogStack) {
            if (catalog.getCatalogs().size() == 0) {
                numberOfCatg = numberOfCatg - 1;
            }
        }
        if (numberOfCatg == Constants.MAX_CATALOG_STACK_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the top entry when one exists, otherwise pushes onto the empty stack, so the depth
     * never changes except from 0 to 1.
     */
    public void updateTopFragmentCatalogData(Catalog catalouge) {
        if (((CatalogActivity) getActivity()).getCatalogDataStack().size() > 0) {
            ((CatalogActivity) getActivity()).getCatalogDataStack().pop();
        }
        ((CatalogActivity) getActivity()).getCatalogDataStack().push(catalouge);
    }

    public void updateTopFragmentCategoryData(Category catalouge) {
        if (((CategoryActivity) getActivity()).getCategoryDataStack().size() > 0) {
            ((CategoryActivity) getActivity()).getCategoryDataStack().pop();
        }
        ((CategoryActivity) getActivity()).getCategoryDataStack().push(catalouge);
    }


    /**
     * Passes this fragment for both listener parameters of the host's builder. It then caches the
     * host's mSearchView so getSuggestion can read its suggestions adapter.
     */
    public void buildSearchView(int menuId,Menu menu, SearchView.OnQueryTextListener searchQueryListener, MenuItemCompat.OnActionExpandListener expandListener, String hint, boolean focusSet) {
        ((BaseActivity) getActivity()).buildSearchView(menuId,menu, this, this, expandListener, focusSet);
        mSearchView = ((BaseActivity) getActivity()).mSearchView;
    }

    public void postData(String url, int eventType, String rawPostData,
                         int requestMethod, IParser parser) {

        ((BaseActivity) getActivity()).postData(url, eventType, rawPostData, requestMethod, parser);

    }
    protected String getSessionId() {
        return ((BaseActivity) getActivity()).getSessionId();
    }

    /**
     * Return tag base url.
     *
     * @return string of tag base url.
     */
    public String getTagBaseUrl() {
        return ((BaseActivity) getActivity()).getTagBaseUrl();
    }

    /**
     * Logs, toasts a fixed message and dismisses the progress dialog that onThinking may have
     * opened.
     */
    @Override
    public void onFail(String reason) {
        Log.w("", "Failed to login");
        Utils.displayToast(getActivity(), "Unable to connect to Facebook, Please try again later.");
        removeProgressDialog();
    }

    @Override
    public void onException(Exception e) {
        Log.e("", "Bad thing happened", e);
        Utils.displayToast(getActivity(), "Unable to connect to Facebook, Please try again later.");
        removeProgressDialog();
    }

    /**
     * Opens the dialog that onCompleted, onFail, onException and the profile-failure callbacks
     * later dismiss.
     */
    public void onThinking() {
        showProgressDialog("Loading");
    }

    /**
     * Builds a GetUserCallback with this fragment as receiver, so the result arrives in
     * onCompleted, onFail or onException.
     */
    public void onLogin() {
        UserRequest.makeUserRequest(new GetUserCallback(this).getCallback());
    }

    /**
     * The fetched user is not stored; only the dialog is dismissed and a toast is shown.
     */
    @Override
    public void onCompleted(User facebookUser) {
        removeProgressDialog();
        Utils.displayToast(getActivity(), "Profile fetched");
    }

    public void onProfileFail(String reason) {
        removeProgressDialog();
        Utils.displayToast(getActivity(), "Profile updation failed. Please try again.");
    }

    public void onProfileException(Throwable e) {
        removeProgressDialog();
        Utils.displayToast(getActivity(), "Profile updation failed. Please try again later.");
    }

    /**
     * Hides the keyboard, then searches with the suggestion's text. Returning true tells
     * SearchView the selection is handled, so it does not rewrite the query itself.
     */
    @Override
    public boolean onSuggestionSelect(int position) {
        Utils.hideKeyboard(getActivity());
        doSearch(getSuggestion(position));
        return true;
    }

    /**
     * Clicks reuse the selection path, so both end in doSearch.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        onSuggestionSelect(position);
        return true;
    }

    /**
     * CursorAdapter.getItem moves the shared cursor to the given row, and the first text column is
     * then read from it. This requires mSearchView and its suggestions adapter to be set.
     */
    private String getSuggestion(int position) {
        Cursor c = (Cursor) mSearchView.getSuggestionsAdapter().getItem(position);
        return c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
    }

    /**
     * This method is overridden with null implementation as we don't want to
     * perform any search operation here.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView does not fire its default
        // search action.
        doSearch(query);
        return true;
    }

    /**
     * Empty hook; subclasses override it to run the search for both submitted queries and chosen
     * suggestions.
     */
    public void doSearch(String query) {

    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onCancel() {

    }

    @Override
    public void onEvent(int actionId, Object object) {
        // do nothing.
    }
}
