/*
 * Extends the platform SearchView so that, after the base class has collapsed or expanded the
 * view, the single registered listener of that kind is called. Each setter replaces the earlier
 * listener, and passing null turns the callback off.
 */
package com.brilemex.android.view.widget;

import android.content.Context;
import android.widget.SearchView;

/**
 * The action bar's search view. It tells its listeners when it collapses back to the search
 * icon and when it expands into the query field.
 */
public class JabongSearchView extends SearchView {

    public interface OnSearchViewCollapsedEventListener {
        void onSearchViewCollapsed();
    }

    public interface OnSearchViewExpandedEventListener {
        void onSearchViewExpanded();
    }

    private OnSearchViewCollapsedEventListener mCollapsedListener;
    private OnSearchViewExpandedEventListener mExpandedListener;

    public JabongSearchView(Context context) {
        super(context);
    }

    public void setOnSearchViewCollapsedEventListener(OnSearchViewCollapsedEventListener listener) {
        mCollapsedListener = listener;
    }

    public void setOnSearchViewExpandedEventListener(OnSearchViewExpandedEventListener listener) {
        mExpandedListener = listener;
    }

    @Override
    public void onActionViewCollapsed() {
        // The base class runs first, so the listener sees the view already collapsed.
        super.onActionViewCollapsed();
        if (mCollapsedListener != null) {
            mCollapsedListener.onSearchViewCollapsed();
        }
    }

    @Override
    public void onActionViewExpanded() {
        // Likewise, the listener runs only after the query field has expanded.
        super.onActionViewExpanded();
        if (mExpandedListener != null) {
            mExpandedListener.onSearchViewExpanded();
        }
    }
}
