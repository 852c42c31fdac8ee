/*
 * Callback contract passing a selected filter name and the list of chosen Facet options.
 */
package com.brilemex.android.view.activity.listener;

import com.brilemex.android.model.response.product.Facet;

import java.util.ArrayList;

public interface FilterListener {
 
	void filterCallBack(String _selectedFilter, ArrayList<Facet> _selectedOptionsList);
}
