package com.brilemex.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of catalog cells on the catalog screen (catalog_fragment_items_grid).
 */
public class CatalogGridView extends GridView {

    public CatalogGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
