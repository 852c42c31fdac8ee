/*
 * Shows one of many small dialogs from a single inflated layout, chosen by an integer id that
 * onCreate reads from the fragment arguments together with a message string and a cart row
 * position. The hosting code first builds the fragment with an event handler and optional data (a
 * Cart, a CheckoutDetails or a String), sets its arguments, then calls show. onCreateView switches
 * on the id to show or hide sections, set titles and button labels, and wire lists, grids and
 * links. onClick dispatches first on the tapped view and then on the same id, forwards results to
 * the handler through onEvent with Constants codes, and usually dismisses. The pin-code variant
 * keeps a preferences editor open across onCreateView, onClick and onDestroyView, where it either
 * clears or saves the typed pin code.
 */
package com.brilemex.android.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.ImageLoader;
import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.request.CheckoutDetails;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.model.response.cart.Pricing;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.utils.ValidationUtils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.adapter.QuantityAdapter;

import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * All generic dialogs should be managed from this class, with different types mentioned as constants DIALOG_ID_LOGOUT etc.
 */

public class CommonDialog extends DialogFragment implements View.OnClickListener, CommonEventHandler, IBinder {

    // Dialog ids
    public static final int DIALOG_ID_OFFER = 0;

    public static final int DIALOG_ID_LOGOUT_CONFIRMATION = 1;

    /**
     * The value 1 is also the fallback onCreate uses when the arguments carry no dialog_id, so an
     * id-less dialog takes the pin-code layout.
     */
    public static final int DIALOG_ID_ENTER_PIN_CODE = 1;

    public static final int DIALOG_ID_PIN_CODE_PROGRESS = 2;

    public static final int DIALOG_ID_ADD_TO_CART = 3;

    public static final int DIALOG_ID_ADD_TO_SHORTLIST = 4;

    public static final int DIALOG_ID_COMMON_ERROR = 5;

    public static final int DIALOG_ID_COMMON_WEB_ERROR = 6;

    public static final int DIALOG_ID_ERROR_ADD_TO_CART = 7;

    public static final int DIALOG_ID_COLOR_OPTIONS = 8;

    public static final int DIALOG_ID_LOCAL_ADD_TO_SHORTLIST = 9;

    public static final int DIALOG_ID_LOCAL_ERROR_ADD_TO_SHORTLIST = 10;

    public static final int DIALOG_ID_LOCAL_REPEAT_SHORTLIST = 11;

    public static final int DIALOG_ID_SIZES = 12;

    public static final int DIALOG_ID_SHOW_ERROR_MSG = 13;

    public static final int DIALOG_ID_EMPTY_EMAIL_ID = 14;

    public static final int DIALOG_ID_INVALID_EMAIL_ID = 15;

    /**
     * The right button forwards the typed code with DIALOG_EVENT_APPLY_VOUCHER only when the field
     * is not empty; the left button just dismisses.
     */
    public static final int DIALOG_ID_APPLY_VOUCHER = 16;

    /**
     * Its progress text includes voucherCode, so the dialog should be built with the two-argument
     * constructor and a String.
     */
    public static final int DIALOG_ID_PROGRESS_VOUCHER = 17;

    public static final int DIALOG_ID_RESPONSE_VOUCHER = 18;

    /**
     * onCreateView reads cartData for this id, so the Cart must be passed through the two-argument
     * constructor, and the position argument must index a row of that cart.
     */
    public static final int DIALOG_ID_CART_QUANTITY = 19;

    public static final int DIALOG_ID_APPLY_VOUCHER_FAILURE = 20;

    public static final int DIALOG_ID_REMOVE_VOUCHER = 21;

    public static final int DIALOG_ID_CHOOSE_CHECKOUT_OPTION = 22;

    /**
     * triggerContinueAsGuest calls getEmail on checkOutDetails with no null check, so this id
     * needs a CheckoutDetails from the two-argument constructor.
     */
    public static final int DIALOG_ID_CONTINUE_AS_GUEST = 23;

    public static final int DIALOG_ID_CONTINUE_AS_MEMBER = 24;

    public static final int DIALOG_ID_EMAIL_ERROR_CHECKOUT = 25;

    public static final int DIALOG_ID_FORGOT_PASSWORD = 26;

    public static final int DIALOG_ID_PASSWORD_ERROR_CHECKOUT = 27;

    public static final int DIALOG_ID_FORGOT_PASSWORD_RESPONSE = 29;

    public static final int DIALOG_ID_LOGOUT = 30;

    public static final int DIALOG_ID_FORGOT_PASSWORD_LOGIN = 32;

    public static final int DIALOG_ID_LOCALITY = 31;

    public static final int DIALOG_ID_BANKS = 33;

    /**
     * Reuses the voucher input section, switched to numeric input, so the typed amount is
     * forwarded as a digits-only String.
     */
    public static final int DIALOG_ID_APPLY_JABONG_CREDITS = 34;

    public static final int DIALOG_ID_PROGRESS_JABONG_CREDITS = 35;

    public static final int DIALOG_ID_RESPONSE_JABONG_CREDITS = 36;

    public static final int DIALOG_ID_APPLY_JABONG_CREDITS_FAILURE = 37;

    public static final int DIALOG_ID_STATE = 38;

    /**
     * The left button sends DIALOG_EVENT_SEND_TO_CART to the handler and the right button only
     * dismisses; taps outside the content are disabled for this id.
     */
    public static final int DIALOG_ID_PAYMENT_FAILURE = 39;

    public static final int DIALOG_ID_RETRY_LIMIT_EXCEEDED = 40;

    public static final int DIALOG_ID_AUTO_LOGIN_FAILED = 41;

    public static final int DIALOG_ID_NETBANKING_PAYMENT_FAILURE = 42;

    public static final int DIALOG_ID_APPLY_VOUCHER_FAILED = 43;

    // Dialog tags
    public static final String DIALOG_TAG_OFFER = "offer";

    /**
     * These tags do not reach the FragmentManager through show, because the show override adds
     * this fragment with a null tag, so a lookup by tag will not find a dialog shown that way.
     */
    public static final String DIALOG_TAG_ENTER_PIN_CODE = "enter_pin_code";

    public static final String DIALOG_TAG_PIN_CODE_PROGRESS = "pin_code_progress";

    public static final String DIALOG_TAG_ADD_TO_CART = "add_to_cart";

