/*
 * Shows a catalog as a grid of items in a fragment, with a navigation drawer beside it, and tracks
 * the catalog through a slug taken from the launch URL. On first creation the grid fragment is
 * added under a tag from the extras; after recreation the retained fragment is looked up by that
 * same tag. Service responses go through updateUi, which may update shortlist state or log out,
 * and then always reach the grid. Back navigation first closes the drawer, then pops fragments,
 * then asks the grid for the previous catalog before the activity finishes. The stack of catalogs
 * outlives recreation through the base class's non-parcelable instance hooks.
 */
package com.brilemex.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.appsee.Appsee;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.model.response.product.Facet;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.fragment.CatalogItemsGridFragment;
import com.brilemex.android.view.fragment.MultiSelectionFilterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Relies on fields and helpers from BaseActivity such as mDrawerLayout, mMenu, mSliderMenuList,
 * fetchData and createCurrentDrawer; the drawer fields must be set by buildDrawer before the menu,
 * back key or drawer callbacks use them.
 */
public class CatalogActivity extends BaseActivity implements RefreshActionItem.RefreshActionListener
{
    /**
     * Holds the launch or requested URL with every "/catalog/" removed; for example
     * "/catalog/shoes" becomes "shoes".
     */
    public String catalogSlug;
    private RelativeLayout mRelativeRootLayout;
    /**
     * Written to the saved state and read back in onCreate, and set to null when a new intent
     * arrives.
     */
    private Catalog mLatestCatalogData;
    private Bundle mArguments;
    private TextView mtxtnoResultsFound;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Stays null until a filter result returns refine content in onActivityResult.
     */
    private HashMap<String,ArrayList<Facet>> mRefineContent;
    private MoEAnalyticsHelper mHelper;
    /**
     * Created lazily by getCatalogDataStack and carried across recreation as element 0 of the list
     * from getNonParcelableInstances.
     */
    private Stack<Catalog> mProductDataStack;
    /**
     * Null-checked in most methods, but updateUi, onActivityResult and the drawer-closed callback
     * call it directly.
     */
    private CatalogItemsGridFragment mItemsGridFragment;

    public Bundle getmArguments()
    {
        return mArguments;
    }
    
