/*
 * Holds the app's shared settings as static fields of one class: server and media addresses,
 * request timeouts, keys for preferences, caches and intent extras, dialog and screen-mode ids,
 * user-facing messages, validation limits and image size names. Several address fields copy values
 * from Config while Constants is being initialized, and INIT_API and IS_ITEM_IN_CART_API are built
 * from BASE_URL at that same moment. Fields without final are shared mutable state: any code can
 * reassign them at run time and every later reader sees the new value, but values already derived
 * from them keep the old one. The class declares no methods and runs no logic beyond these
 * initializers.
 */
package com.brilemex.android.constants;

/**
 * Final fields of String or primitive type whose initializer is a literal are compile-time
 * constants, so Java copies their values into each class that uses them; changing such a literal
 * needs those users recompiled. Non-final fields are read fresh on every access.
 */
public class Constants {

    public static final String GTM_STAGING_CONTAINER_ID = "YOUR_GTM_STAGING_CONTAINER_ID";
    public static final String GTM_LIVE_CONTAINER_ID = "YOUR_GTM_LIVE_CONTAINER_ID";
    /**
     * Starts as the staging id. Being non-final, it can be reassigned to GTM_LIVE_CONTAINER_ID,
     * and every reader after that sees the live id.
     */
    public static String GTM_CONTAINER_ID = GTM_STAGING_CONTAINER_ID;

    /**
     * Each of these takes the Config value present when Constants is initialized, so a later
     * change to a non-final Config field is not seen here. The non-final copies can be reassigned
     * directly instead.
     */
    public static final String JABOND_SERVER_UID = Config.JABOND_SERVER_UID;
    public static String JABOND_SERVER_PWD = Config.JABOND_SERVER_PWD;
    /**
     * BASE_URL is read only once, when INIT_API and IS_ITEM_IN_CART_API are built. With a base of
     * "a/", INIT_API becomes "a/m/init.json", and reassigning BASE_URL afterwards leaves both full
     * URLs on the old base.
     */
    public static String BASE_URL = Config.BASE_URL;
    public static String DEV_MOBILE_URL = Config.DEV_MOBILE_URL;
    public static String SECURE_BASE_URL = Config.SECURE_BASE_URL;
    /**
     * LIVE and STAGING_URL carry no scheme and end with a slash, so a path such as "m/init.json"
     * can be appended to them with no separator.
     */
    public static String LIVE = "mobapi.mobileshop.example/";
    public static String STAGING_URL = "stage-mobapi.staging-shop.example/";
    public static String MOB_API_VERSION_CONSTANT = Config.MOB_API_VERSION_CONSTANT;
    public static final String BUGSENSE_API_KEY = Config.BUGSENSE_API_KEY;
    public static final String APP_ID = Config.APP_ID;
    public static final String APP_NAMESPACE = Config.APP_NAMESPACE;
    /**
     * Each cookie domain begins with a dot, which under cookie domain matching covers the named
     * domain and its subdomains.
     */
    public static String STAGING_COOKIE_DOMAIN = ".staging-shop.example";
    public static String DEV_COOKIE_DOMAIN = ".qa-shop.example";
    public static String LIVE_COOKIE_DOMAIN = ".storefront.example";

    // API timeout to hit server and it's value is 20 seconds
    public static final int API_TIMEOUT = 20000;

    // API url to fetch initialisation data
    public static String INIT_API = BASE_URL + "m/init.json";

    // API url to check whether an item is in the cart
    public static final String IS_ITEM_IN_CART_API = BASE_URL + "mobapi/customer/isitemincart";

    /**
     * A relative path with no leading slash, unlike HOME_SEGMENT_API_URL or CHECKOUT_NEW_API.
     * Joining it to a base therefore needs that base to end with a slash, as LIVE and STAGING_URL
     * do.
     */
    public static String FACEBOOK_CONNECT_API_URL = "customer/facebookconnect";

