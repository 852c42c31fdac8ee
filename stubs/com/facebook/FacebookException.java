// Stand-in for the Facebook SDK's exception: a sign-in or Graph request that failed.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
