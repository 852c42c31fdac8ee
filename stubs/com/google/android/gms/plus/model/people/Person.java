// Stand-in for the Google+ profile of the connected account (PlusClient.getCurrentPerson).
package com.google.android.gms.plus.model.people;

public class Person {

    private final String mId;
    private final String mDisplayName;
    private final String mGender;

    public Person(String id, String displayName, String gender) {
        mId = id;
        mDisplayName = displayName;
        mGender = gender;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /** As the account setting gives it, e.g. "male". */
    public String getGender() {
        return mGender;
    }
}
