/*
 * Reserves a strip below each item except the last in getItemOffsets, and draws a dashed grey line
 * centred in that strip in onDraw. Both use lineHeight, so the reserved space and the stroke width
 * stay equal.
 */
package com.belvotia.app.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 虚线分割线 below every item of a vertical list except the last.
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashlineItemDivider() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the strip. A view without a position reports
        // NO_POSITION (-1), which is below the limit, so it keeps the strip.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? lineHeight(parent) : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        int height = lineHeight(parent);
        paint.setStrokeWidth(height);
        // Dashes are 4 dp long with 2 dp gaps. The effect is rebuilt on each draw from the current
        // density.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 2 * density}, 0));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips views with no adapter position, such as ones being removed, and the last item.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under an item while it animates. The half height
            // centres the stroke in the strip.
            float y = child.getBottom() + lp.bottomMargin + child.getTranslationY() + height / 2f;
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            c.drawPath(path, paint);
        }
    }

    private int lineHeight(RecyclerView parent) {
        // One pixel per density unit, truncated and at least 1: density 2.75 gives 2 px, and 0.75
        // gives 1 px.
        return Math.max(1, (int) parent.getResources().getDisplayMetrics().density);
    }
}
