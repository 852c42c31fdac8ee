/*
 * Callback contract reporting a refine option string together with its facet id.
 */
package com.brilemex.android.view.activity.listener;

public interface RefineDialogListener {
	void onRefineEventCallBack(String _option, int facetId);
}
