/*
 * Turns app activity into Google Analytics hits: each static method builds one hit with a
 * HitBuilders class and sends it through the tracker returned by Brilemex.getTracker(), so every
 * call shares that tracker's state. The screen name is that shared state. trackScreenView and
 * sendCheckOutStep set it on the tracker before sending, and because the tracker keeps it, hits
 * sent later by the event, campaign, timing and transaction methods also carry the last screen
 * name set. Transaction totals and their item lines are linked only by passing the same
 * transaction ID to trackTransaction and to each trackTransactionItem call. Both are tagged with
 * Constants.kCURRENCY_VALUE.
 */
package com.brilemex.android.analytics;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Iterator;

/**
 * Static helpers that send every hit through the one shared tracker from Brilemex.getTracker().
 * The constants give the exact category, action, label and screen strings that reports group on.
 */
public class Analytics {
    /**
     * Action strings are sent exactly as written, so reports show the value, not the constant
     * name; GA_ACTION_RegistrationSuccess, for example, arrives as CreateSuccess.
     */
    public static final String GA_ACTION_AddAddress = "AddAddress";
    public static final String GA_ACTION_AddToWishList = "AddToWishList";
    public static final String GA_ACTION_AddtoCart = "AddtoCart";
    public static final String GA_ACTION_ApplyFilter = "ApplyFilter";
    public static final String GA_ACTION_ApplyVoucherFailure = "ApplyVoucherFailure";
    public static final String GA_ACTION_ApplyVoucherSuccess = "ApplyVoucherSuccess";
    public static final String GA_ACTION_AutoLoginFailed = "AutoLoginFailed";
    public static final String GA_ACTION_AutoLoginSuccess = "AutoLoginSuccess";
    public static final String GA_ACTION_ChangeQuantity = "ChangeQuantity";
    public static final String GA_ACTION_Clear = "Clear";
    public static final String GA_ACTION_ConfirmOrder = "CofirmOrder";
    public static final String GA_ACTION_ContinueAsGuest = "ContinueAsGuest";
    public static final String GA_ACTION_ContinueAsMember = "ContinueAsMember";
    public static final String GA_ACTION_ContinueShopping = "ContinueShopping";
    public static final String GA_ACTION_ContinueToCheckout = "ContinueToCheckout";
    public static final String GA_ACTION_ContinueWithFacebook = "ContinueWithFacebook";
    public static final String GA_ACTION_Details = "Details";
    public static final String GA_ACTION_Edit = "Edit";
    public static final String GA_ACTION_Finished = "Finished";
    public static final String GA_ACTION_FullScreenView = "FullScreenView";
    public static final String GA_ACTION_LOAD_PRODUCTS = "load_products";
    public static final String GA_ACTION_LOGOUT = "Logout";
    public static final String GA_ACTION_LastOrder = "LastOrder";
    public static final String GA_ACTION_LoginFailure = "LoginFailure";
    public static final String GA_ACTION_LoginSuccess = "LoginSuccess";
    public static final String GA_ACTION_MoreColors = "MoreColors";
    public static final String GA_ACTION_MovetoCart = "MovetoCart";
    public static final String GA_ACTION_Offers = "Offers";
    public static final String GA_ACTION_OrderID = "OrderID";
    public static final String GA_ACTION_PDV = "PDV";
    public static final String GA_ACTION_PaymentOption = "PaymentOption";
    public static final String GA_ACTION_PincodeCheck = "PincodeCheck";
    public static final String GA_ACTION_REFINE = "Refine";
    public static final String GA_ACTION_REMOVE = "Remove";
    public static final String GA_ACTION_RegistrationFailure = "CreateFailed";
    public static final String GA_ACTION_RegistrationSuccess = "CreateSuccess";
    public static final String GA_ACTION_RemoveItem = "RemoveItem";
    public static final String GA_ACTION_RemoveVoucher = "RemoveVoucher";
    public static final String GA_ACTION_ReviewOrder = "Order Summary";
    public static final String GA_ACTION_SAVED_SEARCH = "SavedSearch";
    public static final String GA_ACTION_SAVEFORLATER = "SaveForLater";
    public static final String GA_ACTION_SEND_FDBK = "SendFeedback";
    public static final String GA_ACTION_SHARE_APP = "ShareApp";
    public static final String GA_ACTION_SOCIAL_NW = "SocialNetwork";
    public static final String GA_ACTION_SaveCard = "SaveCard";
    public static final String GA_ACTION_SearchAutoSuggest = "AutoSuggest";
    public static final String GA_ACTION_SearchKeyword = "KeywordSearch";
    public static final String GA_ACTION_SelectSize = "SelectSize";
    public static final String GA_ACTION_Started = "Started";
    public static final String GA_ACTION_APPLY = "Apply";
    public static final String GA_CATEGORY_ACCOUNT = "Account";
    public static final String GA_CATEGORY_APIRESPONSE = "APIResponse";
    public static final String GA_CATEGORY_CART = "cart";
    public static final String GA_CATEGORY_CATALOG = "Catalog";
    public static final String GA_CATEGORY_CHECKOUT = "Checkout ";
    public static final String GA_CATEGORY_CHECKOUT_1 = "checkout1";
    public static final String GA_CATEGORY_CHECKOUT_2 = "checkout2";
    public static final String GA_CATEGORY_CHECKOUT_3 = "checkout3";
    public static final String GA_CATEGORY_DRAWER = "drawer";
    public static final String GA_CATEGORY_PARSING = "Parsing";
    public static final String GA_CATEGORY_PDV = "PDV";
    public static final String GA_CATEGORY_QUICKLIST = "quicklist";
    public static final String GA_CATEGORY_RENDERING = "Rendering";
    public static final String GA_CATEGORY_SEARCH = "Search";
    public static final String GA_CATEGORY_SHARE = "Share";
    public static final String GA_CATEGORY_THANKYOU = "Thnakyou ";
    public static final String GA_LABEL_COD = "COD";
    public static final String GA_LABEL_CREDIT_CARD = "Credit Card";
    public static final String GA_LABEL_DEBIT_CARD = "Debit Card";
    public static final String GA_LABEL_EXPRESS_CHECKOUT = "Express Checkout";
    public static final String GA_LABEL_NETBANKING = "NetBanking";
    public static final String GA_LABEL_USER_INITIATED = "User Initiated";
    /**
     * Several values repeat others across groups, such as GA_NAME_HOME and SCREEN_LABEL_ShopMain
     * both sending Home, so a report line cannot tell which constant produced the hit.
     */
    public static final String GA_NAME_CART = "CART";
    public static final String GA_NAME_CATALOG = "Catalog";
    public static final String GA_NAME_CATEGORY = "Category";
    public static final String GA_NAME_CHEKOUT_STEP_2_NEW_ADDRESS = "Checkout Step 2 (new Address)";
    public static final String GA_NAME_CHEKOUT_STEP_2_SAVE_ADDRESS = "Checkout Step 2 (saved Address)";
    public static final String GA_NAME_CONTINUE_AS_GUEST = "Continue As Guest";
    public static final String GA_NAME_CONTINUE_AS_MEMBER = "Continue As Member";
    public static final String GA_NAME_FACEBOOK_LOGIN_ON_CHECKOUT = "Facebook Login On Checkout";
    public static final String GA_NAME_HOME = "Home";
    public static final String GA_NAME_MY_ACCOUNT = "My Account";
    public static final String GA_NAME_ORDER_SUMMARY = "Order Summary";
    public static final String GA_NAME_PRODUCT = "Product";
    public static final String GA_NAME_REVIEW_ORDER = "Review Order";
    public static final String GA_NAME_SAVE_FOR_LATER = "Save for Later";
    public static final String GA_NAME_THANK_YOU = "Thank You";
    public static final String SCREEN_LABEL_BRAND = "brand_";
    public static final String SCREEN_LABEL_Billing_Address = "Billing Address";
    public static final String SCREEN_LABEL_CATALOG = "catalog/";
    public static final String SCREEN_LABEL_CATEGORY = "category/";
    public static final String SCREEN_LABEL_CartEmpty = "CartEmpty";
    public static final String SCREEN_LABEL_CartWithItems = "Cart";
    public static final String SCREEN_LABEL_Cash_On_Delivery = "Cash On Delivery";
    public static final String SCREEN_LABEL_CheckoutFinish = "CheckoutFinish";
    public static final String SCREEN_LABEL_CheckoutResult = "CheckoutResult";
    public static final String SCREEN_LABEL_Confirm_Order = "Confirm Order";
    public static final String SCREEN_LABEL_CustomerAccount = "CustomerAccount";
    public static final String SCREEN_LABEL_EDITOR = "Editor";
    public static final String SCREEN_LABEL_FAQ = "FAQ";
    public static final String SCREEN_LABEL_FORGOT_PASSWORD = "ForgotPassword";
    public static final String SCREEN_LABEL_LEFT_MENU = "NavigationMenu";
    public static final String SCREEN_LABEL_Login = "Log In";
    public static final String SCREEN_LABEL_LoginRegister = "LoginRegister";
    public static final String SCREEN_LABEL_New_Billing_Address = "New Billing Address";
    public static final String SCREEN_LABEL_New_Shipping_Address = "New Shipping Address";
    public static final String SCREEN_LABEL_ORDER_Details = "Order Details";
    public static final String SCREEN_LABEL_ORDER_HISTORY = "Order History";
    public static final String SCREEN_LABEL_Offers = "Offers";
    public static final String SCREEN_LABEL_PAGE = "Page";
    public static final String SCREEN_LABEL_PRODUCT_DETAIL = "Product Detail";
    public static final String SCREEN_LABEL_Payment = "Payment Options";
    public static final String SCREEN_LABEL_PaymentViaWebview = "Pay U Window";
    public static final String SCREEN_LABEL_REFINE = "CatalogRefine";
    public static final String SCREEN_LABEL_REVIEW_ORDER = "ReviewOrder";
    public static final String SCREEN_LABEL_Register = "Sign Up";
    public static final String SCREEN_LABEL_RegisterConfirmation = "RegisterConfirmation";
    public static final String SCREEN_LABEL_SHORTLIST = "ShortList";
    public static final String SCREEN_LABEL_SHORTLIST_EMPTY = "EmptyShortlist";
    public static final String SCREEN_LABEL_Search = "Search";
    public static final String SCREEN_LABEL_Shipping_Address = "Shipping Addresses";
    public static final String SCREEN_LABEL_ShopBrands = "ShopBrands";
    public static final String SCREEN_LABEL_ShopCatalog = "Catalog";
    public static final String SCREEN_LABEL_ShopCategories = "Category";
    public static final String SCREEN_LABEL_ShopMain = "Home";
    public static final String SCREEN_LABEL_ShopProductDetail = "ShopProductDetail_/";
    public static final String SCREEN_LABEL_ShopProductReviews = "ShopProductReviews";
    public static final String SCREEN_LABEL_TRACK_ORDER = "Track Order";
    public static final String SEARCH_SCREEN = "search/";
    public static final String SELECT_NAVIGATION_MENU_CATALOG = "SelectCatalog";
    public static final String SELECT_NAVIGATION_MENU_CATEGORY = "SelectCategory";
    public static final String SELECT_NAVIGATION_MENU_ITEM = "SelectNavigationItem";