    public static final String DIALOG_TAG_ADD_TO_SHORTLIST = "add_to_shortlist";

    public static final String DIALOG_TAG_COMMON_ERROR = "common_error";

    public static final String DIALOG_TAG_COMMON_WEB_ERROR = "common_web_error";

    public static final String DIALOG_TAG_ERROR_ADD_TO_CART = "error_add_to_cart";

    public static final String DIALOG_TAG_COLOR_OPTIONS = "color_options";

    public static final String DIALOG_TAG_LOCAL_ADD_TO_SHORTLIST = "local_add_to_shortlist";

    public static final String DIALOG_TAG_LOCAL_ERROR_ADD_TO_SHORTLIST = "local_error_add_to_shortlist";

    public static final String DIALOG_TAG_LOCAL_REPEAT_SHORTLIST = "local_shortlist_repeat";

    public static final String DIALOG_TAG_SIZES = "sizes";

    public static final String DIALOG_TAG_SHOW_ERROR_MSG = "show_error_msg";

    public static final String DIALOG_TAG_EMPTY_EMAIL_ID = "empty_email_id";

    public static final String DIALOG_TAG_INVALID_EMAIL_ID = "invalid_email_id";

    public static final String DIALOG_TAG_APPLY_VOUCHER = "apply_voucher";

    public static final String DIALOG_TAG_PROGRESS_VOUCHER = "progress_voucher";

    public static final String DIALOG_TAG_RESPONSE_VOUCHER = "response_voucher";

    public static final String DIALOG_TAG_APPLY_CREDITS = "apply_credits";

    public static final String DIALOG_TAG_RESPONSE_CREDITS = "response_credits";

    public static final String DIALOG_TAG_PROGRESS_CREDITS = "progress_credits";

    public static final String DIALOG_TAG_FAILURE_CREDITS = "failure_response_credits";

    public static final String DIALOG_TAG_CART_QUANTITY = "cart_quantity";

    public static final String DIALOG_TAG_APPLY_VOUCHER_FAILURE = "apply_voucher_failure";

    public static final String DIALOG_TAG_APPLY_VOUCHER_FAILED = "apply_voucher_failed";

    public static final String DIALOG_TAG_REMOVE_VOUCHER = "remove_voucher";

    public static final String DIALOG_TAG_CHOOSE_CHECKOUT_OPTION = "choose_checkout_option";

    public static final String DIALOG_TAG_CONTINUE_AS_GUEST = "continue_as_guest";

    public static final String DIALOG_TAG_CONTINUE_AS_MEMBER = "continue_as_member";

    public static final String DIALOG_TAG_EMAIL_ERROR_CHECKOUT = "email_error_checkout";

    public static final String DIALOG_TAG_PASSWORD_ERROR_CHECKOUT = "password_error_checkout";

    public static final String DIALOG_TAG_FORGOT_PASSWORD = "forgot_password";

    public static final String DIALOG_TAG_FORGOT_PASSWORD_RESPONSE = "forgot_password_response";

    public static final String DIALOG_TAG_LOCALITY = "locality";

    public static final String DIALOG_TAG_BANK = "bank";

    public static final String DIALOG_TAG_STATE = "state";

    public static final String DIALOG_TAG_FORGOT_PASSWORD_LOGIN = "forgot_password_login";

    public static final String DIALOG_TAG_PAYMENT_FAILURE = "payment_failure";

    public static final String DIALOG_TAG_RETRY_LIMIT_EXCEEDED = "retry_limit_exceeded";

    public static final String DIALOG_TAG_AUTO_LOGIN_FAILED = "auto_login_failed";

    public static final String DIALOG_TAG_NETBANKING_PAYMENT_FAILURE = "payment_failure";

    /**
     * Shared instance that getInstance creates on first call and returns on every later call; it
     * is built with the no-argument constructor, so it has no handler or data.
     */
    public static CommonDialog mCommonDialog = null;

    private ImageLoader mImageLoader;

    private String addToCartSku, addToCartSkuTemp;

    private TextView pinCodeTxt;

    /**
     * Progress wheel that the pin-code, voucher and credits progress variants start rotating
     * through a posted Runnable.
     */
    private ImageView imgWheel;

    private ListView mSizeChartListView;

    /**
     * Receives every result this dialog reports. Only the credits and local-shortlist left-button
     * path falls back to the host activity when it is null, so dialogs whose buttons forward
     * events need a handler from a constructor.
     */
    private CommonEventHandler mEventHandler;

    /**
     * All six are looked up in every onCreateView whatever the id; only those inside sections made
     * visible for the current id hold user input.
     */
    private EditText edtPincode, edtVoucher, edtGuestEmail, edtMemberEmail, edtMemberPassword, edtForgotPasswordEmail;

    /**
     * Chooses both the layout set up in onCreateView and the branch taken in onClick; it comes
     * from the dialog_id argument.
     */
    private int mDialogId;

    /**
     * Held only for callers through getIndex and setIndex; nothing inside this class reads it.
     */
    private int mIndex;

    /**
     * Message from the dialog_data argument. It is shown in txtv_common_dialogs unless a case
     * overwrites that text, as the repeat-shortlist and voucher-failed cases do.
     */
    private Object mDialogData;

    /**
     * Default shared preferences, loaded only when the pin-code dialog is built.
     */
    SharedPreferences mPrefrences;

    /**
     * Non-null only from pin-code setup until the first commit. Setting it back to null marks the
     * saved pin code as already handled, so onDestroyView does not write it again.
     */
    SharedPreferences.Editor mPrefrenceEditorr;

    /**
     * Quantity options for the cart row at position. The quantity list's click listener uses it to
     * turn a tapped row into the quantity string it reports.
     */
    Pricing[] pricingArray;

    /**
     * Index of the cart row for the quantity dialog, from the position argument, defaulting to 0.
     */
    private int position;

    /**
     * String data from the two-argument constructor; the progress texts show it as the voucher
     * code or the credit amount.
     */
    private String voucherCode;

    private Cart cartData;

    private CheckoutDetails checkOutDetails;

    /**
     * Lazily creates the shared instance. This method sets no arguments, so the caller must add
     * them before the fragment is created, because onCreate reads them.
     */
    public static CommonDialog getInstance() {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog();
        }
        return mCommonDialog;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. After
     * such a recreation only the arguments are restored; the handler and data fields set by the
     * other constructors are not.
     */
    public CommonDialog() {

    }

