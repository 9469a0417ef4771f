/*
 * Draws the theme's listDivider below the rows of a vertical RecyclerView and reserves room for
 * it. getItemOffsets and onDraw both ask hasDivider, so the space reserved under a row and the
 * divider painted there always agree. Subclasses hide more dividers by overriding
 * shouldHideDividersForItemAt.
 */
package com.melvinia.beacon.internal.presentation.common.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The theme's list divider under each row of a vertical list, except the last row and the rows a subclass names. */
public class HideLastDividerVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public HideLastDividerVerticalItemDecoration(Context context) {
        // The drawable is read only once, here. If the theme has no listDivider it is null, and
        // then no row gets a divider or spacing.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    /** Whether the row at this adapter position goes without a divider. */
    public boolean shouldHideDividersForItemAt(int position) {
        // The default hides none, so only the last row is bare.
        return false;
    }

    private boolean hasDivider(RecyclerView parent, View row) {
        // Rows being removed report NO_POSITION and are skipped. With 5 items, positions 0 to 3
        // get a divider and position 4 does not.
        int position = parent.getChildAdapterPosition(row);
        return divider != null && position != RecyclerView.NO_POSITION
                && position < parent.getAdapter().getItemCount() - 1 && !shouldHideDividersForItemAt(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view)) {
            // Only the bottom edge grows, by the divider's intrinsic height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            if (hasDivider(parent, row)) {
                // Adding translationY keeps the divider under a row while that row animates.
                int top = row.getBottom() + Math.round(row.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