    public static String ENCRYPTION_KEY = "YOUR_16_CHAR_KEY";

    /**
     * The media and overlay bases share Config.PV_DEV_URL, and the overlay adds "/m": a base of
     * "h" gives "h/m". MEDIA_BASE_FOR_PD_URL, by contrast, is a fixed address that does not depend
     * on Config.
     */
    public static final String MEDIA_BASE_URL = Config.PV_DEV_URL;
    public static final String OVERLAY_BASE_URL = Config.PV_DEV_URL+"/m";

    public static final String MEDIA_BASE_FOR_PD_URL = "http://static.storefront.example";

    /**
     * Has no initializer, so it holds null until some code assigns it; concatenating it before
     * then produces the text "null".
     */
    public static String MEDIA_BASE_FOR_DRAWER_URL;
    /**
     * Keys from here on are matched by exact text, so the code that stores a value and the code
     * that reads it should both use the constant rather than retyping the string. Some texts
     * differ from their names, for example USER_FIRST_NAME_KEY is "user_name_key".
     */
    public static final String PHONE = "phone";
    public static final String MUNICIPALITY = "municipality";
    public static final String STREET_ADDRESS = "street_address";
    public static final String SHIPPING_ADDRESS = "shipping_address";
    public static final String NEIGHBORHOOD = "neighborhood";
    public static final String RECIPIENT_NAME = "recipient_name";
    public static final String POSTAL_CODE = "postal_code";
    public static final String GENDER = "gender";
    public static final String LOGIN_KEY = "signin";
    public static final String USER_FIRST_NAME_KEY = "user_name_key";
    public static final String USER_LAST_NAME_KEY = "user_lastname_key";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_EMAIL_ID_KEY = "user_email_id_key";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String YOUR_ACCOUNT_KEY = "Your Account Details";
    public static final String USER_PHONE_NO_KEY = "user_phone_no_key";
    public static final String API_TOKEN_KEY = "api_token_key";
    public static final String AUTO_LOGIN_TOKEN = "auto_login_token";
    public static final String IS_AUTOLOGIN_HIT_IN_PROGRESS = "is_autologin_hit_in_progress";
    public static final String USER_ORDER_COUNT = "order_count";
    public static final String USER_JABONG_CREDITS = "user_jabong_credits";
    public static final String JABONG_CREDIT_OBJECT = "jabong_credit_object";
    public static final String APPLIED_JABONG_CREDITS = "applied_jabong_credits";
    /**
     * This is the String "false", not a boolean, so a check must parse or compare the text;
     * Boolean.parseBoolean on it gives false. WALLET_AMOUNT below is likewise the text "0".
     */
    public static final String IS_WALLET_ENABLED = "false";
    public static final String FEED_BACK_KEY = "Feedback";
    public static final String STATIC_CONTENT_URL_KEY = "getstaticcontent";
    public static final String STATIC_PAGE_KEY = "static_page";
    public static final String PAGE_SLUG = "page_slug";
    public static final String CATALOG_SLUG = "catalog_slug";
    public static final String CATEGORY_SLUG = "category_slug";
    public static final String ABOUT_US = "About Us";
    public static final String FAQ = "FAQ";
    public static final String JABONG_SHARE_WITH_FRIENDS_ERROR_MSG = "Unable to open share intent.";
    public static final String JABONG_RATE_APP_ERROR_MSG = "Unable to find this application at google play store.";
    public static final String WEBVIEW_URL = "webviewurl";
    public static final String WEBVIEW_HTML = "webview_html";
    public static final String WEBVIEW_TITLE = "webview_title";
    public static String NET_BANKING_SUCCESS_URL = "/checkout/success";
    public static final String WALLET_AMOUNT = "0";
    public static String INIT_CACHE_TIME = "init_cache_time";