    public void setmArguments(Bundle mArguments)
    {
        this.mArguments = mArguments;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Appsee.start("YOUR_APPSEE_API_KEY");
        mHelper=MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.catalog_activity);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with a "url" string, or the contains call throws a
        // NullPointerException.
        String catalogUrl = bundle.getString("url");
        if (catalogUrl.contains("/catalog/"))
        {
            catalogUrl = catalogUrl.replace("/catalog/", "");
        }
        catalogSlug = catalogUrl;
        // Runs before createCurrentDrawer and before any menu work, because it assigns
        // mDrawerLayout and mDrawerToggle.
        buildDrawer();
        setDrawerItemClickListener(false);
        mRelativeRootLayout = findViewById(R.id.root_layout);
        mtxtnoResultsFound = findViewById(R.id.txtv_empty_catalog);
        createCurrentDrawer(bundle.getString("selected_item"), bundle.getString("first_level_item"), bundle.getString("second_level_item"));
        // Keys match those written in saveParcelableInstances.
        if (savedInstanceState != null)
        {
            mLatestCatalogData = savedInstanceState.getParcelable("save_current_catalog_data");            
            mArguments = savedInstanceState.getParcelable("save_current_arguments");
        }
        // On first creation the launch extras become the arguments, and the fragment is retained
        // so the else branch can find the same instance after a configuration change.
        if (savedInstanceState == null)
        {
            mItemsGridFragment = new CatalogItemsGridFragment();
            setmArguments(bundle);
            mItemsGridFragment.setRetainInstance(true);  
            String fragTag = getIntent().getExtras().getString(getResources().getString(R.string.frag_tag));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_layout, mItemsGridFragment, fragTag);
            // The grid itself is one back stack entry, which is why onBackPressed pops fragments
            // only when the count is above one.
            fragmentTransaction.addToBackStack(fragTag);
            fragmentTransaction.commit();
        }
        else
        {
            String fragTag = getIntent().getExtras().getString(getResources().getString(R.string.frag_tag));
            // Returns null if no fragment carries that tag; the later null checks cover that case.
            mItemsGridFragment = (CatalogItemsGridFragment)getSupportFragmentManager().findFragmentByTag(fragTag);
        }
        
        // Runs on every onCreate, recreation included, so each one sends an event with the slug
        // under "product".
        HashMap<String,String> hash_map = new HashMap<String,String>();
        hash_map.put("product", catalogSlug);
        PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_View_Product,hash_map,this);
    }
  
    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }
    
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Does nothing when there is no grid; otherwise it replaces the arguments, drops the old
        // catalog data and recomputes the slug before the grid reloads.
        if (mItemsGridFragment != null)
        {
            setmArguments(mArguments);
            Bundle bundle = intent.getExtras();
            mArguments = bundle;
            mLatestCatalogData = null;
            String catalogUrl = bundle.getString("url");
            if (catalogUrl.contains("/catalog/"))
            {
                catalogUrl = catalogUrl.replace("/catalog/", "");
            }           
            catalogSlug = catalogUrl;           
            mItemsGridFragment.loadData();
        }
    }

    @Override
    protected boolean isDataExists()
    {
        // True once getCatalogDataStack has created the stack or restoreNonParcelableData has
        // supplied one.
        return (mProductDataStack != null);
    }
    
    @Override
    protected Object getNonParcelableInstances()
    {
        // Element order must match restoreNonParcelableData, which reads index 0.
        ArrayList<Object> objects = new ArrayList<Object>();
        objects.add(mProductDataStack);
        return objects;
    }
    
    @Override
    protected void restoreNonParcelableData(Object data)
    {
        // Unchecked casts: the data must be the list built by getNonParcelableInstances.
        mProductDataStack = (Stack<Catalog>) ((ArrayList<Object>)data).get(0);
    }
    
    @Override
    protected void restoreParcelableData(Bundle bundle)
    {
    }
    
    /**
     * Because super is not called, the framework's default restore of view state from the bundle
     * is skipped; catalog state is read back in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
    }
    
    @Override
    protected void saveParcelableInstances(Bundle outState)
    {
        outState.putParcelable("save_current_catalog_data", mLatestCatalogData);       
        outState.putBundle("save_current_arguments", mArguments);
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public String updateUi(ServiceResponse response)
    {
        // Error code 6 with event type 41 logs out and rebuilds the drawer. Code 4 first marks the
        // shortlist item and then, for event 41, takes the same logout path. Codes 1 and 5 only
        // mark the shortlist item. Any other code skips these branches.
        super.updateUi(response);
        removeProgressDialog();      
        if (response.getErrorCode() == 6)
        {
            if (response.getEventType() == 41)
            {
                logout();
                mItemsGridFragment.notifySetDataChanged();
                updateDrawerMenu();
                createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
                setDrawerAdapter(mSliderMenuList);
                removeProgressDialog();
            }
        }
        else if (response.getErrorCode() == 4)
        {
            removeProgressDialog();
            changeShortListState(response);
            if (response.getEventType() == 41)
            {
                logout();
                mItemsGridFragment.notifySetDataChanged();
                updateDrawerMenu();
                createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
                setDrawerAdapter(mSliderMenuList);
            }
        }
        else if (response.getErrorCode() == 1 || response.getErrorCode() == 5)
        {
            changeShortListState(response);
        }
        // Every response reaches the grid, if there is one, whatever its error code.
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.updateUiDelegate(response);
        }
        // The result is always null.
        return null;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Keeps the first menu passed in, and every later rebuild works on that menu.
        if(mMenu==null)
            mMenu=menu;
        int cSize = getSupportFragmentManager().getBackStackEntryCount();
        if(cSize > 0 ){
            // Uses the back stack count as an index into the fragment list, taking the fragment at
            // position count minus one as the one on top.
            Fragment lastFragment = getSupportFragmentManager().getFragments().get(cSize-1);
            if(lastFragment instanceof MultiSelectionFilterFragment){
                ((MultiSelectionFilterFragment)lastFragment).buildActionBar(mMenu);
            }
            else if (lastFragment instanceof CatalogItemsGridFragment){
            	((CatalogItemsGridFragment)lastFragment).buildActionBar(mMenu);
            	int itemsCount = mMenu.size();
            	// True when there is no drawer layout or the drawer is closed. For a three-item
            	// menu with the drawer open, item 0 stays visible and items 1 and 2 are hidden.
            	boolean isDrawerOpen =  mDrawerLayout == null || !mDrawerLayout.isDrawerOpen(Gravity.START);
            	 mMenu.getItem(0).setVisible(true);
                 for(int i = 1; i < itemsCount; i++){
                     mMenu.getItem(i).setVisible(isDrawerOpen);
                 }
            }
        }
        // Badges are refreshed on every menu build, even when the back stack is empty.
        updateBadges();
        return true;
    }
        
    public ActionBarDrawerToggle getDrawerToggle()
    {
        return mDrawerToggle;
    }

    @Override
    public void onBackPressed()
    {
        // With the drawer open, back only closes it and leaves fragments and the activity as they
        // are.
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
        {
            mDrawerLayout.closeDrawers();
            return;
        }
        
        int cSize = getSupportFragmentManager().getBackStackEntryCount();
        // With a fragment such as the filter screen above the grid, it pops that fragment and
        // rebuilds the menu. If nothing could be popped, the activity finishes.
        if (cSize > 1)
        {
            if (getSupportFragmentManager().popBackStackImmediate())
            {
                supportInvalidateOptionsMenu();
            }
            else
            {
                super.onBackPressed();
                finish();
            }
        }
        else
        {
            // With only the grid left, the grid is asked for the previous catalog. If there is one
            // it is shown in place, so a grid that moved from catalog A to B returns to A, and a
            // second back press finishes the activity.
            Catalog prevData = mItemsGridFragment == null ? null : mItemsGridFragment.popFragmentCatalogData();
            if (mItemsGridFragment != null && prevData != null)
            {
                mItemsGridFragment.landOnPreviousFragment(prevData);
            }
            else
            {
                super.onBackPressed();
                finish();
            }
        }
    }
    
    @Override
    public Stack<Catalog> getCatalogDataStack()
    {
        if (mProductDataStack == null)
        {
            mProductDataStack = new Stack<Catalog>(); 
        }
        return mProductDataStack;
    }
    
    @Override
    public void buildDrawer()
    {
		// Clears any custom action bar view so the logo and title set below are displayed.
		getSupportActionBar().setCustomView(null);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		
		Toolbar toolbar = findViewById(R.id.action_bar);
		// Ties the drawer to the toolbar's home icon; the two strings describe the open and closed
		// states.
		mDrawerToggle = new ActionBarDrawerToggle(this,
				mDrawerLayout, 
				toolbar,
				R.string.drawer_open, 
				R.string.drawer_closed 
		 ) {
		 
		    /**
		     * Called when a drawer has settled in a completely closed state.
		     */
            @Override
             public void onDrawerClosed(View view) {
                 // Shows the catalog title with a subtitle built from the total, e.g. a total of
                 // 120 gives "120" followed by the products suffix, and then makes every menu item
                 // visible again.
                 Catalog item = mItemsGridFragment.getCatalogItem();
                 if (item != null)
                 {
                     CharSequence subtitle = item.getTotal() + getString(R.string.products_suffix);
                     getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
                     getSupportActionBar().setTitle(item.getTitle());
                     getSupportActionBar().setSubtitle(subtitle);
                 }
                 
                 if(mMenu!=null){
                     int itemsCount = mMenu.size();
                     for(int i = 0; i < itemsCount; i++){
                         mMenu.getItem(i).setVisible(true);
                     }
                 }
             }
 
		    /**
		     * Called when a drawer has settled in a completely open state.
		     */
		    public void onDrawerOpened(View drawerView) {
		        // Set the title on the action when drawer open
                getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
                // While the drawer is open the app name replaces the catalog title, a screen view
                // is tracked and every menu item is hidden.
                getSupportActionBar().setTitle(getString(R.string.app_name));
                getSupportActionBar().setSubtitle(null);
                Analytics.trackScreenView(getIntent().getExtras(),"NavigationMenu");
                if(mMenu!=null){
                int itemsCount = mMenu.size();
                for(int i = 0; i < itemsCount; i++){
                    mMenu.getItem(i).setVisible(false);
                }
            }
		    }
		};
		
        // Set the DrawerToggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.setDrawerIndicatorEnabled(true);
		mDrawerList = findViewById(R.id.left_drawer);
        
     // set the desired logo imag
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.ic_menu_logo);
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        
        // Aligns the drawer indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle handles taps on the drawer icon before the base class sees the item.
        if (mDrawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
                
    public void hitForAddToShortList(CatalogItem item)
    {
        String slug = item.getSlug();
    }
    
    public void hitForRemoveShortList(CatalogItem item)
    {
        String slug = item.getSlug();
    }
    
    @Override
    public void updateNewCatalog(String url)
    {
        // The slug uses the stripped URL but the request uses the original one, so
        // "/catalog/shoes" gives slug "shoes" and requests "/catalog/shoes.json".
        String catalogUrl = url;
        if (url.contains("/catalog/"))
        {
            catalogUrl = catalogUrl.replace("/catalog/", "");
        }
        catalogSlug = catalogUrl;
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.setCatalogSlug(catalogSlug);
        }
        updateCatalogData(url+".json");
        
    }
    
    public void updateCatalogData(String url)
    {
        // The progress dialog goes up before the request; updateUi removes it when a response
        // arrives.
        showProgressDialog(getResources().getString(R.string.loading_dialog_string));
        // Drops one leading slash so the path can follow the base URL: "/catalog/shoes.json"
        // becomes "catalog/shoes.json", the grid's filter URL becomes "catalog/shoes", and the
        // request uses event type 17.
        if (url.startsWith("/"))
        {
            url = url.substring(1); 
        }
        // Reports a missing grid to analytics only when both source extras are present.
        if (mItemsGridFragment == null && getIntent().getExtras().getString("source_activity") != null && getIntent().getExtras().getString("extra_source_activity")!= null)
        {
        	Utils.postExceptionOnGA("Error in updateCatalogData of CatalogActivity \r\n mItemsGridFragment=null  \r\n Calling Activity: "+getIntent().getExtras().getString("source_activity")+" \r\n Extras: "+getIntent().getExtras().getString("extra_source_activity")+" \n sessionid: "+getSessionId(),false);
        }
        System.out.println(url);
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.setRefineFilterUrl(url.replace(".json",""),"");
        }
        fetchData(getTagBaseUrl()+url, 17, null);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.trackScreenView(getIntent().getExtras(),"Catalog");
    }
    
    @Override
    public void onShortListDataUpdated(boolean isDataExist,String errorMessage)
    {
        // The base class handles the update first, and then the grid is refreshed.
        super.onShortListDataUpdated(isDataExist, errorMessage);
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.onShortListDataUpdated();
        }
    }
    
    @Override
    protected void onPause()
    {      
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {       
        // Each resume rebuilds the drawer with the current selection and refreshes badges and the
        // grid, so changes made in other screens show up.
        super.onResume();
        updateDrawerMenu();
        createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
        setDrawerAdapter(mSliderMenuList);
        updateBadges();
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.notifySetDataChanged();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onEvent(int eventType, Object extras)
    {
        // Only event type 30 has an effect here; it shows a loading dialog.
        if (eventType == 30)
        {
            showProgressDialog("Loading");
        }
    }
    
    @Override
    public void onRefreshButtonClick(RefreshActionItem item)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code. The request code is checked only inside RESULT_OK.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                // A settings result finishes the activity, though the drawer rebuild below still
                // runs.
                if (requestCode == Constants.SETTINGS_REQUEST_CODE)
                {
                    finish();
                }
                updateDrawerMenu();
                createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
                setDrawerAdapter(mSliderMenuList);
                break;
            }
            case SHORTLIST_RESULT_CODE:
            {
                if (data != null)
                {
                    // The grid and badges refresh only when the returned intent marks the
                    // shortlist as modified.
                    boolean isModified = data.getBooleanExtra("ismodified", false);
                    if (isModified)
                    {
                       mItemsGridFragment.notifySetDataChanged();
                       updateBadges();
                    }
                }
                break;
            }
            case FILTER_RESULT_CODE:
            {
                if (data != null)
                {
                    Catalog updatedCatalog = data.getParcelableExtra("updatedCatalogData");
                    if (updatedCatalog != null)
                    {
                        // Stores the refine content for getRefineDataIfDataIsExist, then passes
                        // the filter URL to the grid with event type 18.
                        mRefineContent = updatedCatalog.getRefineContent(); 

                        System.out.print("********"+updatedCatalog.getFilterUrl());
                        mItemsGridFragment.onComposedUrl(updatedCatalog.getFilterUrl(),18);
                    }
                }
                break;
            }
        }
    }
    
    public void updateDrawerMenuSelectedValue(String menuOption, String firstLevelOption, String secondLevelOption)
    {
   			// Lets other code change the highlighted drawer entries and redraw the drawer list.
   			createCurrentDrawer(menuOption, firstLevelOption, secondLevelOption);
            setDrawerAdapter(mSliderMenuList);
    }
    
    
     /**
     * Shows Dialog for guest users
     */
    private void showGuestCantAddSKU()
    {
        Utils.showDialog(CatalogActivity.this, 10, "local_shortlist_repeat");
    }
    
    public void hitWhetherInCartOrNot(CatalogItem item)
    {
        String slug = item.getSlug();  
        // Sends the item's slug as the sku query with event type 58 and passes the item along with
        // the request.
        fetchData(Constants.IS_ITEM_IN_CART_API+"?sku="+slug+"&simpleSku=true", 58, null, item);        
    }
    
    public void updateCatalogIfNoDataIsFound()
    {
        // Hides the grid area and shows the empty-catalog text; updateCatalogAgainIfDataIsFound
        // reverses it.
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);
    }
    
    public void updateCatalogAgainIfDataIsFound()
    {
        mRelativeRootLayout.setVisibility(View.VISIBLE);
        mtxtnoResultsFound.setVisibility(View.INVISIBLE);
    }
    
    public Catalog getCatalogDataIfDataIsExist()
    {
        return mLatestCatalogData;
    }
    
    public HashMap<String,ArrayList<Facet>> getRefineDataIfDataIsExist(){
       return  mRefineContent;
    }
    
    public void changeShortListState(ServiceResponse response)
    {
        // Only CatalogItem request data is marked as completed, but the grid is refreshed whatever
        // the request data is.
        Object data = response.getRequestData();
        if (data != null)
        {
            if (data instanceof CatalogItem)
            {
                ((CatalogItem)data).setShortListState(Constants.SHORTLIST_STATUS_COMPLETED);
            }
        }
        if (mItemsGridFragment != null)
        {
            mItemsGridFragment.notifySetDataChanged();
        }
    }
    
    @Override
    public void logout()
    {
        super.logout();
    }
}
