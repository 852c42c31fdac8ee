package com.brilemex.android.model.response.login;

/**
 * Reply to an API session request. Callers read only its success.
 */
public class ApiSession {
}