    // Base urls to open webview within app
    public static final String PRIVACY_POLICY_URL = "http://m.storefront.example/privacy_policy/";
    public static final String TERMS_AND_CONDITIONS_URL = "http://m.storefront.example/terms_and_conditions/";

    public static final String METRIC_DENSITY = "metric_density";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String STATIC_NEW_ARRIVALS_FLAG = "DynamicFlag";

    public static final int MAX_CATALOG_STACK_SIZE = 3;
    public static final String CATALOG_FILTERS = "catalog_filters";
    public static final String NO_OF_PRODUCTS = "no_of_products";

    public static final String BRANDS_KEY = "brands";
    public static final String NEW_ARRIVALS_KEY = "new_arrivals";
    /**
     * YOUR_ACCOUNT and YOUR_ACCOUNT_KEY hold the same text, as do FEED_BACK and FEED_BACK_KEY, so
     * comparing against either one matches the same value.
     */
    public static final String YOUR_ACCOUNT = "Your Account Details";
    public static final String YOUR_CART = "YOUR CART";
    public static final String SHARE_WITH_FRIENDS_KEY = "share_with_friends";
    public static final String SALE = "Sale";
    public static final String BRANDS = "Brands";
    public static final String RATE_THIS_APP = "Rate This App";
    public static final String RATE_THIS_APP_KEY = "rate_content";
    public static final String ORDER_HISTORY_KEY = "order_history";
    public static final String CREDIT_HISTORY_KEY = "my_wallet";
    public static final String CALL_US = "call";
    public static final String MAIL_US = "Customer Service";
    public static final String BRILEMEX_CALL_ERROR_MSG = "Your device does not support Telephone Calling. Please call from any other device.";
    public static final String SHOW_SIM_CARD_ERROR = "Either sim card is not available or not ready for the call.";

    public static final String MOVE_TO_HOME_SCREEN = "move_to_home_screen";
    public static final String INTENT_SOURCE_ACTIVITY = "source_activity";
    public static final String INTENT_SOURCE_ACTIVITY_EXTRA = "extra_source_activity";
    public static final String ACTION_BAR_HEADER_VALUE1 = "action_bar_header_value1";
    public static final String ACTION_BAR_HEADER_VALUE2 = "action_bar_header_value2";
    public static final String TAG_DATA = "data";
    public static final String TAG_CART = "cart";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_SHORTLIST = "shortlist";
    public static final String TAG_LOGIN = "is_logged_in";
    /**
     * The payment event types take 101 to 105. The dialog event ids use the 200s, the common
     * dialog ids are 1001 and 1002, and the screen modes use 2 and the 300s and 400s.
     */
    public static final int EVENT_TYPE_EXPRESS_CHECKOUT = 101;
    public static final int EVENT_TYPE_CREDIT_CARD = 102;
    public static final int EVENT_TYPE_NETBANKING = 103;
    public static final int EVENT_TYPE_COD = 104;
    public static final int EVENT_TYPE_DEBIT_CARD = 105;
    /**
     * EXTRA_SCREEN_MODE is the intent key. The int modes use 301 and 303 for payment flows and 401
     * to 405 for login and sign-up; 403 and 404 are declared further down, and 302 is taken by
     * EXTRA_INTENT_EVENT_CHECKOUT.
     */
    public static final String EXTRA_SCREEN_MODE = "screen_mode";
    public static final int EXTRA_SCREEN_MODE_CHECKOUT = 2;
    public static final int EXTRA_SCREEN_MODE_NET_BANKING = 301;
    public static final int EXTRA_SCREEN_MODE_EXPRESS_CHECKOUT = 303;
    public static final int EXTRA_SCREEN_MODE_EMAIL_LOGIN = 401;
    public static final int EXTRA_SCREEN_MODE_NEW_USER_SIGN_UP = 402;
    public static final int EXTRA_SCREEN_MODE_SIGN_UP_FIRST_SCREEN = 405;

