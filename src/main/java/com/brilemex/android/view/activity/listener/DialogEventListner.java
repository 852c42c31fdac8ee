/*
 * Callback contract through which a dialog hands back an untyped data object.
 */
package com.brilemex.android.view.activity.listener;

public interface DialogEventListner {
	void onDialogEvent(Object data);
}
