// Stand-in for the RefreshActionItem widget: a menu item's action view showing the item's icon
// (or its title when it has none) with a count badge, and reporting taps to its listener.
package com.manuelpeinado.refreshactionitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class RefreshActionItem extends FrameLayout implements View.OnClickListener {

    public interface RefreshActionListener {
        void onRefreshButtonClick(RefreshActionItem sender);
    }

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mBadge;
    private RefreshActionListener mListener;

    public RefreshActionItem(Context context) {
        this(context, null);
    }

    public RefreshActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reach only FrameLayout, so no style attribute of the widget is read. The badge is
     * always a red oval at the top end, and no progress indicator is ever shown, unlike the
     * library's refresh button, which can show progress.
     */
    public RefreshActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(8);
        setMinimumWidth(dp(48));
        setPadding(pad, 0, pad, 0);

        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mTitle = new TextView(context);
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        GradientDrawable badgeShape = new GradientDrawable();
        badgeShape.setShape(GradientDrawable.OVAL);
        badgeShape.setColor(Color.RED);
        mBadge = new TextView(context);
        mBadge.setBackground(badgeShape);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setMinWidth(dp(16));
        mBadge.setMinHeight(dp(16));
        mBadge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeParams.topMargin = dp(6);
        addView(mBadge, badgeParams);

        setClickable(true);
        setOnClickListener(this);
    }

    /** Shows the item's icon, or its title when it has no icon, and takes the item's id. */
    public void setMenuItem(MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(icon != null ? VISIBLE : GONE);
        mTitle.setText(menuItem.getTitle());
        mTitle.setVisibility(icon != null ? GONE : VISIBLE);
        setContentDescription(menuItem.getTitle());
        setId(menuItem.getItemId());
    }

    public void setRefreshActionListener(RefreshActionListener listener) {
        mListener = listener;
    }

    public void showBadge(String text) {
        mBadge.setText(text);
        mBadge.setVisibility(VISIBLE);
    }

    public void hideBadge() {
        mBadge.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onRefreshButtonClick(this);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