    // constants related to credit card payment
    public static final String CARD_NUMBER_ERROR_MESSAGE = "Please enter card number.";
    public static final String CARD_VALID_NUMBER_ERROR_MESSAGE = "Please enter valid card number.";
    public static final String CARD_CVV_NUMBER_ERROR_MESSAGE = "Please enter cvv number.";
    public static final String CARD_EXPIRY_DATE_ERROR_MESSAGE = "Please enter card expiry date.";
    public static final String CARD_EXPIRY_DATE_VALID_ERROR_MESSAGE = "Please enter valid  card expiry date.";
    public static final String CARD_CVV_NUMBER_SHORT_ERROR_MESSAGE = "cvv number should be more than 2 characters";
    public static final String CARD_NAME_ERROR_MSG = "Please enter name on card";
    public static final String NETWORK_CONNECTION_ERROR = "Please Check your network connection";
    public static final String ERROR_VALIDATION_TITLE = "Validation Error";
    public static final String ERROR_TITLE = "Error";
    public static final String ERROR_EMAIL_VALIDATION = "Please enter valid email id.";
    public static final String EMAIL_REGEX = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    public static final String ENTER_NAME_ON_THE_CARD_ERROR_MSG = "Please enter name on card";
    public static final String SOME_ERROR_OCCURED = "Some error occured.";
    /**
     * Digit counts: a CVV of 4 under AMEX_CVV_NO and 3 under OTHER_BANK_CVV_NO, and card numbers
     * of 16 for credit and 19 for debit.
     */
    public static final int AMEX_CVV_NO = 4;
    public static final int OTHER_BANK_CVV_NO = 3;
    public static final int CREDIT_CARD_NO_LENGTH = 16;
    public static final int DEBIT_CARD_NO_LENGTH = 19;

    public static final String THANK_YOU_DATA = "paymemt_thank_you_data";

    // Campaign Id key
    public static final String CAMPAIGN_ID = "campaign_id";

    // Dialog event id
    public static final int DIALOG_EVENT_ADD_TO_CART = 203;
    /**
     * The dialog event ids begin at 201 with the pin-code dialogs declared further down and run to
     * 222 at the end of this block.
     */
    public static final int DIALOG_EVENT_ADD_TO_SHORTLIST = 204;
    public static final int DIALOG_EVENT_APPLY_VOUCHER = 203;
    public static final int DIALOG_EVENT_APPLY_VOUCHER_PROGRESS = 204;
    public static final int DIALOG_EVENT_APPLY_VOUCHER_RESPONSE = 205;
    public static final int DIALOG_EVENT_APPLY_VOUCHER_FAILURE = 207;
    public static final int DIALOG_EVENT_REMOVE_VOUCHER = 208;
    public static final int DIALOG_EVENT_CHANGE_QUANTITY = 206;
    public static final int DIALOG_EVENT_MORE_COLOR_OPTIONS = 205;
    public static final int DIALOG_EVENT_SIZES = 206;
    public static final int DIALOG_EVENT_SIZES_CANCEL = 207;
    public static final int DIALOG_EVENT_CONTINUE_AS_GUEST = 209;
    public static final int DIALOG_EVENT_CONTINUE_AS_MEMBER = 210;
    public static final int DIALOG_EVENT_CHECKOUT_AS_GUEST = 211;
    public static final int DIALOG_EVENT_CHECKOUT_AS_MEMBER = 212;
    public static final int DIALOG_EVENT_FORGOT_PASSWORD = 213;
    public static final int DIALOG_EVENT_SHOW_FORGOT_PASSWORD = 214;
    public static final int DIALOG_EVENT_CHANGE_LOCALITY = 215;
    public static final int DIALOG_EVENT_BANKS = 216;
    public static final int DIALOG_EVENT_APPLY_JABONG_CREDITS = 217;
    public static final int DIALOG_EVENT_CHANGE_STATE = 218;
    public static final int DIALOG_EVENT_RETRY_PAYMENT = 219;
    public static final int DIALOG_EVENT_SEND_TO_CART = 220;
    public static final int DIALOG_EVENT_PAYMENT_LIMIT_EXCEEDED = 221;
    public static final int DIALOG_EVENT_AUTO_LOGIN_FAILED = 222;
    public static final String ABOUT = "About";
    public static final String SETTINGS = "Settings";
    public static final String FEED_BACK = "Feedback";
    public static final String MOVE_TO_HOME_SCREEN_NEW = "Home";
    public static final String SAVED_ITEMS = "Saved Items";
    public static final String LOGOUT = "Logout";
    public static final String SIGN_IN = "Sign In";

