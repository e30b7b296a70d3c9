/*
 * GridLayoutManager that sizes its RecyclerView from the first item's measured size instead of
 * laying items out to find it. onMeasure asks measureChild for item 0's size, margins included,
 * once per item. It then adds that size once per row (vertical) or per column (horizontal) along
 * the scroll axis, and uses a single item's size across it. measureChild writes into the shared
 * measuredSize array, which onMeasure reads right after each call.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch pair {width, height} of item 0 with margins, overwritten by every measureChild call.
     */
    public int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = getItemCount();
        int spanCount = getSpanCount();

        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            //H,W宽高设置
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each column adds width, so the width covers every column.
                if (i % spanCount == 0) {
                    width += measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Example: spanCount 3, 7 items 100px tall: i = 0, 3 and 6 add, giving 300px,
                // which is ceil(7/3) rows.
                if (i % spanCount == 0) {
                    height += measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // An EXACTLY spec from the parent wins; otherwise the summed size is used, which is 0 with
        // no items.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                //以第0个Item的尺寸作为每一项的尺寸
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Measured with the parent's padding and the view's own layout params, then
                    // the margins are added.
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                            ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                    //将我们得到的宽、高保存在数组中，在onMeasure方法中使用
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    //将临时View移除
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // On failure measuredDimension keeps its previous values, so onMeasure reuses the
                // last size it read.
                e.printStackTrace();
            }
        }
    }
}
