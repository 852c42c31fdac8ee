/*
 * Places children in rows that wrap at the available width and skips children that are GONE.
 * onMeasure and onLayout apply the same wrapping rule, so rows break at the same children when
 * layout gets the width that measuring resolved. Both count each child's margins into its size,
 * and the pixel gap from GAP_DP sits between neighbours and between rows.
 */
package com.brilemex.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit,
 * as the refine screen's bubbles of chosen filters need. Children keep their margins, and a
 * small gap separates neighbours and rows.
 */
public class FlowLayout extends ViewGroup {

    private static final int GAP_DP = 4;

    private final int mGap;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GAP_DP in pixels: at density 2.0 the gap is 8 px, at 1.5 it is 6 px.
        mGap = Math.round(GAP_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit all children stay on one row; otherwise a row may fill the width
        // inside the padding.
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowsHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this view's padding and the child's margins from
            // the specs before measuring.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds one, so a child wider than the row
            // gets a row of its own instead of leaving an empty row. Example: limit 300, gap 8,
            // row at 200, child 100 gives 308 > 300, so a new row starts.
            if (rowWidth > 0 && rowWidth + mGap + childWidth > maxRowWidth) {
                rowsHeight += rowHeight + mGap;
                rowWidth = 0;
                rowHeight = 0;
            }
            // The gap goes before every child except a row's first.
            rowWidth += (rowWidth > 0 ? mGap : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            widest = Math.max(widest, rowWidth);
        }
        // The width is the widest row, not the limit, so a wrap_content parent can shrink to the
        // content.
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = rowsHeight + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Child positions are relative to this view, so the right edge is its width less the right
        // padding.
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as onMeasure: x already holds the row width plus one gap, so x +
            // childWidth > right matches rowWidth + gap + childWidth > limit.
            if (x > left && x + childWidth > right) {
                x = left;
                y += rowHeight + mGap;
                rowHeight = 0;
            }
            // The margins offset the child, but its box uses only its measured size.
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            x += childWidth + mGap;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast each child's params to MarginLayoutParams, so any other kind
        // is rejected and converted.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the params already carry them; plain params get zero margins.
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