    public static final String WEBVIEW_PAGE_TO_LOAD = "http://www.google.com";
    public static final String BRAND_CATALOG_TITLE = "Shop Brands";
    public static final String MENU_SAHRE_FEEDBACK_HEADER = "SHARE & FEEDBACK";
    public static final String MENU_QUICK_LINKS_HEADER = "QUICK LINKS";

    /**
     * Read in milliseconds like API_TIMEOUT, the refresh interval is 3 hours, the first refresh
     * waits 30 seconds and container loading waits 10 seconds. The timeout alone is a long; the
     * other two are ints.
     */
    public static final int GTM_REFRESH_TIME = 10800000;
    public static final int GTM_REFRESH_FIRST_TIME_DELAY = 30000;
    public static final long GTM_CONTAINER_LOAD_TIMEOUT = 10000;

    public static final String GTM_HOST_NAME = "hostname";

    public static final String SHARE_WITH_FRIENDS = "Share With Friends";

    /**
     * A boxed Boolean rather than a primitive boolean; it unboxes without error in a condition
     * because it is final and non-null.
     */
    public static final Boolean IS_SEND_ADJUST_EVENTS = true;
    /**
     * "IN" and "INR" follow the ISO 3166 country code and ISO 4217 currency code forms.
     */
    public static final String kSHOPCOUNTRY = "IN";
    public static final String kCURRENCY_VALUE = "INR";

   public static String LOGIN = "Login";
   /**
    * The common dialog ids 1001 and 1002 lie well above the 2xx dialog events, so they cannot
    * collide with them.
    */
   public static final int DIALOG_ID_COMMON_ERROR = 1001;
   public static final int DIALOG_ID_COMMON_WEB_ERROR = 1002;
    /**
     * The two auto-login-failed modes, 404 at checkout and 403 otherwise, fill the gap between the
     * sign-up modes 402 and 405.
     */
    public static final int EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED_AT_CHECKOUT = 404;
    public static final int EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED = 403;

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ORDER_CODE = "order_code";
    public static final String EXTRA_LINK = "link";
    /**
     * This is the same text as ADDRESS_ID further down, so either constant reads and writes the
     * same extra.
     */
    public static final String EXTRA_ADDRESS_ID = "address_id";
    public static final String EXTRA_COD_CHARGES = "codCharges";
    public static final String EXTRA_LANDING_PAGE_TITLE = "landing_page_title";
    public static final String EXTRA_PAYMENT_METHOD = "paymentMethod";
    public static final String EXTRA_PAY_U_DATA = "pay_u_data";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_QUANTITY = "quantity";
    public static final String EXTRA_SEARCH_URL = "search_url";

    // Related cache keys
    public static String RESPONSE_ALL_API_URLS = "response_all_api_urls";
    /**
     * These cache keys are non-final; reassigning one redirects every later read and write to a
     * different cache entry.
     */
    public static String RESPONSE_CATEGORY_API = "response_category_api";
    public static String RESPONSE_MAIN_MENU = "main_menu";
    public static String RESPONSE_BANNER_API = "banner_api_response";
    public static final String RESPONSE_TAG_BASE_URL = "tag_base_url";

