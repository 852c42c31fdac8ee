// Stand-in setting for the Facebook sign-in stand-ins: the account that "signs in", as
// "email|id|name|gender". LoginManager signs in with it and GraphRequest's "me" answers with it;
// when it is null a sign-in reports a cancel. It starts from the system property
// "stub.facebook.account"; tests set it by code.
package com.facebook;

public final class StubAccount {

    public static volatile String account = System.getProperty("stub.facebook.account");

    private StubAccount() {
    }

    /** The account split into email, id, name and gender; null for null. */
    public static String[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] fields = value.split("\\|", -1);
        if (fields.length != 4) {
            throw new FacebookException("An account is email|id|name|gender, not " + value);
        }
        return fields;
    }
}