    public Analytics() {}

    public static void pushGTMData(String data, String attr, String value) {}
    /**
     * The name is set on the shared tracker, not on the hit, so the empty screen-view hit picks it
     * up from the tracker, and the name stays in place for every hit sent afterwards until another
     * call replaces it.
     */
    public static void trackScreenView(Bundle parentView, String screenLabel) {
        Tracker mTracker = Brilemex.getTracker();
        mTracker.setScreenName(screenLabel);
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }
    /**
     * Adds custom dimensions from the map to the same screen view; for example,
     * {VoucherCode=SAVE10, Payment=COD} sends dimension 2 as SAVE10 and dimension 4 as COD along
     * with the screen name.
     */
    public static void trackScreenView(Bundle parentView, String screenLabel, Map<String, String> values) {
        Tracker mTracker = Brilemex.getTracker();
        mTracker.setScreenName(screenLabel);
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        // A null or empty map skips the loop and sends a plain screen view, the same hit the
        // two-argument overload sends.
        if (values != null && values.size() > 0) {
            for (String key : values.keySet()) {
                // Custom dimension index per key; unknown keys fall back to index 1.
                int dimensionIndex = 1;
                // User maps to index 1, which is also the fallback, so a map holding User and an
                // unrecognised key writes dimension 1 twice. The later write replaces the earlier,
                // and which one comes later depends on the map's iteration order.
                if (key.equals("User")) {
                    dimensionIndex = 1;
                } else if (key.equals("VoucherCode")) {
                    dimensionIndex = 2;
                } else if (key.equals("VoucherDiscount")) {
                    dimensionIndex = 3;
                } else if (key.equals("Payment")) {
                    dimensionIndex = 4;
                } else if (key.equals("OrderType")) {
                    dimensionIndex = 5;
                } else if (key.equals("CustomerId")) {
                    dimensionIndex = 6;
                }

                builder.setCustomDimension(dimensionIndex, values.get(key));
            }
        }

        // The hit is built only after the loop, so all dimensions travel together in one
        // screen-view hit.
        mTracker.send(builder.build());
    }
    /**
     * Parses campaign parameters from the referral URL's query string into a screen-view hit. The
     * screen name is not set here, so the hit carries whatever name the tracker last held.
     */
    public static void sendCampaignData(String referral) {
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        builder.setCampaignParamsFromUrl(referral);
        Tracker mTracker = Brilemex.getTracker();
        mTracker.send(builder.build());
    }
    /**
     * The category is always set, even when null, while a null action is left off the hit.
     */
    public static void trackGAEvent(Bundle parentActivity, String category, String action) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        if (action != null) {
            builder.setAction(action);
        }