    /**
     * Holds only a scheme prefix with no host, so a host must follow it to form a usable address.
     */
    public static String HOST_NAME = "http://";
    /**
     * These paths begin with a slash, so joining them to a base that already ends with "/"
     * produces a double slash.
     */
    public static final String HOME_SEGMENT_API_URL = "/main/homesegmentsapi";
    public static String RESPONSE_HOME_SEGMENT_API = "home_segment_api";
    public static String RESPONSE_FACET_PRIORITY_API = "facet_priority_api";
    public static String RESPONSE_MESSAGE_API = "respone_message_api";
    public static String RESPONSE_BRANDS_API = "response_brands_api";
    public static String CART_COUNT = "cart_count";
    public static final String IS_New_Product_Added_To_Cart = "isNewProductAddedToCart";
    public static final String LOADING_TXT = "Loading...";
    public static final String SUFFIX = " : ";


    public static final String ALL_BRAND_URL = "/main/brands";
    public static final String ORDER_SUMMARY_URL = "/checkout/ordersummary";


    public static final String EXTRA_IMAGE_ARRAY = "img_array";

    /**
     * Appending this suffix to a name n gives "n-cart.jpg".
     */
    public static final String SHORT_LIST_SUFFIX = "-cart.jpg";
    public static final String SIZECHART_ROWS = "rows";


    // Home screen Cache File Name
    public static String RESPONSE_INIT_API = "init_api";

    public static final String NO_PAYMENT_METHOD_AVAILABLE_MSG = "no_payment_method_available_msg";
    public static final String PRODUCTS_TOTAL_AMOUNT = "product_total_amount";
    public static final String TOTAL_AMOUNT = "total_amount";

    public static final String PINCODE_SERVICE_URL = "pincode_service_url";

    public static final String IS_CACHE_DIRTY = "is_cache_dirty";
    public static final String IS_ALARM_SET = "is_jabong_alarm_set";
    /**
     * Read in milliseconds, 18000000 is 5 hours between cache clears.
     */
    public static final int CLEAR_CACHE_REPEATING_TIME = 18000000;

    /**
     * The checkout paths mix forms: CHECKOUT_ADDRESS_REGIONS has no leading slash while
     * CHECKOUT_NEW_API has one, so each needs a matching base.
     */
    public static String CHECKOUT_MY_ADDRESSES = "my_addresses";
    public static String CHECKOUT_ADDRESS_REGIONS = "checkout/address_regions";
    public static String CHECKOUT_NEW_API = "/checkout/cartToReviewOrder";

    public static final String EXTRA_DATA = "extra_data";


    public static final String IS_SUGGESTION_TEXT = "isSuggestionText";

    public static final String NO_SHORT_LIST_DATA = "No shortList items.";
    public static final String SHOW_ERROR_MSG = "No results found.";
    /**
     * 0 means completed and 1 means loading. Because these are non-final, they are not constant
     * expressions and cannot be used as switch case labels; callers must compare them with ==.
     */
    public static int SHORTLIST_STATUS_COMPLETED = 0;
    public static int SHORTLIST_STATUS_LOADING = 1;

    /**
     * Login requires at least 5 characters, while sign-up allows 7 to 20, which is stricter at the
     * low end than login.
     */
    public static final int PASSWORD_MIN_LENGTH = 5;
    public static final int SIGNUP_PASSWORD_MIN_LENGTH = 7;
    public static final int SIGNUP_PASSWORD_MAX_LENGTH = 20;

    /**
     * A double, so order totals are compared with it as floating-point values, in the currency
     * named by kCURRENCY_VALUE.
     */
    public static final double COD_LIMIT_AMOUNT = 20000;

