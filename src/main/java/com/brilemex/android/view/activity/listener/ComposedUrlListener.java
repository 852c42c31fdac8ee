/*
 * Callback contract delivering a composed message string together with its request type.
 */
package com.brilemex.android.view.activity.listener;

public interface ComposedUrlListener {
     
	void onComposedUrl(String _message, int requestType);
}
