/*
 * Holds the list of FAQSegment entries, passed in and out by reference through a plain getter and
 * setter.
 */
package com.brilemex.android.model.response.faq;

import java.util.ArrayList;

public class FAQ {
    private ArrayList<FAQSegment> faq;

    public ArrayList<FAQSegment> getFaq() {
        return faq;
    }

    public void setFaq(ArrayList<FAQSegment> faq) {
        this.faq = faq;
    }
}