    public static final String EXTRA_AMOUNT = "amount";
    public static final String IMAGE_DIRECTORY_NAME = "jabong";
    /**
     * The pin-code dialog ids 201 and 202 come just before the 203 used by the add-to-cart dialog.
     */
    public static final int DIALOG_EVENT_ENTER_PIN_CODE = 201;
    public static final int DIALOG_EVENT_PIN_CODE_PROGRESS = 202;
    public static final String ADDRESS_REGION_ID = "address_region_id";
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_REGION_NAME = "address_region_name";
    /**
     * Mobile and tablet layouts get different FAQ pages, and both are plain http addresses.
     */
    public static final String FAQ_URL_MOBILE = "http://m.storefront.example/faq/";
    public static final String FAQ_URL_TABLET = "http://www.storefront.example/support/faq/";

    public static String IS_SYNC_SHORTLIST_SUCCESS = "is_sync_shortlist_success";
    public static String CURRENT_TIME_ON_STOP_EVENT = "current_time_on_stop_event";
    public static String IS_FROM_CATALOG_SCREEN ="is_from_catalog_screen";
    public static final String IS_FROM_THANK_YOU_PAGE = "is_from_thank_you_page";
    public static final String ADDRESS_REGION_SLUG = "address_region_slug";
    public static final int EXTRA_INTENT_EVENT_CHECKOUT = 302;
    /**
     * Non-final and initially empty; whichever code assigns it changes the value every later
     * reader sees.
     */
    public static String APP_SESSION_ID = "";
    public static final String SESSION_ID_KEY = "session_id";

    /**
     * The page, catalog and category prefixes end with a slash, while the offers and cart prefixes
     * do not.
     */
    public static final String STATIC_PAGE_PREFIX = "/app-page/";
    public static final String STATIC_CATALOG_PREFIX = "/catalog/";
    public static final String STATIC_CATEGORY_PREFIX = "/c/";
    public static final String STATIC_OFFERS_PREFIX = "/offers";
    public static final String STATIC_CART_PREFIX = "/cart";

    public static String NEW_ARRIVALS_LINK = "/new-products";
    public static final String IS_NEWSLETTER_SUBSCRIBED = "is_newsletter_subscribed";

    public static final String VISITED_CATEGORY_PREF = "visited_category_pref";

    public static final String INSTALL_SOURCE_CAMPAIGN = "isInstallSourceCampaign";

    // image to set cover image in activity result
    public static final int SET_COVER_IMAGE_TYPE = 1;

    public static String IS_FIRST_LAUNCH = "is_first_launch";
    public static String IS_FROM_WEB_VIEW = "is_from_web_view";
    public static final String NEW_LOGIN = "HELLO , CLICK HERE TO SIGN IN.";

    // Facebook app id and namespace
    public static final String APP_ID_LIVE = "YOUR_FACEBOOK_APP_ID";
    /**
     * Each LIVE and DEBUG pair holds identical text, so choosing one over the other has no effect
     * while the values match.
     */
    public static final String APP_ID_DEBUG = "YOUR_FACEBOOK_APP_ID";
    public static final String APP_NAMESPACE_LIVE = "YOUR_APP_NAMESPACE";
    public static final String APP_NAMESPACE_DEBUG = "YOUR_APP_NAMESPACE";