        Brilemex.getTracker().send(builder.build());
    }
    /**
     * The action, label and value are each added only when non-null; value is a boxed Long so null
     * can mean no value. For example, (cart, AddtoCart, SKU1, 2L) sends all four fields, while
     * (Search, null, null, null) sends the category alone.
     */
    public static void trackGAEvent(Bundle parentActivity, String category, String action, String label, Long value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        if (action != null) {
            builder.setAction(action);
        }

        if (label != null) {
            builder.setLabel(label);
        }

        if (value != null) {
            builder.setValue(value);
        }

        Brilemex.getTracker().send(builder.build());
    }
    /**
     * Sends the order-level totals: total becomes revenue. The parameter order puts tax before
     * shipping, so swapping those two arguments mislabels the amounts without any error; for
     * example, ("1001", "app", 1500.0, 0.0, 100.0) records revenue 1500, tax 0 and shipping 100.
     */
    public static void trackTransaction(String transID, String affiliation, double total, double tax, double shipping) {
        Tracker mTracker = Brilemex.getTracker();
        HitBuilders.TransactionBuilder transactionBuilder = new HitBuilders.TransactionBuilder();
        transactionBuilder.setAffiliation(affiliation).setTransactionId(transID).setCurrencyCode(Constants.kCURRENCY_VALUE).setRevenue(total).setShipping(shipping).setTax(tax);
        mTracker.send(transactionBuilder.build());
    }
    /**
     * Sends one line item. It joins its transaction in reports only when transID matches the ID
     * given to trackTransaction; any null string field is simply left off the hit.
     */
    public static void trackTransactionItem(String transID, String name, String sku, String category, double price, long quantity) {
        HitBuilders.ItemBuilder builder = new HitBuilders.ItemBuilder();
        if (transID != null) {
            builder.setTransactionId(transID);
        }

        if (name != null) {
            builder.setName(name);
        }

        if (sku != null) {
            builder.setSku(sku);
        }

        if (category != null) {
            builder.setCategory(category);
        }

        // Currency, quantity and price are set on every call. Price is the per-unit amount, so two
        // units at 499.0 are passed as price 499.0 and quantity 2.
        builder.setCurrencyCode(Constants.kCURRENCY_VALUE);
        builder.setQuantity(quantity);
        builder.setPrice(price);
        Brilemex.getTracker().send(builder.build());
    }
    /**
     * The arguments are not mapped by name. name becomes the timing label and label becomes the
     * timing variable, so sendGATimingData("Parsing", "home", "api", 350) records category
     * Parsing, variable api, label home and 350 as the timing value.
     */
    public static void sendGATimingData(String category, String name, String label, long value) {
        HitBuilders.TimingBuilder timingBuilder = new HitBuilders.TimingBuilder();
        timingBuilder.setCategory(category).setLabel(name).setValue(value).setVariable(label);
        Brilemex.getTracker().send(timingBuilder.build());
    }
    /**
     * Reports one checkout step for a whole basket in a single screen-view hit that lists every
     * product together with a checkout action for the given step.
     */
    public static void sendCheckOutStep(ArrayList<Product> products, int step, String screenName, String checkoutOptions) {
        // A null or empty list sends nothing and also leaves the tracker's screen name unchanged.
        if (products != null && products.size() > 0) {
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            Iterator<Product> iterator = products.iterator();

            while (iterator.hasNext()) {
                Product product = iterator.next();
                // A fresh but identical action is made on each pass. The builder holds one product
                // action, so each setProductAction replaces the last, and the hit ends up with one
                // checkout action covering all the products.
                ProductAction productAction = new ProductAction("checkout").setCheckoutStep(step);
                // An empty options string is treated the same as null and is not added to the
                // action.
                if (checkoutOptions != null && checkoutOptions.length() > 0) {
                    productAction.setCheckoutOptions(checkoutOptions);
                }

                // Products accumulate on the builder, so three products in the list give one hit
                // carrying all three.
                builder.addProduct(product);
                builder.setProductAction(productAction);
            }

            Tracker mTracker = Brilemex.getTracker();
            // The screen name is set just before sending so this hit carries it, and it stays on
            // the shared tracker for later hits.
            mTracker.setScreenName(screenName);
            mTracker.send(builder.build());
        }
    }
}
