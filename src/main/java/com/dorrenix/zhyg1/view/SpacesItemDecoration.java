package com.dorrenix.zhyg1.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space pixels under each row; with top, above the first row too.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean top;

    public SpacesItemDecoration(int space, boolean top) {
        this.space = space;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (top && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
