package com.brilemex.android.model.response.login;

/**
 * Reply to a forgot-password request. The screen shows its "message", read from the raw JSON.
 */
public class ForgotPassword {
}
