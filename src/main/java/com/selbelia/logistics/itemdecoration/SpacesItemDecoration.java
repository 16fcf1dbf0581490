/*
 * Adds a fixed gap after every list item except the last and can paint that gap in a colour.
 * getItemOffsets reserves the space. onDraw, which runs before the children are drawn, then fills
 * the same strip beside each visible child. Instances come only from the static factories, which
 * convert SPACE_DP to pixels.
 */
package com.selbelia.logistics.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.utils.DensityUtil;

/**
 * 列表间距：a gap of SPACE_DP after every item but the last, below it in a vertical list and to
 * its right in a horizontal one, filled with the given colour (transparent by default).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 10;

    private final boolean vertical;
    private final int space;
    private final Paint paint = new Paint();

    private SpacesItemDecoration(boolean vertical, int space, int color) {
        this.vertical = vertical;
        this.space = space;
        paint.setColor(color);
    }

    public static RecyclerView.ItemDecoration createVertical(Context context) {
        return createVertical(context, Color.TRANSPARENT);
    }

    public static RecyclerView.ItemDecoration createVertical(Context context, int color) {
        return new SpacesItemDecoration(true, DensityUtil.dp2px(context, SPACE_DP), color);
    }

    public static RecyclerView.ItemDecoration createHorizontal(Context context) {
        return new SpacesItemDecoration(false, DensityUtil.dp2px(context, SPACE_DP), Color.TRANSPARENT);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view that has no adapter position. Position count - 1 is the last
        // item, so a list of 5 items gets gaps after positions 0 to 3 only.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            return;
        }
        if (vertical) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A transparent colour, which the default factories use, skips painting altogether.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            if (vertical) {
                // The strip is drawn from the child's laid-out edges, so it lines up with the
                // space reserved below it in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