    /**
     * Sets only the handler, so cartData, checkOutDetails and voucherCode stay null.
     */
    public CommonDialog(CommonEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    /**
     * Routes data by its runtime type: a CheckoutDetails or Cart goes to its own field, and
     * anything else is cast to String. A null data passes both instanceof tests as false and
     * leaves voucherCode null, while any other non-String type throws ClassCastException here.
     */
    public CommonDialog(CommonEventHandler eventHandler, Object data) {
        mEventHandler = eventHandler;
        if (data instanceof CheckoutDetails)
            this.checkOutDetails = (CheckoutDetails) data;
        else if (data instanceof Cart) {
            this.cartData = (Cart) data;
        } else
            this.voucherCode = (String) data;
    }

    /**
     * Runs before onCreateView and fills the fields that view setup depends on, so getArguments
     * must return a Bundle; a fragment shown without setArguments fails here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the Dialog is created, or the theme would not apply to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog_100);
        Bundle arguments = getArguments();
        // Read as a String, so a message stored under dialog_data with another type gives null.
        mDialogData = arguments.getString("dialog_data");
        position = arguments.getInt("position", 0);
        // Without a dialog_id the value 1 is used, which selects the pin-code case in both
        // switches.
        mDialogId = arguments.getInt("dialog_id", 1);
    }

    /**
     * Adds nothing beyond the superclass call; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates the shared layout, binds the common views and listeners, then lets the id switch
     * adjust visibility and text. Ids with no case, or with an empty case, keep the layout's
     * default visibility and the dialog_data message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // Dialog window itself.
        View mRootView = inflater.inflate(R.layout.common_dialog, container, false);

        // Keeps the soft keyboard hidden when the dialog opens, even in variants whose first
        // visible view is an input field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // set default common components here

        ((TextView) mRootView.findViewById(R.id.txtv_common_dialogs)).setText((String) mDialogData);

        // The outer root dismisses on a tap when the dialog is cancelable. The inner
        // linearRootDialog has no onClick case, but having a listener makes it clickable, so taps
        // on the content are used up there and never reach the outer root.
        mRootView.findViewById(R.id.linear_dialog_root).setOnClickListener(this);
        mRootView.findViewById(R.id.linearRootDialog).setOnClickListener(this);

        // These lookups assume the common_dialog layout holds every one of these views, whatever
        // section is shown.
        edtPincode = mRootView.findViewById(R.id.edittext_pincode);
        edtVoucher = mRootView.findViewById(R.id.edittext_voucher);
        edtGuestEmail = mRootView.findViewById(R.id.edittext_guest);
        edtMemberEmail = mRootView.findViewById(R.id.edittext_email_member);
        edtMemberPassword = mRootView.findViewById(R.id.edittext_password_member);
        edtForgotPasswordEmail = mRootView.findViewById(R.id.edittext_email_forgot_password);
        pinCodeTxt = mRootView.findViewById(R.id.txtv_pincode);
        imgWheel = mRootView.findViewById(R.id.progress_wheel);
        (mRootView.findViewById(R.id.btn_dialog_left_orange)).setOnClickListener(this);

        (mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setOnClickListener(this);
        ((GridView) mRootView.findViewById(R.id.grid_color_options)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Reports the tapped colour position with DIALOG_EVENT_MORE_COLOR_OPTIONS and closes.
            // This listener is installed for every id and uses mEventHandler with no null check.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mEventHandler.onEvent(Constants.DIALOG_EVENT_MORE_COLOR_OPTIONS, position);
                dismiss();
            }

        });
        // Declared before the switch so the quantity case can assign it without a scope clash with
        // the other cases.
        ListView quantityList;

        // Each case changes only the sections it names, so the result also depends on the
        // visibility written in the layout file.
        switch (mDialogId) {
            case DIALOG_ID_ENTER_PIN_CODE:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_title)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.check_delivery_time));
                // The editor opened here stays in mPrefrenceEditorr for onClick and onDestroyView,
                // which decide whether the typed pin code is cleared or saved.
                mPrefrences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                mPrefrenceEditorr = mPrefrences.edit();
                // The empty-string default stands for no saved pin code, in which case the field
                // keeps its layout default.
                String savedPincode = mPrefrences.getString("pincode", "");
                if (!savedPincode.equalsIgnoreCase(""))
                    edtPincode.setText(savedPincode);

                break;
            // Shows a message with a Retry label on the right button; the retry is forwarded to
            // the host activity in onClick.
            case DIALOG_ID_PIN_CODE_PROGRESS:
                setRootLayoutParams(mRootView);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                ((Button) mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setText(R.string.dialog_btn_retry);

                // Posting defers the rotation until after onCreateView returns and the view is
                // attached; the Runnable uses getActivity, so it needs the fragment still attached
                // when it runs.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        imgWheel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_indefinitely));
                    }
                });
                break;
            // Two buttons, and both only dismiss in onClick.
            case DIALOG_ID_ADD_TO_CART:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Add to cart");

                break;
            // Same layout as add-to-cart with a different title; both buttons only dismiss.
            case DIALOG_ID_ERROR_ADD_TO_CART:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Can't add to cart");
                break;
            // No setup, so the colour grid and the message keep their layout defaults.
            case DIALOG_ID_COLOR_OPTIONS:
                break;
            // No layout setup; in onClick its left button checks connectivity and forwards an
            // event, and its right button dismisses.
            case DIALOG_ID_LOCAL_ERROR_ADD_TO_SHORTLIST:
                break;
            // No setRootLayoutParams call, so the content keeps the layout params from XML; the
            // fixed message replaces the dialog_data text.
            case DIALOG_ID_LOCAL_REPEAT_SHORTLIST:
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.VISIBLE);
                ((Button) mRootView.findViewById(R.id.btn_dialog_left_orange)).setText("View Saved Items");
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.msg_title_error_add_to_shortlist));
                ((TextView) mRootView.findViewById(R.id.txtv_common_dialogs)).setText(getString(R.string.msg_same_item_shortlist));
                // Only the right button stays visible, and in onClick it just dismisses.
                setButtonVisibilities(mRootView, false, true);
                break;
            // Two buttons: the right one forwards DIALOG_EVENT_ADD_TO_SHORTLIST, the left one
            // dismisses.
            case DIALOG_ID_ADD_TO_SHORTLIST:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Add to shortlist");
                break;
            // Both error ids share this layout; they differ only in the event code the right
            // button forwards in onClick.
            case DIALOG_ID_COMMON_ERROR:
            case DIALOG_ID_COMMON_WEB_ERROR:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.common_dialog_title_msg));
                ((Button) mRootView.findViewById(R.id.btn_dialog_left_orange)).setText(R.string.dialog_btn_ok);
                break;
            // Single right button that only dismisses; the offer text comes from dialog_data.
            case DIALOG_ID_OFFER:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Offer Details");
                break;
            // Setup lives in triggerOpenSizeDialog, which hides the buttons and shows the size
            // section with a sizing-info link.
            case DIALOG_ID_SIZES:
                triggerOpenSizeDialog(mRootView);
                break;
            // No setRootLayoutParams here; the right button forwards a literal event code and
            // dismisses.
            case DIALOG_ID_SHOW_ERROR_MSG:
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.common_error_title));
                break;
            // These two ids take no setup; both right buttons only dismiss.
            case DIALOG_ID_EMPTY_EMAIL_ID:
                break;
            case DIALOG_ID_INVALID_EMAIL_ID:
                break;
            // The voucher input section replaces the simple message, and two buttons offer cancel
            // and apply.
            case DIALOG_ID_APPLY_VOUCHER:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_voucher)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_title)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Apply Voucher");
                break;
            // The right button forwards DIALOG_EVENT_APPLY_VOUCHER_RESPONSE before closing.
            case DIALOG_ID_RESPONSE_VOUCHER:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.voucher_successfully_added));
                break;
            // All buttons are hidden, so this dialog stays until dismissed from outside,
            // cancelled, or closed by a tap on the outer root.
            case DIALOG_ID_PROGRESS_VOUCHER:
                setRootLayoutParams(mRootView);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Apply Voucher");
                (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_progressing_pincode)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.txtv_progress)).setText("Applying " + voucherCode + " voucher code and updating your cart total");
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        imgWheel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_indefinitely));
                    }

                });
                break;
            // Builds a single-choice list of the quantities allowed for one cart row; a tap
            // reports the choice and closes, since the button bar is hidden.
            case DIALOG_ID_CART_QUANTITY:

                // The same centred, side-margined params as setRootLayoutParams, built inline.
                LinearLayout mainLayout = mRootView.findViewById(R.id.linearRootDialog);
                LinearLayout.LayoutParams rootPrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int side_margin = (int) getResources().getDimension(R.dimen.root_dialog_margin_left);
                rootPrams.setMargins(side_margin, 0, side_margin, 0);
                rootPrams.gravity = Gravity.CENTER;
                mainLayout.setLayoutParams(rootPrams);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.select_quantity));
                (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_sizes)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_color_grid)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_progressing_pincode)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_dialog_voucher)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.listview_quantity)).setVisibility(View.VISIBLE);
                // getPricings holds one Pricing array per cart row; an out-of-range position
                // throws here before anything is shown.
                pricingArray = cartData.getPricings().get(position);

                // Current quantity of the same row, used to preselect the matching option.
                int quantity = cartData.getSalesOrder().getOrder_items().get(position).getQuantity();
                // A value of -1 means no option matches yet; it stays -1 when the cart quantity is
                // not among the options, and then nothing is preselected.
                int currentIndex = -1;

                int length = pricingArray.length;
                ArrayList<String> listData = new ArrayList<String>();
                // Example: options 1, 2 and 3 with a cart quantity of 2 give listData 1, 2, 3 and
                // currentIndex 1. A quantity string that is not an integer makes parseInt throw
                // NumberFormatException.
                for (int i = 0; i < length; i++) {
                    listData.add(pricingArray[i].getQuantity());
                    // Preselect the first entry matching the current cart quantity
                    if (currentIndex < 0 && Integer.parseInt(pricingArray[i].getQuantity()) == quantity) {
                        currentIndex = i;
                    }
                }

                quantityList = mRootView.findViewById(R.id.listview_quantity);
                // The adapter takes the display strings; the preselection is applied before the
                // list gets the adapter.
                QuantityAdapter adapter = new QuantityAdapter(getActivity(), listData);
                if (currentIndex >= 0) {
                    adapter.setSelectedIndex(currentIndex);
                }
                quantityList.setAdapter(adapter);

                // Inside this listener, position is the tapped list row, which shadows the field
                // holding the cart row.
                quantityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        QuantityAdapter adapter = (QuantityAdapter) parent.getAdapter();
                        // The row index maps straight into pricingArray because listData was built
                        // from it in the same order.
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_CHANGE_QUANTITY, pricingArray[position].getQuantity());
                        CommonDialog.this.dismiss();
                        // The selection is updated after dismiss is requested; the report to the
                        // handler has already gone out with the tapped value.
                        adapter.setSelectedIndex(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                break;
            // Single right button that only dismisses; the failure reason comes from dialog_data.
            case DIALOG_ID_APPLY_VOUCHER_FAILURE:
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Voucher not Applied");
                break;
            // Despite its removed-successfully title, this is where the removal is confirmed: the
            // right button sends DIALOG_EVENT_REMOVE_VOUCHER.
            case DIALOG_ID_REMOVE_VOUCHER:

                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.voucher_successfully_removed));
                break;
            // The normal buttons are hidden, and the two option buttons get their listeners only
            // here, so their onClick cases are reached only from this dialog.
            case DIALOG_ID_CHOOSE_CHECKOUT_OPTION:
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Continue to checkout");
                (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_checkout_options)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.btn_continue_as_guest)).setOnClickListener(this);
                (mRootView.findViewById(R.id.btn_continue_as_member)).setOnClickListener(this);
                break;
            // Needs checkOutDetails set, because the helper prefills the guest email from it.
            case DIALOG_ID_CONTINUE_AS_GUEST:
                triggerContinueAsGuest(mRootView);
                break;
            // The right button validates the member fields and forwards them; the dialog stays
            // open after a successful forward.
            case DIALOG_ID_CONTINUE_AS_MEMBER:
                triggerContinueAsMemberDialog(mRootView);
                break;
            // No setup for these two ids; their right buttons only dismiss.
            case DIALOG_ID_EMAIL_ERROR_CHECKOUT:
                break;
            case DIALOG_ID_PASSWORD_ERROR_CHECKOUT:
                break;
            // Shares its setup with the login variant, but only the login variant's right button
            // forwards the typed email.
            case DIALOG_ID_FORGOT_PASSWORD:
                triggerForgotPasswordDialog(mRootView);

                break;
            // Closing this dialog with the right button also finishes the host activity.
            case DIALOG_ID_FORGOT_PASSWORD_RESPONSE:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Check Your Email");
                break;
            // Two buttons: right forwards a literal event code and dismisses, left only dismisses.
            case DIALOG_ID_LOGOUT:
                setRootLayoutParams(mRootView);
                triggerLogoutDialog(mRootView);
                break;
            // The right button forwards the trimmed email with DIALOG_EVENT_FORGOT_PASSWORD and
            // closes.
            case DIALOG_ID_FORGOT_PASSWORD_LOGIN:
                setRootLayoutParams(mRootView);
                triggerForgotPasswordDialog(mRootView);
                break;
            // Reuses the voucher section for a credit amount; the right button refuses an empty
            // field with a toast.
            case DIALOG_ID_APPLY_JABONG_CREDITS:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                (mRootView.findViewById(R.id.linearPayment)).setVisibility(View.GONE);
                mRootView.findViewById(R.id.common_dialog_divider_buttons).setVisibility(View.VISIBLE);
                // Numeric input keeps the forwarded amount to digits, though it still arrives as a
                // String.
                edtVoucher.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtVoucher.setHint("Enter amount here");
                (mRootView.findViewById(R.id.layout_dialog_voucher)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_title)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.apply_jabong_credits));
                break;
            // Success notice; the right button only dismisses.
            case DIALOG_ID_RESPONSE_JABONG_CREDITS:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                (mRootView.findViewById(R.id.linearPayment)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.jabong_credits_applied));
                break;
            // Failure notice; the right button only dismisses.
            case DIALOG_ID_APPLY_JABONG_CREDITS_FAILURE:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                (mRootView.findViewById(R.id.linearPayment)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getString(R.string.jabong_credits_not_applied));
                break;
            // The progress variant for credits, with no buttons, mirroring the voucher progress
            // case.
            case DIALOG_ID_PROGRESS_JABONG_CREDITS:
                setRootLayoutParams(mRootView);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.apply_jabong_credits));
                (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
                (mRootView.findViewById(R.id.layout_progressing_pincode)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.txtv_progress)).setText("Applying Rs." + voucherCode + " Jabong credits and updating your cart total");
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        imgWheel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_indefinitely));
                    }

                });
                break;
            // Two buttons relabelled for going back to the cart or trying again.
            case DIALOG_ID_PAYMENT_FAILURE:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                ((TextView) mRootView.findViewById(R.id.btn_dialog_left_orange)).setText("Back to Cart");
                ((TextView) mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setText("Try Again");
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Oops!");
                ((TextView) mRootView.findViewById(R.id.txtv_common_dialogs)).setGravity(Gravity.LEFT);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.linear_dialog_root)).setClickable(false);
                (mRootView.findViewById(R.id.linear_dialog_root)).setEnabled(false);
                break;
            // Same as the payment-failure case except the message keeps the layout's default
            // gravity.
            case DIALOG_ID_NETBANKING_PAYMENT_FAILURE:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, true, false);
                ((TextView) mRootView.findViewById(R.id.btn_dialog_left_orange)).setText("Back to Cart");
                ((TextView) mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setText("Try Again");
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Oops!");
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                (mRootView.findViewById(R.id.linear_dialog_root)).setClickable(false);
                (mRootView.findViewById(R.id.linear_dialog_root)).setEnabled(false);
                break;
            // Single right button that reports DIALOG_EVENT_PAYMENT_LIMIT_EXCEEDED; outside taps
            // are disabled as for payment failure.
            case DIALOG_ID_RETRY_LIMIT_EXCEEDED:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setText("Back to Cart");
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Oops!");
                ((TextView) mRootView.findViewById(R.id.txtv_common_dialogs)).setGravity(Gravity.LEFT);
                (mRootView.findViewById(R.id.linear_dialog_root)).setClickable(false);
                (mRootView.findViewById(R.id.linear_dialog_root)).setEnabled(false);
                break;
            // Single right button that reports DIALOG_EVENT_AUTO_LOGIN_FAILED; outside taps are
            // disabled.
            case DIALOG_ID_AUTO_LOGIN_FAILED:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                ((TextView) mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setText("Ok");
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Oops!");
                ((TextView) mRootView.findViewById(R.id.txtv_common_dialogs)).setGravity(Gravity.LEFT);
                (mRootView.findViewById(R.id.linear_dialog_root)).setClickable(false);
                (mRootView.findViewById(R.id.linear_dialog_root)).setEnabled(false);
                break;
            // The message is HTML from resources with links that open outside the app and close
            // the dialog.
            case DIALOG_ID_APPLY_VOUCHER_FAILED:
                setRootLayoutParams(mRootView);
                setButtonVisibilities(mRootView, false, true);
                (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Voucher not applied!");
                TextView voucherFailedText = mRootView.findViewById(R.id.txtv_common_dialogs);

                // Html.fromHtml turns anchor tags into URLSpan objects, which the movement method
                // below looks for.
                voucherFailedText.setText(Html.fromHtml(getResources().getString(R.string.apply_voucher_failed)));
                voucherFailedText.setGravity(Gravity.LEFT);
                voucherFailedText.setClickable(true);
                voucherFailedText.setEnabled(true);
                voucherFailedText.setFocusableInTouchMode(true);
                // Tapping a link in the message opens it and closes the dialog
                voucherFailedText.setMovementMethod(new LinkMovementMethod() {
                    @Override
                    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                        // Only DOWN and UP are examined; MOVE and other actions go to the default
                        // handling.
                        int action = event.getAction();

                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();

                            // Turns view coordinates into text-layout coordinates; for example a
                            // touch at x 50 with 10 pixels of left padding and no scroll gives x
                            // 40.
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            // Finds the text line at that height, then the character offset
                            // nearest the horizontal position.
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            // Spans covering that single character, so a touch beside a link's
                            // text does not count as a hit.
                            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                            if (link.length != 0) {
                                if (action == MotionEvent.ACTION_UP) {
                                    // Only URL spans launch; other clickable spans are still
                                    // consumed on UP without any action.
                                    if (link[0] instanceof URLSpan) {
                                        URLSpan urlSpan = (URLSpan) link[0];
                                        // The Intent carries only the link URL as its data.
                                        Intent i = new Intent();
                                        i.setData(Uri.parse(urlSpan.getURL()));
                                        startActivity(i);

                                        // Closes the dialog once the link has been handed to
                                        // startActivity.
                                        CommonDialog.this.dismiss();
                                    }
                                } else if (action == MotionEvent.ACTION_DOWN) {
                                    // On DOWN the link text is selected to highlight it until the
                                    // finger lifts.
                                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                                }
                                // Consuming both DOWN and UP over a link keeps the default link
                                // handling from firing a second time.
                                return true;
                            }

                            // A touch away from any link clears an earlier highlight.
                            Selection.removeSelection(buffer);
                        }
                        return super.onTouchEvent(widget, buffer, event);
                    }
                });
                // Focusable after the movement method is set so the selection highlight can show.
                voucherFailedText.setFocusable(true);
                break;

        }

        // The same root is returned whatever the id, shaped by the case that ran.
        return mRootView;
    }

    /**
     * Hides the simple message and shows the guest email section prefilled from checkOutDetails.
     * The button bar ends up visible because the later of the two layout_buttons calls wins.
     */
    private void triggerContinueAsGuest(View mRootView) {
        (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.continue_as_a_guest));
        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_dialog_continue_as_guest)).setVisibility(View.VISIBLE);
        ((EditText) mRootView.findViewById(R.id.edittext_guest)).setText(checkOutDetails.getEmail());
    }

    /**
     * Shows the member login section and makes the forgot-password link clickable; that link
     * reports DIALOG_EVENT_SHOW_FORGOT_PASSWORD and closes. The button bar ends up visible.
     */
    private void triggerContinueAsMemberDialog(View mRootView) {
        (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.continue_as_a_member));
        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.txtv_forgot_password)).setOnClickListener(this);
        (mRootView.findViewById(R.id.layout_dialog_continue_as_member)).setVisibility(View.VISIBLE);
    }

    /**
     * Two buttons over the simple message.
     */
    private void triggerLogoutDialog(View mRootView) {
        setButtonVisibilities(mRootView, true, false);
        (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
        ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText(getResources().getString(R.string.log_out));
        (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);

    }

    /**
     * Used by both forgot-password ids; the email prefill runs only when a CheckoutDetails with an
     * email is present, so it also works without data.
     */
    private void triggerForgotPasswordDialog(View mRootView) {
        mRootView.findViewById(R.id.common_dialog_divider_buttons).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Forgot Password");
        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_edt)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_forgot_password)).setVisibility(View.VISIBLE);
        if (checkOutDetails != null && checkOutDetails.getEmail() != null) {
            edtForgotPasswordEmail.setText(checkOutDetails.getEmail());
        }

    }

    /**
     * When both flags are true the two-button branch wins; when both are false nothing changes and
     * the XML visibility stays.
     */
    private void setButtonVisibilities(View mRootView, boolean isDoubleButtonLayout, boolean isSingleButtonLayoutWithRightButton) {
        if (isDoubleButtonLayout) {
            (mRootView.findViewById(R.id.btn_dialog_left_orange)).setVisibility(View.VISIBLE);
            (mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setVisibility(View.VISIBLE);
        } else if (isSingleButtonLayoutWithRightButton) {
            (mRootView.findViewById(R.id.btn_dialog_right_semi_orange)).setVisibility(View.VISIBLE);
            (mRootView.findViewById(R.id.btn_dialog_left_orange)).setVisibility(View.GONE);
            // With the left button gone, its left margin would push the lone right button off
            // centre, so it is zeroed on the existing params and set again to trigger a relayout.
            Button rightButton = mRootView.findViewById(R.id.btn_dialog_right_semi_orange);
            LinearLayout.LayoutParams rightButtonParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            rightButtonParams.leftMargin = 0;
            rightButton.setLayoutParams(rightButtonParams);

        }
    }

    /**
     * Dispatches first on the tapped view and then on mDialogId. Cases left out fall through the
     * inner switch and do nothing, so the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        // R.id values as case labels compile only while they are constants, which holds in an
        // application module.
        switch (v.getId()) {

            // Left button: mostly cancel actions, plus the cart return after payment failure and
            // the connectivity-checked path.
            case R.id.btn_dialog_left_orange:
                switch (mDialogId) {

                    case DIALOG_ID_OFFER:
                    case DIALOG_ID_PIN_CODE_PROGRESS:
                    case DIALOG_ID_ADD_TO_CART:
                    case DIALOG_ID_ERROR_ADD_TO_CART:
                        dismiss();
                        break;
                    // Clears the saved pin code and drops the editor, so onDestroyView will not
                    // save what was typed.
                    case DIALOG_ID_ENTER_PIN_CODE:
                        mPrefrenceEditorr.putString("pincode", "");
                        mPrefrenceEditorr.commit();
                        mPrefrenceEditorr = null;
                        dismiss();
                        break;
                    case DIALOG_ID_PASSWORD_ERROR_CHECKOUT:
                    case DIALOG_ID_LOCAL_ADD_TO_SHORTLIST:
                    case DIALOG_ID_ADD_TO_SHORTLIST:
                        dismiss();
                        break;
                    // Checks connectivity first; when offline it shows a toast and leaves the
                    // dialog open.
                    case DIALOG_ID_APPLY_JABONG_CREDITS:
                    case DIALOG_ID_LOCAL_ERROR_ADD_TO_SHORTLIST:
                        if (Utils.isInternetAvailable(v.getContext())) {
                            // The fallback casts the host activity to BaseActivity, which throws
                            // if the host is of another type.
                            if (mEventHandler == null)
                                mEventHandler = (BaseActivity) getActivity();
                            // Passes a literal event code rather than a named constant from
                            // Constants.
                            mEventHandler.onEvent(10, null);
                            dismiss();
                        } else {
                            Toast.makeText(v.getContext(), "Please Check your network connection", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case DIALOG_ID_APPLY_VOUCHER:
                        dismiss();
                        break;
                    case DIALOG_ID_LOGOUT:
                        dismiss();
                        break;
                    case DIALOG_ID_FORGOT_PASSWORD_LOGIN:
                        dismiss();
                        break;
                    // Both payment-failure ids send the user back to the cart through
                    // DIALOG_EVENT_SEND_TO_CART.
                    case DIALOG_ID_PAYMENT_FAILURE:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_SEND_TO_CART, null);
                        dismiss();
                        break;
                    case DIALOG_ID_NETBANKING_PAYMENT_FAILURE:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_SEND_TO_CART, null);
                        dismiss();
                        break;
                    case DIALOG_ID_CONTINUE_AS_GUEST:
                    case DIALOG_ID_CONTINUE_AS_MEMBER:
                    case DIALOG_ID_FORGOT_PASSWORD:
                        dismiss();
                        break;

                }
                break;
            // Right button: the confirm or submit action for most ids.
            case R.id.btn_dialog_right_semi_orange:

                switch (mDialogId) {
                    case DIALOG_ID_RESPONSE_JABONG_CREDITS:
                    case DIALOG_ID_APPLY_JABONG_CREDITS_FAILURE:
                        dismiss();
                        break;
                    // Confirms logout by forwarding a literal event code, then closes.
                    case DIALOG_ID_LOGOUT:
                        mEventHandler.onEvent(30, null);
                        dismiss();
                        break;
                    // An empty amount shows a toast and keeps the dialog open; otherwise the raw
                    // text goes out with DIALOG_EVENT_APPLY_JABONG_CREDITS.
                    case DIALOG_ID_APPLY_JABONG_CREDITS:
                        if (!StringUtils.isNullOrEmpty(edtVoucher.getText().toString())) {
                            mEventHandler.onEvent(Constants.DIALOG_EVENT_APPLY_JABONG_CREDITS, edtVoucher.getText().toString());
                            dismiss();
                        } else
                            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_your_jabong_credits), Toast.LENGTH_LONG).show();
                        break;
                    // The trimmed email is forwarded without any check here, so an empty string
                    // can be sent.
                    case DIALOG_ID_FORGOT_PASSWORD_LOGIN:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_FORGOT_PASSWORD, edtForgotPasswordEmail.getText().toString().trim());
                        dismiss();
                        break;
                    case DIALOG_ID_SIZES:
                        break;
                    case DIALOG_ID_PASSWORD_ERROR_CHECKOUT:
                        dismiss();
                        break;
                    // Dismisses first, then finishes the host activity, so getActivity must still
                    // return it at this point.
                    case DIALOG_ID_FORGOT_PASSWORD_RESPONSE:
                        dismiss();
                        getActivity().finish();
                        break;
                    case DIALOG_ID_APPLY_VOUCHER_FAILURE:
                        dismiss();
                        break;
                    case DIALOG_ID_OFFER:
                        dismiss();
                        break;
                    case DIALOG_ID_PAYMENT_FAILURE:
                    case DIALOG_ID_NETBANKING_PAYMENT_FAILURE:
                        dismiss();
                        break;
                    // Reports the web error to the handler when there is one, then closes in both
                    // branches.
                    case DIALOG_ID_COMMON_WEB_ERROR:
                        if (mEventHandler != null) {
                            mEventHandler.onEvent(Constants.DIALOG_ID_COMMON_WEB_ERROR, null);
                            dismiss();
                        } else
                            dismiss();
                        break;
                    // With a handler, only the event is sent and the dialog stays until the
                    // handler closes it; without one, it just dismisses.
                    case DIALOG_ID_COMMON_ERROR:
                        if (mEventHandler != null) {
                            mEventHandler.onEvent(Constants.DIALOG_ID_COMMON_ERROR, null);
                        } else
                            dismiss();
                        break;
                    case DIALOG_ID_EMAIL_ERROR_CHECKOUT:
                        dismiss();
                        break;
                    // Validation runs on trimmed text, while the CheckoutDetails receives the raw
                    // field text; the dialog is not dismissed here.
                    case DIALOG_ID_CONTINUE_AS_MEMBER:
                        if (ValidationUtils.isFormValid(edtMemberEmail.getText().toString().trim(), edtMemberPassword.getText().toString().trim(), ((BaseActivity) getActivity()))) {
                            CheckoutDetails member_details = new CheckoutDetails();
                            member_details.setEmail(edtMemberEmail.getText().toString());
                            member_details.setPassword(edtMemberPassword.getText().toString());
                            mEventHandler.onEvent(Constants.DIALOG_EVENT_CHECKOUT_AS_MEMBER, member_details);
                        }
                        break;
                    case DIALOG_ID_RETRY_LIMIT_EXCEEDED:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_PAYMENT_LIMIT_EXCEEDED, null);
                        dismiss();
                        break;
                    case DIALOG_ID_AUTO_LOGIN_FAILED:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_AUTO_LOGIN_FAILED, null);
                        dismiss();
                        break;
                    // An empty or blank pin code leaves the dialog open and does nothing.
                    case DIALOG_ID_ENTER_PIN_CODE:
                        if (StringUtils.isNullOrEmpty(edtPincode.getText().toString().trim()))
                            break;

                        // Clears the stored pin code and drops the editor before reporting, so
                        // onDestroyView will not store this value; the host activity must
                        // implement CommonEventHandler.
                        mPrefrenceEditorr.putString("pincode", "");
                        mPrefrenceEditorr.commit();
                        mPrefrenceEditorr = null;
                        ((CommonEventHandler) getActivity()).onEvent(Constants.DIALOG_EVENT_ENTER_PIN_CODE, edtPincode.getText().toString());
                        break;
                    // Retry is sent to the host activity, not to mEventHandler, and the dialog is
                    // not dismissed here.
                    case DIALOG_ID_PIN_CODE_PROGRESS:
                        ((CommonEventHandler) getActivity()).onEvent(Constants.DIALOG_EVENT_PIN_CODE_PROGRESS, null);
                        break;
                    case DIALOG_ID_ADD_TO_CART:
                    case DIALOG_ID_ERROR_ADD_TO_CART:
                        dismiss();
                        break;
                    case DIALOG_ID_ADD_TO_SHORTLIST:
                        // Confirms the shortlist add through DIALOG_EVENT_ADD_TO_SHORTLIST before
                        // closing.
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_ADD_TO_SHORTLIST, null);
                        dismiss();
                        break;
                    case DIALOG_ID_LOCAL_ADD_TO_SHORTLIST:
                        dismiss();
                        break;
                    case DIALOG_ID_LOCAL_REPEAT_SHORTLIST:
                        dismiss();
                        break;
                    case DIALOG_ID_LOCAL_ERROR_ADD_TO_SHORTLIST:
                        dismiss();
                        break;
                    // Forwards a literal event code before closing.
                    case DIALOG_ID_SHOW_ERROR_MSG:
                        mEventHandler.onEvent(13, null);
                        dismiss();
                        break;
                    case DIALOG_ID_INVALID_EMAIL_ID:
                        dismiss();
                        break;
                    case DIALOG_ID_EMPTY_EMAIL_ID:
                        dismiss();
                        break;
                    // An empty code does nothing and keeps the dialog open, with no toast.
                    case DIALOG_ID_APPLY_VOUCHER:
                        if (!StringUtils.isNullOrEmpty(edtVoucher.getText().toString())) {
                            mEventHandler.onEvent(Constants.DIALOG_EVENT_APPLY_VOUCHER, edtVoucher.getText().toString());
                            dismiss();
                        }
                        break;
                    // The quantity dialog hides its buttons and answers through its list listener,
                    // so there is nothing to do here.
                    case DIALOG_ID_CART_QUANTITY:
                        break;
                    case DIALOG_ID_REMOVE_VOUCHER:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_REMOVE_VOUCHER, null);
                        dismiss();
                        break;
                    case DIALOG_ID_RESPONSE_VOUCHER:
                        mEventHandler.onEvent(Constants.DIALOG_EVENT_APPLY_VOUCHER_RESPONSE, null);
                        dismiss();
                        break;
                    case DIALOG_ID_APPLY_VOUCHER_FAILED:
                        dismiss();
                        break;
                }
                break;
            // Sizing-info link of the size dialog: asks the handler to show size details, then
            // closes.
            case R.id.txtv_sizing_info:
                mEventHandler.onEvent(Constants.DIALOG_EVENT_SIZES, null);
                dismiss();
                break;
            // Forgot-password link of the member dialog.
            case R.id.txtv_forgot_password:
                mEventHandler.onEvent(Constants.DIALOG_EVENT_SHOW_FORGOT_PASSWORD, null);
                dismiss();
                break;
            // A tap outside the content closes the dialog only when it is cancelable; some ids
            // disable this root so the tap never arrives.
            case R.id.linear_dialog_root:
                if (isCancelable())
                    dismiss();
                break;
            // The two checkout-option buttons each report their choice and close.
            case R.id.btn_continue_as_guest:
                mEventHandler.onEvent(Constants.DIALOG_EVENT_CONTINUE_AS_GUEST, null);
                dismiss();
                break;
            case R.id.btn_continue_as_member:
                mEventHandler.onEvent(Constants.DIALOG_EVENT_CONTINUE_AS_MEMBER, null);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Centres the content with side margins, hides the button bar and shows the size section plus
     * a clickable sizing-info link.
     */
    private void triggerOpenSizeDialog(View mRootView) {

        LinearLayout mainLayout = mRootView.findViewById(R.id.linearRootDialog);
        LinearLayout.LayoutParams rootPrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int side_margin = (int) getResources().getDimension(R.dimen.root_dialog_margin_left);
        rootPrams.setMargins(side_margin, 0, side_margin, 0);
        rootPrams.gravity = Gravity.CENTER;
        mainLayout.setLayoutParams(rootPrams);

        (mRootView.findViewById(R.id.layout_buttons)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.common_dialog_divider_buttons)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.layout_dialog_simple_message)).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.layout_sizes)).setVisibility(View.VISIBLE);
        RelativeLayout mChartHeader = mRootView.findViewById(R.id.relativeLayoutSize);
        ((TextView) mRootView.findViewById(R.id.title_common_dialog)).setText("Select Size");
        TextView sizingInfoTxt = mRootView.findViewById(R.id.txtv_sizing_info);
        sizingInfoTxt.setVisibility(View.VISIBLE);
        sizingInfoTxt.setText("Size info");
        sizingInfoTxt.setOnClickListener(this);

    }

    /**
     * Adds the fragment with a null tag and commitAllowingStateLoss, so showing after the host has
     * saved its state does not throw, but the add can be lost if that state is restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, null);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Only delegates; cancelling reports nothing to the handler.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Returns the value last given to setIndex, or 0 if it was never set.
     */
    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Runs whenever the view is torn down, including after a dismiss, and is where an unsubmitted
     * pin code gets saved.
     */
    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the old Dialog from sending
        // a dismiss when only the view is being destroyed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        // The editor is still set only if neither pin-code button ran. Example: the user types
        // 123456 and taps outside, so 123456 is saved; after either button the pin code stays
        // cleared.
        if (edtPincode != null && mPrefrenceEditorr != null) {
            mPrefrenceEditorr.putString("pincode", edtPincode.getText().toString().trim());
            mPrefrenceEditorr.commit();
            mPrefrenceEditorr = null;
        }
        super.onDestroyView();
    }

    /**
     * Adds no state of its own; handler and data are not saved, so they do not survive recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Meets the CommonEventHandler contract, but events sent to the dialog itself are ignored.
     */
    @Override
    public void onEvent(int event, Object data) {
    }

    /**
     * Replaces linearRootDialog's XML params with wrap-content, centred params and equal side
     * margins; the int cast drops the fraction, so 16.8 pixels gives 16.
     */
    private void setRootLayoutParams(View mRootView) {
        LinearLayout mainLayout = mRootView.findViewById(R.id.linearRootDialog);
        LinearLayout.LayoutParams rootPrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int side_margin = (int) getResources().getDimension(R.dimen.root_dialog_margin_left);
        rootPrams.setMargins(side_margin, 0, side_margin, 0);
        rootPrams.gravity = Gravity.CENTER;
        mainLayout.setLayoutParams(rootPrams);
    }

    // IBinder methods below are no-op stubs.
    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
    }

    /**
     * Does nothing and never throws.
     */
    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
    }

    /**
     * Reports that this binder does not answer pings.
     */
    @Override
    public boolean pingBinder() {
        return false;
    }

    /**
     * Always reports the binder as not alive.
     */
    @Override
    public boolean isBinderAlive() {
        return false;
    }

    /**
     * Null means no local interface is offered for any descriptor.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    /**
     * Returns null for the interface descriptor.
     */
    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return null;
    }

    /**
     * Returning false reports every transaction as not handled.
     */
    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    /**
     * Registers nothing, so no death recipient is ever called.
     */
    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
    }

    /**
     * Returns false, reporting that no recipient was registered.
     */
    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return false;
    }

    // Abstract in the full framework jar the build compiles against.
    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                             android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) {
    }
}