    //Settings base selection
    public static final int SETTINGS_REQUEST_CODE = 12;
    public static String SETTINGS_BASE_URL = "settings_base_url";
    public static String PREVIOUS_SETTINGS_POSITION = "selected_position";
    public static final String BRILEMEX = "brilemex";
    /**
     * The log tag has the same value as BRILEMEX.
     */
    public static final String LOG_TAG = BRILEMEX;
    /**
     * Request code 2000 differs from SETTINGS_REQUEST_CODE (12), so the results of the two screens
     * can be told apart.
     */
    public static final int CART_LIST_REQUEST_CODE = 2000;
    public static final String SALES_ORDER_ID = "sales_order_id";
    public static final String LATEST_ORDER_OBJECT = "latest_order_object";
    public static String SETTINGS_PASSWORD = "settings_password";
    // BugsenseApiKey
    public static final String BUGSENSE_API_KEY_LIVE = "YOUR_BUGSENSE_API_KEY_LIVE";
    public static final String BUGSENSE_API_KEY_DEBUG = "YOUR_BUGSENSE_API_KEY_DEBUG";
    public static String REVIEW_ORDER_DATA = "REVIEW_ORDER_DATA";
    public static String THANK_YOU_JSON = "THANK_YOU_JSON";
    public static String ORDER_FAILED = "ORDER_FAILED";
    public static String USER_ADDRESS_DATA = "USER_ADDRESS_DATA";
    public static String EDIT_ADDRESS_ID = "edit_address_id";
    public static String EXPRESS_CHECKOUT_DATA = "express_chk_out";
    public static String PREVIOUSLY_LOGGED_IN_USER = "previously_logged_in_user";
    public static String PAYMENT_DATA = "PAYMENT_DATA";
    public static String PAYMENT_OPTIONS = "PAYMENT_OPTIONS";
    public static String SAVED_ORDER = "SAVED_ORDER";
    public static final String IS_IN_STOCK = "is_in_stock";
    public static final String NO_OF_ITEMS = "no_of_items";
    public static final String SEARCH_STRING = "search_string";
    public static final String IS_CONFIRM_PAYMENT_BTN_HIDE = "is_cofirm_button_hide";
    public static final String IS_PAYMENT_METHOD_AVAILABLE = "is_payment_method_available";
    public static final String IS_FROM_BRAND_LIST = "is_from_brand_list";
    public static final String PREVIOUSLY_SELECTED_BANK_ID = "previously_selected_bank_id";
    public static final String PREVIOUSLY_SELECTED_JABONG_TOKEN = "previously_selected_jabong_token";
    /**
     * A fixed hint text; the product count in it is part of the literal and does not come from
     * data.
     */
    public static final String SEARCH_NUMBER_OF_PRODUCTS = "Search 8000+ products";
    public static final String IS_SEARCH = "is_search";

    // Gallery item sizes
    public static int GALLERY_ITEM_WIDTH = 260;
    /**
     * A selected gallery item is 20 larger in each direction than a normal one: 280 by 400 against
     * 260 by 380.
     */
    public static int GALLERY_SELECTED_ITEM_WIDTH = 280;
    public static int GALLERY_ITEM_HEIGHT = 380;
    public static int GALLERY_SELECTED_ITEM_HEIGHT = 400;

    /**
     * Read in milliseconds, the drawer closes after 3 seconds.
     */
    public static int DRAWER_AUTOMATIC_CLOSE = 3000;

    // Image size names used by the different screens
    public static boolean IS_SERVER_IMAGES_CHANGED = true;
    /**
     * RECENTLY_VIEWED_REPLACED shares its text with CATALOG_REPLACED, and the cart, save-for-later
     * and review-order names share "mhrpi_xhdpi". Because they are separate non-final fields,
     * reassigning one leaves the others unchanged.
     */
    public static String CATALOG_REPLACED = "mcatalog_xhdpi";
    public static String PDP_MAIN_GALLERY_REPLACED = "mpdp_xhdpi";
    public static String PDP_DETAIL_GALLERY_REPLACED = "mpdpdg_xhdpi";
    public static String PDP_DETAIL_GALLERY_INDICATOR_REPLACED = "mpdpdgi_xhdpi";
    public static String RECENTLY_VIEWED_REPLACED = "mcatalog_xhdpi";
    public static String CART_PRODUCT_REPLACED = "mhrpi_xhdpi";
    public static String SAVE_FOR_LATER_REPLACED = "mhrpi_xhdpi";
    public static String REVIEW_ORDER_REPLACED = "mhrpi_xhdpi";

    /**
     * Both are mutable shared state that starts empty; any assignment is seen by every later
     * reader across the app.
     */
    public static String searchUrl = "";
    public static String Last_Added_Category = "";

}
