package com.brilemex.android.model.response.login;

/**
 * Reply to a logout. Callers read only its success.
 */
public class LogoutResponse {
}
