/*
 * Callback contract reporting a checkbox's id and its new checked state.
 */
package com.brilemex.android.view.activity.listener;

public interface CheckboxChangeListener {

    void onChangeCheckbox(int _checkboxId,boolean _status);


}
