/*
 * Paints a divider after each laid-out child of a RecyclerView and reserves matching space, so the
 * divider does not overlap item content. The constructor reads the theme drawable once.
 * getItemOffsets adds the drawable's intrinsic height (vertical) or width (horizontal) after each
 * item, and onDraw fills that gap. Both callbacks do nothing when the theme gives no divider.
 */
package io.bridarel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the items of a RecyclerView.
 * setLeft(px) insets the divider from the start of each item (vertical lists).
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A one-element attribute array, so the drawable is read at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    private Drawable divider;
    private int orientation;
    private int left = 0;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled after use. The drawable was taken out before this, so it
        // stays usable.
        a.recycle();
        this.orientation = orientation;
    }

    /**
     * @param left inset of the divider in px
     */
    public void setLeft(int left) {
        this.left = left;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Any orientation value other than VERTICAL is drawn horizontally.
        if (orientation == LinearLayoutManager.VERTICAL) {
            _drawVertical(c, parent);
        } else {
            _drawHorizontal(c, parent);
        }
    }

    private void _drawVertical(Canvas c, RecyclerView parent) {
        // Only the vertical case uses left. For example, padding 16 and left 72 start the divider
        // at x 88, while its right edge stays at the width minus the right padding.
        final int dividerLeft = parent.getPaddingLeft() + left;
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Only the children attached right now are visited, and the last of them gets a divider
        // too.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the bottom margin, inside the space getItemOffsets added.
            // With bottom 200, margin 8 and a 2px drawable it covers y 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(dividerLeft, top, dividerRight, bottom);
            divider.draw(c);
        }
    }

    private void _drawHorizontal(Canvas c, RecyclerView parent) {
        // A horizontal divider spans the parent's padded height and sits just right of each
        // child's right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int dividerLeft = child.getRight() + params.rightMargin;
            final int dividerRight = dividerLeft + divider.getIntrinsicWidth();
            divider.setBounds(dividerLeft, top, dividerRight, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is added only at the bottom (or right) edge, which is where onDraw paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
