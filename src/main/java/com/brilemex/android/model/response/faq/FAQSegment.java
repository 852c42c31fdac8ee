/*
 * Groups FAQ questions under a segment name. The list is held by reference and may be null when no
 * content has been set.
 */
package com.brilemex.android.model.response.faq;

import java.util.ArrayList;

/**
 * A named group of FAQ questions.
 */
public class FAQSegment {
    private String name;
    private ArrayList<Question> content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Question> getContent() {
        return content;
    }

    public void setContent(ArrayList<Question> content) {
        this.content = content;
    }
}
