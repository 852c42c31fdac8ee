package com.brilemex.android.model.response.product;

/**
 * One choice of a picker list, known by its label (e.g. a gender on the sign-up form).
 */
public class SortOption {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
