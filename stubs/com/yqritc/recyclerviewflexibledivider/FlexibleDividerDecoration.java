// Stand-in for RecyclerView-FlexibleDivider 1.4 (not served by any registry), written for this app:
// only the builder members the app calls. Draws a line of the given colour and size after each row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final Drawable drawable;
    protected final int size;
    protected final int marginStart;
    protected final int marginEnd;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        drawable = builder.drawable;
        size = builder.size >= 0 ? builder.size : drawable != null ? drawable.getIntrinsicHeight() : 2;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last included, gets the size as bottom space here and a line below it in
        // onDraw. The library by default leaves the last row without a divider unless
        // showLastDivider is set.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            if (drawable != null) {
                drawable.setBounds(child.getLeft() + marginStart, top, child.getRight() - marginEnd, top + size);
                drawable.draw(c);
            } else {
                c.drawRect(child.getLeft() + marginStart, top, child.getRight() - marginEnd, top + size, paint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        /**
         * This stub uses a fixed light grey when neither a colour nor a drawable is given. The
         * library falls back to the theme's list divider drawable instead.
         */
        int color = 0xFFDDDDDD;
        Drawable drawable;
        int size = -1;
        int marginStart;
        int marginEnd;

        protected Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        /** Draws this drawable as the line, as high as the drawable unless a size is given. */
        public T drawable(int drawableResId) {
            drawable = ContextCompat.getDrawable(context, drawableResId);
            return (T) this;
        }
    }
}
