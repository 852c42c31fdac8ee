package com.brilemex.android.utils;

import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.view.activity.BaseActivity;

/**
 * Checks of the sign-in fields against the server's validation messages.
 */
public class ValidationUtils {

    /**
     * Checks an e-mail and password as the sign-in form does: e-mail present and well formed,
     * password present and within the length limits of the init data. The first failure is shown
     * through the activity and gives false.
     */
    public static boolean isFormValid(String email, String password, BaseActivity activity) {
        StaticMessage messages = activity.getMessageModel();
        String emailTitle = messages.getEmail().getTitle() + Constants.SUFFIX;
        String passwordTitle = messages.getPassword().getTitle() + Constants.SUFFIX;
        if (StringUtils.isNullOrEmpty(email)) {
            activity.showCommonError(emailTitle + messages.getEmail().getLoginForm().getBlank());
            return false;
        }
        if (!Utils.checkEmailValidation(email, Constants.EMAIL_REGEX)) {
            activity.showCommonError(emailTitle + messages.getEmail().getLoginForm().getInvalid());
            return false;
        }
        if (StringUtils.isNullOrEmpty(password)) {
            activity.showCommonError(passwordTitle + messages.getPassword().getLoginForm().getBlank());
            return false;
        }
        int minChar = messages.getPassword().getLoginForm().getMin_char();
        if (password.length() < minChar) {
            activity.showCommonError(passwordTitle + messages.getPassword().getLoginForm().getMin_length()
                    .replace("%C%", "" + minChar));
            return false;
        }
        int maxChar = messages.getPassword().getLoginForm().getMax_char();
        if (password.length() > maxChar) {
            activity.showCommonError(passwordTitle + messages.getPassword().getLoginForm().getMax_length()
                    .replace("%C%", "" + maxChar));
            return false;
        }
        return true;
    }
}
