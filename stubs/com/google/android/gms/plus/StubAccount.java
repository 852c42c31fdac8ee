// Stand-in setting for the Google+ sign-in stand-in: the account that "signs in", as
// "email|id|name|gender". PlusClient.connect connects with it; when it is null the connection
// fails with ConnectionResult.CANCELED. It starts from the system property "stub.plus.account";
// tests set it by code.
package com.google.android.gms.plus;

public final class StubAccount {

    public static volatile String account = System.getProperty("stub.plus.account");

    private StubAccount() {
    }
}
