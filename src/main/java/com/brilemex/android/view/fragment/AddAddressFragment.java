/*
 * Collects a new shipping address during checkout and validates it against server-supplied form
 * messages. When the view is created it requests the list of state names. As the user types a
 * postal code, it asks the server to resolve it into a city and state. Both replies arrive in
 * updateUiDelegate, which fills the state spinner or the city and state fields. The add button
 * validates the form field by field, builds an Address, persists it and opens the order summary.
 * Guest users also have the last built address persisted on pause, and setData can restore it into
 * the form.
 */
package com.brilemex.android.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.account.AddressRegion;
import com.brilemex.android.model.response.account.PincodeResponse;
import com.brilemex.android.model.response.cart.AddressRegions;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.OrderSummaryActivity;

import de.ankri.views.Switch;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAddressFragment extends BaseFragment implements View.OnClickListener, CommonEventHandler, TextWatcher,
		View.OnFocusChangeListener {

	/**
	 * Form rules (blank, regex, length limits and message templates) from the cached init
	 * response; set in onCreate before any view is built.
	 */
	private StaticMessage mMessageModel;
	SharedPreferences mPrefrences;
	SharedPreferences.Editor mPrefrenceEditorr;
	private EditText mName, mMobile, mAddress, mEdtPincode, mEdtCity, mLocality;
	/**
	 * State names in server order, without the "Choose State" placeholder, so spinner position =
	 * index here + 1.
	 */
	public ArrayList<String> mStates;

	/**
	 * Region list whose entries line up with mStates by index; getFormData reads the region id
	 * from it.
	 */
	public AddressRegions mAddressRegions;
	private Spinner mSpinnerState;
	private String mCurrentSelectedState;
	/**
	 * Last postal code a resolve was requested for, or the one restored by setData; it stops the
	 * same code being resolved twice in a row.
	 */
	private String mEnteredPincode;
	private Address mShippingData;
	private Switch genderBtn;
	private CheckBox mCheckboxNews;
	private String email;
	private LinearLayout layoutMobile;
	/**
	 * Region id from the last postal code resolve or restored address; empty when none is known.
	 */
	private String stateId="";
	LinearLayout layout_spinner;
	
	private String mEnteredLocality;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_add_address_checkout, container, false);
		mPrefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mPrefrenceEditorr = mPrefrences.edit();
		setEditTestViews(rootView);
		getActivity().supportInvalidateOptionsMenu();
		// Reads the email from the arguments, so the fragment must be created with arguments
		// holding that key.
		email = getArguments().getString(getActivity().getString(R.string.tag_email_id));
		setPincodeChangedListener();
		((CheckOutActivity) getActivity()).setSelectedFromShippingAddress(false);
		// mStates is null only on the first view creation; this branch then seeds the list and
		// requests the regions, whose reply (event 76) fills the spinner.
		if (mStates == null) {
			mStates = new ArrayList<String>();
			if (mAddressRegions != null) {
				mStates = mAddressRegions.getStates();
			}
			for (int i = 0; i < mStates.size(); i++) {
				showProgressDialog("Loading");
			}
			// Event type 76 routes the reply to the regions case of updateUiDelegate.
			fetchData(getTagBaseUrl() + Constants.CHECKOUT_ADDRESS_REGIONS, 76, null);
		}
		return rootView;
	}

	private void loadPreviousFilledData() {
		// Restores the form from the locally persisted address, if one exists.
		mShippingData = Utils.getPersistedShippingAddress(getActivity());
		if (mShippingData != null) {
			setData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the fetched regions across recreation so getFormData can still map a state name to
		// a region id.
		outState.putParcelable("addressRegions", mAddressRegions);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			mAddressRegions = savedInstanceState.getParcelable("addressRegions");
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// Only guests have the current address saved locally when the screen pauses.
		if(!Utils.isLoggedIn(getActivity())){
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
		if(mShippingData != null){
			mShippingData.persist(getActivity());
		}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DAO must be initialised with the application context before the static init response
		// is read.
		StaticDataDao.getInstance(getActivity().getApplicationContext());
		mMessageModel = StaticDataDao.getInitApiResponse().getData().getStaticMessage();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Returning from the order review screen reloads the saved address only if it is marked
		// "new", which getFormData sets on every address built here.
		if(getArguments().getBoolean("IS_COMING_FROM_REVIEW_ORDER_PAGE", false)) {
			Address address = Utils.getPersistedShippingAddress(getActivity());
			if (address.getShipping_Address().equals("new")) {
				loadPreviousFilledData();
			}
		}
		getActivity().supportInvalidateOptionsMenu();
		
	}

	private void setEditTestViews(View rootView) {
		// The currency code picks the dial-code hint; "+91" stays unless it is SGD or AUD.
		String mCurrencyType = StaticDataDao.getInitApiResponse().getCurrency_code();
		layoutMobile = rootView.findViewById(R.id.layout_mobile);
		mLocality=rootView.findViewById(R.id.edt_locality);
		mEdtPincode = rootView.findViewById(R.id.edt_pincode);
		mEdtCity = rootView.findViewById(R.id.edt_city);
		mSpinnerState = rootView.findViewById(R.id.spinner_state);
		mName = rootView.findViewById(R.id.edt_first_name);
		mMobile = rootView.findViewById(R.id.edt_mobile);
		mMobile.setHint("+91");
		if (mCurrencyType.equalsIgnoreCase("SGD")) {
			mMobile.setHint("+65");
		}
		if (mCurrencyType.equalsIgnoreCase("AUD")) {
			mMobile.setHint("+61");
		}
		InputFilter[] mobileFilters = new InputFilter[1];
		// The mobile field's maximum length is the configured minimum character count, so with the
		// minimum check in isCheckoutFormValid a valid number has exactly that many characters.
		mobileFilters[0] = new InputFilter.LengthFilter(Integer.parseInt(""
				+ (mMessageModel.getMobile().getRegistrationForm().getMin_char())));
		mMobile.setFilters(mobileFilters);
		mMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The field sits inside a layout, so focus changes restyle that layout's
					// underline rather than the EditText itself.
					layoutMobile.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.apptheme_textfield_activated_holo_light));
				} else {
					layoutMobile.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.apptheme_textfield_default_holo_light));
				}
			}
		});

		genderBtn = rootView.findViewById(R.id.btnGenders);

		mAddress = rootView.findViewById(R.id.edt_address);
		rootView.findViewById(R.id.btn_add_address).setOnClickListener(this);
		((EditText) rootView.findViewById(R.id.edt_first_name)).setHint(Html.fromHtml(getHint("Name")));
		((EditText) rootView.findViewById(R.id.edt_address)).setHint(Html.fromHtml(getHint("Address")));
		((EditText) rootView.findViewById(R.id.edt_pincode)).setHint(Html.fromHtml(getHint("Pincode")));
        ((EditText) rootView.findViewById(R.id.edt_city)).setHint(Html.fromHtml(getHint("City")));
		mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
				mCurrentSelectedState = parent.getItemAtPosition(pos).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mCurrentSelectedState = "";

			}
		});

       layout_spinner = rootView.findViewById(R.id.layout_spinner);
      layout_spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				 System.out.println("clicked");
			}
		});
		// Fills the spinner at once, with just the placeholder if the state names are not loaded
		// yet.
		showAddressRegions(mStates);

	}

	/**
	 * Rebuilds the spinner adapter with "Choose State" at position 0 followed by the given names;
	 * a null list yields only the placeholder.
	 */
	private void showAddressRegions(ArrayList<String> stateNames) {
		ArrayList<String> states = new ArrayList<String>();
		states.add("Choose State");
		if (stateNames != null) {
			states.addAll(stateNames);
		}

		ArrayAdapter<String> stateAdapter;

		stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, states);

		stateAdapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
		mSpinnerState.setAdapter(stateAdapter);

		// Registers this fragment as a text watcher on name and mobile; its watcher callbacks are
		// empty.
		mName.addTextChangedListener(this);
		mMobile.addTextChangedListener(this);
	}

	private String getHint(String hint) {
		// Wraps the hint in an HTML font tag carrying the resolved color integer, for
		// Html.fromHtml to render.
		return "<font color=" + ContextCompat.getColor(getContext(), R.color.indicator_non_seleced_bg) + ">" + hint
				+ " </font>";
	}

	@Override
	public String updateUi(ServiceResponse serviceResponse) {
		return null;
	}

	/**
	 * Handles the two server replies: the regions list (76) and a postal code resolve (34); other
	 * event types are ignored.
	 */
	public void updateUiDelegate(ServiceResponse serviceResponse) {
		switch (serviceResponse.getEventType()) {
		// address regions loaded
		case 76:
			removeProgressDialog();
			if (serviceResponse.getJabongBaseModel().isSuccess()) {
				mAddressRegions = (AddressRegions) serviceResponse.getResponseObject();
				// Clears and refills the existing list, so the index mapping to mAddressRegions
				// stays in step with the new reply.
				mStates.clear();
				mStates.addAll(mAddressRegions.getStates());
				showAddressRegions(mStates);
			} else {
				showCommonError(getResources().getString(R.string.common_error_msg));
			}
			break;
		// pincode resolved
		case 34:
			removeProgressDialog();
			// Hides the keyboard once the resolve returns, whether it succeeded or failed.
			Utils.hideKeyboard(getActivity());
			if (serviceResponse.getJabongBaseModel().isSuccess()) {
				PincodeResponse mPincodeResponse = (PincodeResponse) serviceResponse.getResponseObject();
				if (mPincodeResponse.getData() != null) {
					if (mPincodeResponse.getData().getCity() != null) {
						mEdtCity.setText(mPincodeResponse.getData().getCity());
					}
					if (mPincodeResponse.getData().getState() != null) {
						if (mStates != null && mStates.contains(mPincodeResponse.getData().getState())) {
							// The +1 skips the placeholder, e.g. states ["Goa","Kerala"] with
							// "Kerala" resolved selects spinner position 2.
							mSpinnerState.setSelection(mStates.indexOf(mPincodeResponse.getData().getState()) + 1);
						}
					}
					if(mPincodeResponse.getData().getRegionId() != null){
						stateId = mPincodeResponse.getData().getRegionId();
					}
				}
				
				// When the whole form is already valid the address is saved at once; an incomplete
				// form instead shows its first error message here.
				if (isCheckoutFormValid()) {
					 mShippingData = getFormData();
					 mShippingData.persist(getActivity());
				}
				 
			} else {
                // A failed resolve shows a blocking dialog and then clears city, state selection
                // and region id so stale values are not submitted.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Editor");
                alertDialog.setMessage("Not in shipping coverage. Agent will contact you.");
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
						dialog.dismiss();
                    }
                });
                alertDialog.show();
                mEdtCity.setText("");
                mSpinnerState.setSelection(0);
                stateId = "";

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Copies the persisted address into the fields, clearing each field whose saved value is
	 * empty; it expects the string getters to be non-null.
	 */
	private void setData() {
		if (mShippingData != null) {
			if(mShippingData.getRecipient_name().length() > 0){
				mName.setText(mShippingData.getRecipient_name());
			} else {
				mName.getText().clear();
			}
			
			if(mShippingData.getPhone().length() > 0){
				mMobile.setText(mShippingData.getPhone());
			} else {
				mMobile.getText().clear();
			}
			
			if(mShippingData.getStreet_address().length() > 0){
				mAddress.setText(mShippingData.getStreet_address());
			} else {
				mAddress.getText().clear();
			}
			
			if(mShippingData.getNeighborhood().length() > 0){
				mLocality.setText(mShippingData.getNeighborhood());
			} else {
				mLocality.getText().clear();
			}
			
			
			if(mShippingData.getGender().length() > 0){
			// The switch is toggled only when the saved gender differs from the switch's current
			// text.
			if(!(mShippingData.getGender().equalsIgnoreCase((String) genderBtn.getText()))){
					genderBtn.toggle();
			 }
			}
			
			// City, state and postal code are restored together only for a six-character code with
			// a region; otherwise all three postal parts are cleared.
			if(mShippingData.getPostal_code()!=null && mShippingData.getPostal_code().length()==6 && mShippingData.getAddress_region()!=null){
			mEdtCity.setText(mShippingData.getMunicipality());
			
			if (mStates != null && mStates.contains(mShippingData.getAddress_region().getName())) {
				mSpinnerState.setSelection(mStates.indexOf(mShippingData.getAddress_region().getName()) + 1);
			}
			// Setting mEnteredPincode before the text means the text watcher sees an unchanged
			// code and sends no resolve.
			mEnteredPincode = mShippingData.getPostal_code();
			mEdtPincode.setText(mShippingData.getPostal_code());
			stateId = mShippingData.getAddress_region().getId();
			}else{
				mEdtCity.getText().clear();
				mEdtPincode.getText().clear();
				mEnteredPincode = "";
				stateId = "";
			}
		}
	}

	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_add_address:
			// Only a fully valid form is persisted and passed on to the order summary, opened with
			// request code 302.
			if (isCheckoutFormValid()) {
				mShippingData = getFormData();
				mShippingData.persist(getActivity());
				Intent mOrderIntent = new Intent(getActivity(), OrderSummaryActivity.class);
				mOrderIntent.putExtra("is_cofirm_button_hide", false);
				startActivityForResult(mOrderIntent, 302);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Checks fields in a fixed order: name (blank, regex, max, min), mobile (blank, min), address,
	 * postal code, city, state. It stops at the first failure and shows one error for it.
	 */
	private boolean isCheckoutFormValid() {
		String mobile_num = mMobile.getText().toString().trim();
		boolean isValid = true;

		String blank_msg;
		String mNameText = mName.getText().toString().trim();
		if (mNameText.equalsIgnoreCase("")) {
			isValid = false;
			blank_msg = mMessageModel.getName().getRegistrationForm().getBlank();
			showCommonError("Name :" + blank_msg);
			return isValid;
		}

		if (mMessageModel.getName().getRegex() != null) {
			Pattern pattern = Pattern.compile(mMessageModel.getName().getRegex().getDefaultRegex());
			Matcher matcher;
			matcher = pattern.matcher(mName.getText().toString());

			if (!matcher.matches()) {
				isValid = false;
				blank_msg = mMessageModel.getName().getRegistrationForm().getInvalid_regex();
				showCommonError("Name :" + blank_msg);
				return isValid;

			}
		}

		// A limit of 0 or less disables the check; "%C%" in the message becomes the limit, e.g. a
		// limit of 30 puts "30" in the text.
		if (mMessageModel.getName().getRegistrationForm().getMax_char() > 0
				&& mName.getText().toString().trim().length() > mMessageModel.getName().getRegistrationForm()
						.getMax_char()) {
			isValid = false;
			blank_msg =

					mMessageModel.getName().getRegistrationForm().getMax_length()
							.replace("%C%", "" + mMessageModel.getName().getRegistrationForm().getMax_char());
			showCommonError("Name :" + blank_msg);
			return isValid;
		}
		if (mMessageModel.getName().getRegistrationForm().getMin_char() > 0
				&& mName.getText().toString().trim().length() < mMessageModel.getName().getRegistrationForm()
						.getMin_char()) {
			isValid = false;
			blank_msg = mMessageModel.getName().getRegistrationForm().getMin_length()
					.replace("%C%", "" + mMessageModel.getName().getRegistrationForm().getMin_char());
			showCommonError("Name :" + blank_msg);
			return isValid;
		}

		if (mobile_num.trim().equalsIgnoreCase("")) {
			isValid = false;
			blank_msg = mMessageModel.getMobile().getRegistrationForm().getBlank();
			showCommonError("Mobile Number : " + blank_msg);
			return isValid;
		}

		if (mMobile.getText().toString().trim().length() < mMessageModel.getMobile().getRegistrationForm().getMin_char()) {
			isValid = false;
			blank_msg = mMessageModel.getMobile().getRegistrationForm().getMin_length()
					.replace("%C%", "" + mMessageModel.getMobile().getRegistrationForm().getMin_char());
			showCommonError("Mobile Number : " + blank_msg);
			return isValid;
		}
		if (mAddress.getText().toString().trim().equalsIgnoreCase("")) {
			isValid = false;
			blank_msg = "Please enter your Address";
			showCommonError("Address :" + blank_msg);
			return isValid;
		}
	
		// Any code shorter than six characters is treated like a blank one.
		if (mEdtPincode.getText().toString().trim().equalsIgnoreCase("")||mEdtPincode.getText().toString().trim().length()<6) {
			isValid= false;
			blank_msg = "Please enter your Pincode";
			showCommonError("Pincode :" + blank_msg);
			return isValid;
		}

		if (mEdtCity.getText().toString().trim().equalsIgnoreCase("")) {
			isValid = false;
			blank_msg = "Please enter your City";
			showCommonError("City :" + blank_msg);
			return isValid;
		}
		// Position 0 holds the "Choose State" placeholder, which counts as no selection.
		if (mSpinnerState.getSelectedItem().toString().trim().equalsIgnoreCase("")||mSpinnerState.getSelectedItem().toString().trim().equalsIgnoreCase("Choose State")) {
			isValid =false;
			blank_msg = "Please choose your State";
			showCommonError("State :" + blank_msg);
			return isValid;
		}

		return isValid;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onEvent(int type, Object object) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Sends a resolve when the postal code field is not empty, differs from the stored code,
		// and the stored code has six characters.
		if (v.getId() == R.id.edt_pincode) {
			String pinCode = ((EditText) getView().findViewById(R.id.edt_pincode)).getText().toString();
			if (!(StringUtils.isNullOrEmpty(pinCode)) && !mEnteredPincode.equalsIgnoreCase(pinCode) && mEnteredPincode.toString().length()==6) {
				showProgressDialog("Loading");
				fetchData(Constants.BASE_URL + "postalcode/resolve/" + pinCode, 34, null);
			}
			
			
		}
		
		
	}

	/**
	 * Builds an Address from the current fields; it needs a real state selected and regions
	 * loaded, which isCheckoutFormValid and the regions reply supply before each call shown here.
	 */
	public Address getFormData() {
		Address address = new Address();
		address.setRecipient_name(getTextFromEditText(mName));
		address.setPhone(mMobile.getText().toString());
		address.setStreet_address(getTextFromEditText(this.mAddress));
		address.setPostal_code(getTextFromEditText(mEdtPincode));
		address.setMunicipality(getTextFromEditText(mEdtCity));
		address.setNeighborhood(getTextFromEditText(mLocality));

		AddressRegion region = new AddressRegion();
		// The selected name is looked up in mStates, whose indexes skip the placeholder, so the
		// index lines up with the region list.
		region.setId(mAddressRegions.getAddressRegions().get(mStates.indexOf(mSpinnerState.getSelectedItem().toString())).getId());
		region.setName(mSpinnerState.getSelectedItem().toString());
		address.setAddress_region(region);
		address.setShipping_Address("new");
		// A checked switch means Female, unchecked means Male.
		if (genderBtn.isChecked()) {
			address.setGender("Female");
		} else {
			address.setGender("Male");
		}
		return address;
	}

	private String getAlterNumberFromEditText(EditText editText) {
		return editText.getText().toString();
	}

	private String getTextFromEditText(EditText editText) {
		return editText.getText().toString();
	}

	/**
	 * Copies the guest email stored under the guest key and the typed mobile into the user keys;
	 * commit writes synchronously.
	 */
	private void saveGuestEmailPhone() {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putString("user_email_id_key",
				mPrefs.getString(getActivity().getString(R.string.guest_email_id), ""));
		mEditor.putString("user_phone_no_key",
				((EditText) getView().findViewById(R.id.edt_mobile)).getText().toString());

		mEditor.commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Rebuilds the activity's options menu once this fragment is gone.
		getActivity().supportInvalidateOptionsMenu();

	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreenView(getActivity().getIntent().getExtras(), "New Shipping Address");
	}

	/**
	 * set pincode changed listener for auto checking availability.
	 */
	void setPincodeChangedListener() {
		if (mEdtPincode == null) {
			return;
		}
		// Resolution runs on each change rather than on focus loss, so it fires as soon as the
		// sixth character is typed.
		mEdtPincode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String enteredPincode = mEdtPincode.getText().toString();

				// Resolution applies only when the currency code is "Rs." and the field is not
				// empty.
				if (StaticDataDao.getInitApiResponse().getCurrency_code().equalsIgnoreCase("Rs.")
						&& !(StringUtils.isNullOrEmpty(enteredPincode))) {

					// Resolves a six-character code when none was stored yet or it differs from
					// the stored one; e.g. "56000" sends nothing, "560001" sends once, and
					// retyping "560001" sends nothing.
					if (mEnteredPincode != null && !mEnteredPincode.equalsIgnoreCase(enteredPincode) && enteredPincode.length()==6 || mEnteredPincode == null && enteredPincode.length()==6) {

						// The code is stored before the request, so a failed resolve is not
						// retried for the same code.
						mEnteredPincode = enteredPincode;
						showProgressDialog("Loading");
						fetchData(Constants.BASE_URL + "postalcode/resolve/" + enteredPincode, 34, null);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
