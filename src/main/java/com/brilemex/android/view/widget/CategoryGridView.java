package com.brilemex.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of product cells on the category and search screens (fragment_items_grid).
 */
public class CategoryGridView extends GridView {

    public CategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
