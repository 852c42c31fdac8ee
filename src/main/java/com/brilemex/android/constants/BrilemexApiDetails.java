/*
 * Maps each backend operation to a fixed key string, which the enum constructor stores in urlKey.
 * getApiurl obtains the StaticDataDao singleton for its side effects and returns a constant. The
 * first such call creates that singleton and restores the cached init response. Every call also
 * lets the singleton check the age of its cache and start a refresh request.
 */
package com.brilemex.android.constants;

import android.content.Context;

import com.brilemex.android.dao.StaticDataDao;

/**
 * Contains all the URL(webservice) details for the app
 */
public enum BrilemexApiDetails {
	
	/**
	 * Each constant's string argument goes through the constructor into urlKey, and a constant is
	 * read only through its own instance.
	 */
	getHomePageSliderApi					("homepage_slider"),
    getSegmentPageBannerApi					("segmentpage_banner"),
	getMainMenuApi 							("main_menu"),
	getSearchApi							("search"),
	getSearchSuggestApi						("search_suggest"),
	getAddToShortlistApi					("add_to_shortlist"),
	getShortlistForLoggedInUserApi			("get_shortlist_for_logged_in_user"),
	getShortlistForGuestUserApi				("get_shortlist_for_guest_user"),
	getRemoveFromShortlistApi				("remove_from_shortlist"),
	getSyncShortlistOnLoginApi				("sync_shortlist_on_login"),
	getProductDetailApi						("product_detail"),
	getProductPincodeCheckApi				("product_pincode_check"),
	getAddToCartApi							("add_to_cart"),
	getRemoveFromCartApi					("remove_from_cart"),
	getCartDataApi							("cart_data"),
	getUpdateItemQtyCartApi					("update_item_qty_cart"),
	getApplyVoucherCartApi					("apply_voucher_cart"),
	getRemoveVoucherCartApi					("remove_voucher_cart"),
	getVoucherListApi					    ("get_voucher_list"),
	getUserLoginApi							("user_login"),
	getUserSignupApi						("user_signup"),
	getUserForgotPasswordApi				("user_forgot_password"),
	getUserDetailsApi						("user_details"),
	getCheckoutAsGuestApi					("checkout_as_guest"),
	getPincodeLookupApi						("pincode_lookup"),
	getCustomerExistingAddressesApi			("customer_existing_addresses"),
	getAddShippingAddressCheckoutApi		("add_shipping_address_checkout"),
	getApplyAllJabongCreditsApi				("apply_all_jabong_credits"),
	getApplySomeAmountFromJabongCreditsApi	("apply_some_amount_from_jabong_credits"),
    getCatalogFacetPriority                 ("catalog_facet_priority"),
    getRecentlyViewedProducts               ("get_recently_viewed_products"),
	getUserLogoutApi						("user_logout"),
	getCodPayment							("cod_payment"),
    getPgPostFormFieldDataApi               ("set_pg_form_field_data"),
	getPgNetBanking							("pg_netbanking"),
	getCodCharges							("get_cod_charges"),
	getBankList								("get_bank_list"),
	getAddShippingAddressCheckoutApiForGuestUser	    ("add_shipping_address_checkout_for_guest_user"),
	getAddShippingAddressCheckoutApiForExistingMember	("add_shipping_address_checkout_for_existing_member"),
	getPgExpressCheckout						        ("pg_express_checkout"),
	getShippingData                                     ("get_shipping_data"),
	getBrands                                           ("brands"),
	getPaymentOptions                                   ("get_payment_options"),
    getSetAddressAsShippingAddressForExistingUser       ("set_address_as_shipping_address_checkout_for_existing_member"),
	getAutoLogin                                        ("user_auto_login");

	
	/**
	 * Set once per constant in the constructor and never reassigned afterwards, so every constant
	 * keeps the key it was declared with.
	 */
	private String urlKey;
	
	BrilemexApiDetails(String key){
		this.urlKey = key;
	}

	/**
	 * getInstance keeps the application context rather than mContext, so passing an Activity here
	 * does not tie the singleton to it. Because getInstance runs validateCache on every call,
	 * calling this method more than an hour after the last saved init response, or while
	 * isAppAvailableinBackground is false, can send a network request.
	 */
	public String getApiurl(Context mContext){
		StaticDataDao.getInstance(mContext);
		return "";
	}

}
