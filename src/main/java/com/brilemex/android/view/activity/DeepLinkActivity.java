/*
 * Routes an incoming link to the matching screen and then closes itself. onCreate first checks for
 * cached static data and opens the splash screen if there is none. Otherwise handleIntent picks
 * the link from one of three places: the intent's own URI, the $deeplink_path parameter of an
 * app.link URI, or the Branch session callback. It passes that link to doDeep, which parses the
 * URI, stores the utm_medium value, reports campaign data and takes the first path segment as the
 * scheme. startActivityForScheme maps the scheme to a navigateTo method or to home, and any
 * exception inside doDeep's parsing and routing opens the splash screen instead.
 */
package com.brilemex.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkActivity extends Activity {
    /**
     * Empty scheme, also produced when the path has fewer than two segments, so a bare link like
     * /cart or /c opens home rather than its own screen.
     */
    private static final String HOME = "";
    /**
     * First-path-segment codes compared with equals in startActivityForScheme; only cart, catalog,
     * c, p and app-page have their own branches.
     */
    private static final String CATEGORY = "c";
    private static final String SEARCH_RESULT_VIEW = "s";
    private static final String PRODUCT_DETAIL_VIEW = "p";
    private static final String LOGIN = "l";
    private static final String REGISTER = "r";
    private static final String ORDER_OVERVIEW = "o";
    private static final String WISHLIST = "w";
    private static final String CART = "cart";
    private static final String CATALOG = "catalog";
    private static final String LANDING_PAGE = "app-page";
    private MoEAnalyticsHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = MoEAnalyticsHelper.INSTANCE;
        try {

            // Without cached static data the splash screen starts instead; the return skips the
            // finish below, so finish is called once.
            if(!StaticDataDao.getInstance(this).isDataExists()){
                startSplash();
                finish();
                return;
            }else {
                handleIntent();
            }
        } catch (Exception e) {
            Log.e("DeepLinkActivity","error in onCreate");
            e.printStackTrace();
        }
        // Reached after both success and a caught exception, so the activity never stays on
        // screen. When routing waits on the Branch callback, the target screen starts from that
        // callback instead.
        finish();
    }
    private void startSplash(){
        Intent intent = new Intent(DeepLinkActivity.this,SplashActivity.class);
        startActivity(intent);
    }

    private void handleIntent() {
        final Intent intent = getIntent();
        // A one-element array lets the anonymous Branch listener assign the rebuilt link, since
        // captured locals must stay effectively final.
        final String[] data = {null};
        boolean isHandled = false;
        // A URI that already names the app's own host is routed as it stands; doDeep reads it from
        // the intent because the second argument is null.
        if (intent != null && intent.getData() != null && intent.getData().toString().contains("com.brilemex.android")) {
            doDeep(intent,null);
            isHandled = true;
        }
        // On Android M and above, an app.link URI carries its real path in $deeplink_path.
        // isHandled is set even without a query or that parameter, so Branch is never consulted
        // for such URIs.
        if (intent != null && intent.getData() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && intent.getData().toString().contains("app.link")) {
            isHandled = true;
            String query = URI.create(intent.getData().toString()).getQuery();
            if (query != null) {
                String[] queryParams = query.split("&");
                for (int i = 0; i < queryParams.length; i++) {
                    // contains matches the key anywhere in a pair, and the value taken is the text
                    // between the first and second '='.
                    if (queryParams[i].contains("$deeplink_path")) {
                        // Rebuilds the link from the $deeplink_path value and appends the rest of
                        // the original query, so utm and filter parameters still reach doDeep. For
                        // example, $deeplink_path=c/shirts becomes the path /c/shirts.
                        doDeep(intent, "http://com.brilemex.android/" + queryParams[i].split("=")[1] + "?" + (query + "&").replace(queryParams[i] + "&", ""));
                        break;
                    }
                }
            }

        }
        if (!isHandled) {
            // Neither pattern matched, so Branch resolves the link. Its callback prefers
            // $deeplink_path, then url, then the raw intent URI, and a Branch error also falls
            // back to the raw URI.
            Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                                                 @Override
                                                 public void onInitFinished(JSONObject referringParams, BranchError error) {
                                                     if (error == null) {
                                                         try {
                                                             if (referringParams.has("$deeplink_path")) {
                                                                 data[0] = "http://com.brilemex.android/" + referringParams.getString("$deeplink_path");
                                                                 doDeep(intent, data[0]);

                                                             } else if (referringParams.has("url")) {
                                                                 data[0] = "http://com.brilemex.android/" + referringParams.getString("url");
                                                                 doDeep(intent, data[0]);
                                                             } else {
                                                                 doDeep(intent,null);
                                                             }
                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                         }

                                                     } else {
                                                         doDeep(intent,null);
                                                     }
                                                 }
                                             },
                    getIntent().getData(),
                    this);
        }
    }

    private void doDeep(Intent intent,String deeplink) {
        // With no intent URI and no rebuilt link there is nothing to route, so the splash screen
        // opens.
        if (intent.getData() == null&&deeplink==null) {
            Intent splashIntent=new Intent(this,SplashActivity.class);
            startActivity(splashIntent);
        } else {
            String urlData="";
            try {
                URI deepLink = null;
                if(deeplink==null){
                    urlData=intent.getData().toString();
                }else{
                    urlData=deeplink;
                }
                // '|' is not a legal URI character and URI.create would throw; as %7c, a filter
                // such as red|blue parses.
                urlData = urlData.replaceAll("\\|", "%7c");
                deepLink = java.net.URI.create(urlData);

                String path = deepLink.getPath();
                String page[] = null;
                if (path != null && !path.isEmpty()) {
                    // The leading '/' is dropped before splitting, so the path /c/shirts gives the
                    // segments c and shirts.
                    page = path.substring(1).split("/");
                }
                String queryString = deepLink.getQuery();
                String[] params = null;

                // getQuery returns the decoded query, so %7c is back to '|' in params from here
                // on.
                if (queryString != null) {
                    params = queryString.split("&");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    for(int i=0;i<params.length;i++){
                        if(params[i].contains("utm_medium")){
                            // Only the first utm_medium pair is stored. The -1 limit keeps an
                            // empty value, so utm_medium= saves an empty string, while a pair with
                            // no '=' throws and lands in the splash fallback.
                            editor.putString("lastPush",params[i].split("=", -1)[1]);
                            break;
                        }
                    }
                    editor.apply();
                    // Campaign data is sent only when Utils extracts a non-empty string from the
                    // query.
                    String campainData = Utils.getCampaignParamsUrl(queryString);
                    if(!StringUtils.isNullOrEmpty(campainData)){
                        Analytics.sendCampaignData(campainData);

                    }
                    Tracker mTracker = Brilemex.getTracker();
                    if (mTracker != null) {
                        mTracker.setScreenName("Deep Link");
                        // The screen view carries the campaign fields parsed from the same query
                        // string.
                        mTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(queryString).build());
                    }
                }
                String scheme = ""; // for storing screen type e.g. c, l, according to this main content will be loaded
                // A scheme needs at least two segments; c/shirts gives c, while a single segment
                // leaves the empty HOME scheme.
                if (page != null && page.length > 1) {
                    scheme = page[0];
                }

                // startFrom is 0, so the scheme segment itself becomes part of the rebuilt URL,
                // e.g. /c/shirts.
                startActivityForScheme(scheme, page, 0, params);

            } catch (Exception e) {
                // fall back to the splash screen when the link can't be handled
                Intent splashIntent=new Intent(this,SplashActivity.class);
                startActivity(splashIntent);
            }

        }
    }

    private void startActivityForScheme(String scheme, String[] pages, int startFrom, String[] filterParams) {
        // pages can be null only here, because a non-empty scheme implies at least two segments,
        // so the loops below always have an array.
        if (scheme.equals(HOME)) {
            startHomeActivity(true, true);
        } else if (scheme.equals(CART)) {

            String filters = "";
            // Only the first query pair is read and its key is ignored; a first pair dc=red|blue
            // yields red|blue, while a pair without '=' or with two gives no filter.
            if (filterParams != null && filterParams.length > 0) {
                String marketParams[] = filterParams[0].split("=");
                if (marketParams.length == 2) {
                    filters = marketParams[1];
                }
            }
            // urls will be like $(path)
            StringBuffer url = new StringBuffer();
            for (int i = startFrom; i < pages.length; i++) {
                url.append("/").append(pages[i]);

            }
            if (!filters.equals("")) {
                // Re-encodes the '|' that getQuery decoded, so red|blue becomes dc=red%7cblue.
                filters = "dc=" + filters.replaceAll("\\|", "%7c");
            }
            // The cart screen gets the whole path, e.g. /cart/summer.
            navigateToCartScreen("", url.toString(), filters, false, false, true);
        }
        else if (scheme.equals(CATALOG)) {

            String filters = "";
            if (filterParams != null && filterParams.length > 0) {
                String marketParams[] = filterParams[0].split("=");
                if (marketParams.length == 2) {
                    filters = marketParams[1];
                }
            }
            // urls will be like $(path)
            StringBuffer url = new StringBuffer();
            for (int i = startFrom; i < pages.length; i++) {
                url.append("/").append(pages[i]);

            }
            if (!filters.equals("")) {
                // Same re-encoding as the cart branch; the result reaches CatalogActivity as
                // catalog_filters.
                filters = "dc=" + filters.replaceAll("\\|", "%7c");
            }
            navigateToCatalogScreen("", url.toString(), filters, false, false, true);
        }
        else if (scheme.equals(CATEGORY)) {
            StringBuffer url = new StringBuffer();
            for (int i = startFrom; i < pages.length; i++) {
                url.append("/").append(pages[i]);
            }
            // Category links pass the path with scheme, e.g. /c/shirts, with an empty header.
            navigateToCategoryScreen("", url.toString(), false, false);
        } else if (scheme.equals(PRODUCT_DETAIL_VIEW)) {
            StringBuffer url = new StringBuffer();
            for (int i = startFrom; i < pages.length; i++) {
                url.append("/").append(pages[i]);
            }
            // The path, e.g. /p/blue-shirt, also becomes the productSlug extra.
            navigateToProductDetailScreen("", url.toString(), false, false);
        } else if (scheme.equals(LANDING_PAGE)) {

            String pageTitle = "";
            if (filterParams != null && filterParams.length > 0) {
                String marketParams[] = filterParams[0].split("=");
                if (marketParams.length == 2) {
                    // Underscores become spaces, so a first pair title=Summer_Sale gives the title
                    // Summer Sale.
                    pageTitle = marketParams[1];
                    pageTitle = pageTitle.replace("_"," ");
                }
            }
            // urls will be like $(path)
            StringBuffer url = new StringBuffer();
            for (int i = startFrom; i < pages.length; i++) {
                url.append("/").append(pages[i]);

            }

            // A link app-page/summer-sale reaches the landing screen as the slug
            // /app-page/summer-sale.
            navigateToLandingPageScreen(pageTitle, url.toString(), false, false, true);
        } else {
            // No screen here for the other schemes (search, login, register, order, wishlist), so
            // they open home too.
            startHomeActivity(true, true);
        }
    }


    private void startHomeActivity(boolean clearStack, boolean moveToHome) {
        // clearStack brings an existing main activity to the top of a new or reused task;
        // otherwise the intent looks like a launcher start.
        Intent intent = new Intent(this, BrilemexMainActivity.class);
        if (clearStack) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

        }
        // Home is opened without the login splash; moveToHome tells the main activity whether to
        // switch to its home screen.
        intent.putExtra("show_login_splash", false);
        intent.putExtra("move_to_home_screen", moveToHome);
        startActivity(intent);
    }

    private String getADXId(String[] pages) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls see the newest link rather than the
        // one that created the activity.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onStop() {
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

    //navigate to various activity
    public void navigateToCategoryScreen(String headerVal1, String baseUrl, boolean isSearch, boolean is_leather_customization)    //is_leather_customization is all false always.
    {
        // The screen name joins the path with slashes removed, so /c/shirts is tracked as
        // category/cshirts.
        Analytics.trackScreenView(getIntent().getExtras(), "category/" + (baseUrl == null ? "" : baseUrl.replace("/", "")));
        final Bundle bundle=new Bundle();
        bundle.putString("url", baseUrl == null ? "" : baseUrl);
        bundle.putString("action_bar_header_value1", headerVal1);
        bundle.putString("action_bar_header_value2", "");
        bundle.putBoolean("is_search", isSearch);
        // The URL is also stored under the category fragment-tag string resource as its key.
        bundle.putString(getString(R.string.frag_tag_category), baseUrl);

        final Intent categoryIntent = new Intent(getApplicationContext(),
                CategoryActivity.class);
        // Every navigateTo method labels the target as opened from BrilemexMainActivity and
        // records the URL in extra_source_activity.
        bundle.putString("source_activity","BrilemexMainActivity");
        bundle.putString("extra_source_activity"," url: "+ baseUrl);
        categoryIntent.putExtras(bundle);
        startActivity(categoryIntent);
    }
    public void navigateToCartScreen(String headerVal1, String baseUrl, String specialCategoryParam, boolean isSearch, boolean is_leather_customization, boolean isInStock)    //is_leather_customization is all false always.
    {
        // The cart screen is tracked with the category/ prefix, so /cart/summer becomes
        // category/cartsummer.
        Analytics.trackScreenView(getIntent().getExtras(), "category/" + (baseUrl == null ? "" : baseUrl.replace("/", "")));
        final Bundle bundle=new Bundle();
        bundle.putString("url", baseUrl == null ? "" : baseUrl);
        bundle.putString("action_bar_header_value1", headerVal1);
        bundle.putString("action_bar_header_value2", "");
        bundle.putBoolean("is_search", isSearch);
        bundle.putString(getString(R.string.frag_tag_category), baseUrl);

        final Intent cartIntent = new Intent(getApplicationContext(),
                CartListActivity.class);
        bundle.putString("source_activity","BrilemexMainActivity");
        bundle.putString("extra_source_activity"," url: "+ baseUrl);
        cartIntent.putExtras(bundle);
        startActivity(cartIntent);
    }
    public void navigateToProductDetailScreen(String headerVal1, String baseUrl, boolean isSearch, boolean is_leather_customization)    //is_leather_customization is all false always.
    {
        // /p/blue-shirt is tracked as ShopProductDetail_/pblue-shirt.
        Analytics.trackScreenView(getIntent().getExtras(), "ShopProductDetail_/" + (baseUrl == null ? "" : baseUrl.replace("/", "")));
        final Bundle bundle=new Bundle();
        bundle.putString("url", baseUrl == null ? "" : baseUrl);
        bundle.putString("action_bar_header_value1", headerVal1);
        bundle.putString("action_bar_header_value2", "");
        bundle.putBoolean("is_search", isSearch);

        final Intent productIntent = new Intent(getApplicationContext(),
                ProductDetailsActivity.class);
        productIntent.putExtra("productSlug",baseUrl);
        bundle.putString("source_activity","BrilemexMainActivity");
        bundle.putString("extra_source_activity"," url: "+ baseUrl);
        productIntent.putExtras(bundle);
        startActivity(productIntent);
    }

    public void navigateToLandingPageScreen(String headerVal1, String baseUrl, boolean isSearch, boolean is_leather_customization, boolean isInStock)    //is_leather_customization is all false always.
    {
        // Only a literal /page/ is removed, so /app-page/summer-sale keeps its slashes and is
        // tracked as Page/app-page/summer-sale.
        Analytics.trackScreenView(getIntent().getExtras(), "Page" + (baseUrl == null ? "" : baseUrl.replace("/page/", "")));
        final Bundle bundle=new Bundle();
        // The landing screen reads the path from page_slug and the title from landing_page_title,
        // not from url and header keys.
        bundle.putString("page_slug", baseUrl == null ? "" : baseUrl);
        bundle.putString("landing_page_title", headerVal1);
        bundle.putString("action_bar_header_value2", "");
        bundle.putBoolean("is_search", isSearch);
        bundle.putBoolean("is_in_stock", isInStock);

        bundle.putString(getString(R.string.frag_tag), baseUrl);
        final Intent landingPageIntent = new Intent(getApplicationContext(),
                CustomisedLandingPageActivity.class);
        bundle.putString("source_activity","BrilemexMainActivity");
        bundle.putString("extra_source_activity"," url: "+ baseUrl);
        landingPageIntent.putExtras(bundle);
        startActivity(landingPageIntent);
    }



    public void navigateToCatalogScreen(String headerVal1, String baseUrl, String specialCategoryParam, boolean isSearch, boolean is_leather_customization, boolean isInStock)    //is_leather_customization is all false always.
    {
        Analytics.trackScreenView(getIntent().getExtras(), "catalog/" + (baseUrl == null ? "" : baseUrl.replace("/", "")));
        final Bundle bundle=new Bundle();
        bundle.putString("url", baseUrl == null ? "" : baseUrl);
        bundle.putString("action_bar_header_value1", headerVal1);
        bundle.putString("action_bar_header_value2", "");
        bundle.putBoolean("is_search", isSearch);
        bundle.putBoolean("is_in_stock", isInStock);
        // A null filter becomes an empty string, so the catalog screen always gets a non-null
        // catalog_filters value.
        bundle.putString("catalog_filters", specialCategoryParam == null ? "" : specialCategoryParam);
        bundle.putString(getString(R.string.frag_tag), baseUrl);

        final Intent catalogIntent = new Intent(getApplicationContext(),
                CatalogActivity.class);
        bundle.putString("source_activity","BrilemexMainActivity");
        bundle.putString("extra_source_activity"," url: "+ baseUrl);
        catalogIntent.putExtras(bundle);
        startActivity(catalogIntent);
    }

    public void updateUi(ServiceResponse serviceResponse) {

    }
}
