// Stand-in for the ankri Switch widget (a two-state switch): a checkable button whose text is
// android:textOn when checked and android:textOff when not.
package de.ankri.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Switch extends CompoundButton {

    private static final int[] ATTRS = {android.R.attr.textOn, android.R.attr.textOff};

    private CharSequence mTextOn;
    private CharSequence mTextOff;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        mTextOn = a.getText(0);
        mTextOff = a.getText(1);
        a.recycle();
        showState();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        showState();
    }

    private void showState() {
        CharSequence text = isChecked() ? mTextOn : mTextOff;
        if (text != null) {
            setText(text);
        }
    }
}
