/*
 * Validates the typed e-mail on the device, posts it, and turns the answer's message into a
 * dialog. The validation texts come from getMessageModel(), so the init data's message model must
 * be available when submit is pressed. Only event 15 is handled, and its progress dialog is
 * removed there.
 */
package com.brilemex.android.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.staticContent.EmailValidation;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.dialog.CommonDialog;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the shop to mail a password reset link (event 15) and shows its answer in the
 * "Check Your Email" dialog, whose OK closes this screen.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Forgot Password");
        mEdtEmail = findViewById(R.id.edt_forgot_email);
        findViewById(R.id.btn_forgot_submit).setOnClickListener(this);
    }

    /** The same checks and regex as the login form, with the init data's forgot-password texts. */
    private boolean isFormValid(String email) {
        EmailValidation messages = getMessageModel().getEmail();
        // The e-mail is trimmed in onClick, so input of spaces alone counts as blank. Each failure
        // shows its own text after the model's title: title T and blank text B show "T : B".
        if (email.equals("")) {
            showCommonError(messages.getTitle() + " : " + messages.getForgotPasswordForm().getBlank());
            return false;
        } else if (!Utils.checkEmailValidation(email, Constants.EMAIL_REGEX)) {
            showCommonError(messages.getTitle() + " : " + messages.getForgotPasswordForm().getInvalid());
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The trimmed value is both validated and posted.
        String email = mEdtEmail.getText().toString().trim();
        if (isFormValid(email)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("email", email);
            showProgressDialog(getString(R.string.progress_message));
            postData(getTagBaseUrl() + "customer/forgot-password", 15, params, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        if (response.getEventType() == 15) {
            removeProgressDialog();
            try {
                CommonDialog commonDialog = new CommonDialog(this);
                Bundle bundle = new Bundle();
                // The message is read from the raw JSON. A parse failure, a missing "message" key
                // or any error while building the dialog falls back to the common error text.
                bundle.putString("dialog_data", new JSONObject(response.getJsonString()).getString("message"));
                bundle.putInt("dialog_id", CommonDialog.DIALOG_ID_FORGOT_PASSWORD_RESPONSE);
                commonDialog.setArguments(bundle);
                commonDialog.show(getSupportFragmentManager(), "forgot_password_response");
            } catch (Exception e) {
                showCommonError(getString(R.string.common_error_msg));
            }
        }
        return null;
    }
}
