/*
 * Contract for screens that refresh from a ServiceResponse and return a string.
 */
package com.brilemex.android.view.activity.listener;

import com.brilemex.android.model.response.ServiceResponse;

public interface IScreenView {
	String updateUi(ServiceResponse _response);
}
